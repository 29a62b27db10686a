/*
 * Part of the fleet server stand-in (see FleetServer): the robots' maps — the list, removal and
 * changes, map recording (the robot pushes its growing map while it records and the result at the
 * end), import of another robot's map, charging/water/elevator points and marked zones.
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

class MapsApi implements FleetServer.Installer {
    /** How often a recording robot sends its map. */
    static final long FRAME_MILLIS = 300;
    /** Frames an extension takes until the new part is merged with the old map. */
    static final int MERGE_FRAMES = 3;
    private static ScheduledExecutorService recorder;

    @Override
    public void install(FleetServer s) {
        JSONObject seed = FleetServer.seed("fleet-seed-maps.json");
        for (String key : seed.keySet()) {
            s.list(key).addAll(seed.getJSONArray(key));
        }
        startRecorder(s);

        s.on("GET", "map/availableMaps", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("robotId"));
            JSONArray list = new JSONArray();
            for (Object o : s.list("maps")) {
                JSONObject map = (JSONObject) o;
                if (robot.getString("id").equals(map.getString("robotId"))) {
                    JSONObject row = mapInfo(map);
                    row.put("is_use", map.getString("id").equals(robot.getString("mapId")));
                    row.put("is_navback", map.getString("id").equals(robot.getString("navbackMapId")));
                    row.put("hasTask", hasTask(s, map));
                    list.add(row);
                }
            }
            return list;
        });
        s.on("POST", "maps/remove", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            List<String> ids = Arrays.asList(req.need("mapid").split(","));
            for (String id : ids) {
                JSONObject map = s.require("maps", "id", id);
                if (!robot.getString("id").equals(map.getString("robotId"))) {
                    throw new FleetServer.Failure(404, "no maps " + id);
                }
            }
            // the plans on these maps go with them, and so do the timed tasks that clean them
            JSONArray plans = new JSONArray();
            for (Object o : s.list("plans")) {
                if (ids.contains(((JSONObject) o).getString("mapId"))) {
                    plans.add(((JSONObject) o).getString("planId"));
                }
            }
            s.list("tasks").removeIf(task -> uses((JSONObject) task, plans));
            for (String list : new String[]{"maps", "points", "shapes", "plans"}) {
                s.list(list).removeIf(o -> ids.contains(((JSONObject) o).getString("maps".equals(list) ? "id" : "mapId")));
            }
            Robots.log(s, robot, "Deleted maps: " + ids.size());
            return null;
        });
        s.on("POST", "maps/update", req -> {
            req.user();
            JSONObject map = s.require("maps", "id", req.need("id"));
            JSONObject robot = Robots.robot(s, map.getString("robotId"));
            if ("1".equals(req.param("is_use"))) {
                robot.put("mapId", map.getString("id"));
                for (Object o : s.list("maps")) {
                    JSONObject other = (JSONObject) o;
                    if (robot.getString("id").equals(other.getString("robotId"))) {
                        other.put("use", other == map ? 1 : 0);
                    }
                }
                Robots.log(s, robot, "Uses the map " + map.getString("name"));
            }
            if ("1".equals(req.param("is_navback"))) {
                robot.put("navbackMapId", map.getString("id"));
            }
            if (req.param("name") != null) {
                map.put("name", req.param("name"));
                map.put("floor", req.need("floor"));
                map.put("identifyTriangle", Boolean.parseBoolean(req.param("identifyTriangle")));
            }
            return null;
        });

        // ---- recording

        s.on("POST", "device/recordmap", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            int status = Integer.parseInt(req.need("status"));
            JSONObject recording = robot.getJSONObject("recording");
            if (status == 0) {
                if (Robots.status(robot) == Robots.OFFLINE) {
                    throw new FleetServer.Failure(601, "The robot is offline");
                }
                if (recording != null) {
                    throw new FleetServer.Failure(530, "The robot is recording a map already");
                }
                if (Robots.status(robot) == Robots.WORKING || Robots.status(robot) == Robots.PAUSED) {
                    Robots.stop(s, robot, false);
                }
                recording = new JSONObject(true);
                recording.put("name", req.param("name"));
                recording.put("floor", req.param("floor"));
                recording.put("pillar", req.param("pillar"));
                recording.put("originMapId", req.param("originMapId"));
                recording.put("frames", 0);
                robot.put("recording", recording);
                robot.put("mapRecording", true);
                Robots.log(s, robot, "Started recording a map");
                Robots.changed(s, robot);
                frame(s, robot);
                return null;
            }
            if (recording == null) {
                throw new FleetServer.Failure(513, "The robot is not recording a map");
            }
            robot.remove("recording");
            robot.put("mapRecording", false);
            JSONObject result = new JSONObject(true);
            result.put("robotid", robot.getString("id"));
            if (status == 1) {
                JSONObject map = new JSONObject(true);
                map.put("id", s.newId("m-"));
                map.put("robotId", robot.getString("id"));
                map.put("name", recording.getString("name"));
                map.put("floor", recording.getString("floor"));
                map.put("use", 0);
                map.put("resolution", 0.05);
                map.put("original", JSONObject.parseObject("{\"x\":-10.0,\"y\":-8.0,\"z\":0.0}"));
                map.put("avatar", "data:image/png;base64," + image(recording.getIntValue("frames")));
                map.put("avatar1", "");
                map.put("createdTime", System.currentTimeMillis());
                map.put("identifyTriangle", "1".equals(recording.getString("pillar")));
                s.list("maps").add(map);
                Robots.log(s, robot, "Recorded the map " + map.getString("name"));
                result.put("status", 1);
                result.put("type", recording.getString("pillar"));
                s.push("recordmaps_result", result);
            } else {
                Robots.log(s, robot, "Abandoned recording a map");
            }
            Robots.changed(s, robot);
            return null;
        });
        s.on("GET", "map/chargePile", req -> {
            req.user();
            return Robots.status(Robots.robot(s, req.need("robotId"))) == Robots.CHARGING;
        });

        // ---- import of another robot's map

        s.on("POST", "maps/importlist", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONArray list = new JSONArray();
            for (Object o : s.list("maps")) {
                JSONObject map = (JSONObject) o;
                JSONObject owner = s.find("robots", "id", map.getString("robotId"));
                if (map.getString("bakParent") == null && owner != null && owner != robot
                        && user.getJSONArray("projects").contains(owner.getString("projectId"))) {
                    JSONObject row = mapInfo(map);
                    row.put("is_add", copyOf(s, robot, map.getString("id")) != null);
                    list.add(row);
                }
            }
            return list;
        });
        s.on("GET", "robot/bakMapRobot", req -> {
            req.user();
            String parent = req.need("parentMapId");
            JSONArray list = new JSONArray();
            for (Object o : s.list("robots")) {
                JSONObject robot = (JSONObject) o;
                JSONObject copy = copyOf(s, robot, parent);
                if (copy != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("robotId", robot.getString("id"));
                    row.put("robotName", robot.getString("name"));
                    row.put("robotBatch", robot.getString("sn"));
                    row.put("robotType", robot.getIntValue("type"));
                    row.put("projectId", robot.getString("projectId"));
                    row.put("mapId", copy.getString("id"));
                    row.put("aliveStatus", robot.getIntValue("online"));
                    list.add(row);
                }
            }
            return list;
        });
        s.on("GET", "map/bakMapDetail", req -> {
            req.user();
            JSONObject copy = copyOf(s, Robots.robot(s, req.need("robotId")), req.need("parentMapId"));
            if (copy == null) {
                throw new FleetServer.Failure(404, "The robot holds no copy of this map");
            }
            JSONObject base = new JSONObject(true);
            base.put("mapId", copy.getString("id"));
            base.put("mapName", copy.getString("name"));
            base.put("robotId", copy.getString("robotId"));
            base.put("bakParent", copy.getString("bakParent"));
            base.put("resolution", copy.getDoubleValue("resolution"));
            base.put("identifyTriangle", copy.getBooleanValue("identifyTriangle"));
            base.put("createdTime", copy.getLongValue("createdTime"));
            JSONObject data = new JSONObject(true);
            data.put("baseMap", base);
            return data;
        });
        s.on("POST", "map/import", req -> {
            req.user();
            JSONObject body = req.json();
            JSONObject source = s.require("maps", "id", body.getString("mapId"));
            JSONObject robot = Robots.robot(s, body.getString("robotId"));
            String parent = source.getString("bakParent") == null ? source.getString("id") : source.getString("bakParent");
            if (copyOf(s, robot, parent) != null) {
                throw new FleetServer.Failure(605, "The robot has this map already");
            }
            JSONObject map = JSONObject.parseObject(source.toJSONString());
            map.put("id", s.newId("m-"));
            map.put("robotId", robot.getString("id"));
            map.put("bakParent", parent);
            map.put("use", 0);
            map.put("createdTime", System.currentTimeMillis());
            s.list("maps").add(map);
            if (body.getBooleanValue("withNav")) {
                copyRows(s, "points", "pointId", source, map);
                copyRows(s, "shapes", "shapeId", source, map);
            }
            if (body.getBooleanValue("withPlan")) {
                for (Object plan : copyRows(s, "plans", "planId", source, map)) {
                    for (Object p : ((JSONObject) plan).getJSONArray("points")) {
                        ((JSONObject) p).put("mapId", map.getString("id"));
                    }
                }
            }
            Robots.log(s, robot, "Imported the map " + map.getString("name"));
            return null;
        });

        // ---- points and zones

        s.on("POST", "maps/poi/elelist", req -> {
            req.user();
            JSONObject map = s.require("maps", "id", req.need("id"));
            String project = Robots.robot(s, map.getString("robotId")).getString("projectId");
            JSONArray list = new JSONArray();
            for (Object o : s.list("elevators")) {
                if (project.equals(((JSONObject) o).getString("projectId"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", ((JSONObject) o).getString("id"));
                    row.put("name", ((JSONObject) o).getString("name"));
                    list.add(row);
                }
            }
            return list;
        });
        s.on("POST", "map/mapPoint", req -> {
            req.user();
            for (Object o : JSONArray.parseArray(req.body)) {
                JSONObject point = (JSONObject) o;
                s.require("maps", "id", point.getString("mapId"));
                JSONObject row = point.getString("pointId") == null ? null : s.find("points", "pointId", point.getString("pointId"));
                if (point.getBooleanValue("deleted")) {
                    s.list("points").remove(row);
                    continue;
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("pointId", s.newId("pt-"));
                    s.list("points").add(row);
                }
                JSONObject position = point.getJSONObject("position");
                JSONObject orientation = point.getJSONObject("orientation");
                row.put("mapId", point.getString("mapId"));
                row.put("pointName", point.getString("pointName"));
                row.put("pointType", point.getIntValue("pointType"));
                row.put("positionX", position.getFloatValue("x"));
                row.put("positionY", position.getFloatValue("y"));
                row.put("positionZ", position.getFloatValue("z"));
                row.put("orientationX", orientation.getFloatValue("x"));
                row.put("orientationY", orientation.getFloatValue("y"));
                row.put("orientationZ", orientation.getFloatValue("z"));
                row.put("orientationW", orientation.getFloatValue("w"));
                JSONArray elevators = point.getJSONArray("elevatorIds");
                row.put("eleids", elevators == null ? "" : String.join(",", elevators.toJavaList(String.class)));
            }
            return null;
        });
        s.on("POST", "map/shape", req -> {
            req.user();
            for (Object o : JSONArray.parseArray(req.body)) {
                JSONObject shape = (JSONObject) o;
                s.require("maps", "id", shape.getString("mapId"));
                JSONObject row = shape.getString("shapeId") == null ? null : s.find("shapes", "shapeId", shape.getString("shapeId"));
                if (shape.getBooleanValue("toDelete")) {
                    s.list("shapes").remove(row);
                    continue;
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("shapeId", s.newId("sh-"));
                    s.list("shapes").add(row);
                }
                StringBuilder points = new StringBuilder();
                for (Object p : shape.getJSONArray("points")) {
                    JSONObject point = (JSONObject) p;
                    points.append(points.length() > 0 ? "," : "").append(point.getFloatValue("x")).append(',')
                            .append(point.getFloatValue("y")).append(',').append(point.getFloatValue("z"));
                }
                row.put("mapId", shape.getString("mapId"));
                row.put("shapeName", shape.getString("shapeName") == null ? row.getString("shapeId") : shape.getString("shapeName"));
                row.put("point_type", shape.getIntValue("shapeCategory"));
                row.put("shapeType", shape.getIntValue("shapeType"));
                row.put("points", points.toString());
            }
            return null;
        });

    }

    /** The map as MapListBean.DataBean. */
    static JSONObject mapInfo(JSONObject map) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "floor", "resolution", "original", "avatar", "avatar1", "createdTime", "identifyTriangle"}) {
            row.put(key, map.get(key));
        }
        row.put("is_use", map.getIntValue("use") == 1);
        return row;
    }

    /** The rows of a list that lie on that map. */
    private static JSONArray onMap(FleetServer s, String list, String mapId) {
        JSONArray rows = new JSONArray();
        for (Object o : s.list(list)) {
            if (mapId.equals(((JSONObject) o).getString("mapId"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static boolean hasTask(FleetServer s, JSONObject map) {
        JSONArray plans = new JSONArray();
        for (Object o : onMap(s, "plans", map.getString("id"))) {
            plans.add(((JSONObject) o).getString("planId"));
        }
        for (Object task : s.list("tasks")) {
            if (uses((JSONObject) task, plans)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a timed task cleans one of these plans. */
    private static boolean uses(JSONObject task, JSONArray plans) {
        JSONArray jobs = task.getJSONArray("jobs");
        if (jobs != null) {
            for (Object job : jobs) {
                if (plans.contains(((JSONObject) job).getString("planId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The robot's copy of a map: the map itself, or a map imported from it. */
    private static JSONObject copyOf(FleetServer s, JSONObject robot, String parentMapId) {
        for (Object o : s.list("maps")) {
            JSONObject map = (JSONObject) o;
            if (robot.getString("id").equals(map.getString("robotId"))
                    && (parentMapId.equals(map.getString("id")) || parentMapId.equals(map.getString("bakParent")))) {
                return map;
            }
        }
        return null;
    }

    /** Copies the rows of a list that lie on one map onto another, with new ids. */
    private static JSONArray copyRows(FleetServer s, String list, String idKey, JSONObject from, JSONObject to) {
        JSONArray copies = new JSONArray();
        for (Object o : onMap(s, list, from.getString("id"))) {
            JSONObject copy = JSONObject.parseObject(((JSONObject) o).toJSONString());
            copy.put(idKey, s.newId(idKey.substring(0, 2) + "-"));
            copy.put("mapId", to.getString("id"));
            copies.add(copy);
        }
        s.list(list).addAll(copies);
        return copies;
    }

    // ---- the recording robot

    /** Every robot that records sends its map as it grows, a frame every FRAME_MILLIS. */
    private static synchronized void startRecorder(FleetServer s) {
        if (recorder != null) {
            return;
        }
        recorder = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "fleet-map-recorder");
            thread.setDaemon(true);
            return thread;
        });
        recorder.scheduleWithFixedDelay(() -> {
            synchronized (s) {
                for (Object o : s.list("robots")) {
                    if (((JSONObject) o).getJSONObject("recording") != null) {
                        frame(s, (JSONObject) o);
                    }
                }
            }
        }, FRAME_MILLIS, FRAME_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Pushes the next frame of the robot's map (event 103); an extension is merged after a few. */
    private static void frame(FleetServer s, JSONObject robot) {
        JSONObject recording = robot.getJSONObject("recording");
        int frames = recording.getIntValue("frames") + 1;
        recording.put("frames", frames);
        JSONObject config = new JSONObject(true);
        config.put("origin", new float[]{-10f, -8f, 0f});
        config.put("resolution", 0.05f);
        JSONObject data = new JSONObject(true);
        data.put("serial", robot.getString("id"));
        data.put("bytes", image(frames));
        data.put("closedLoopStatus", recording.getString("originMapId") != null && frames >= MERGE_FRAMES);
        data.put("config", config);
        s.push("recordmaps", data);
    }

    /** The map a robot has seen after that many frames: explored floor grows around its start. */
    static String image(int frames) {
        BufferedImage image = new BufferedImage(400, 320, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(205, 205, 205));
        g.fillRect(0, 0, 400, 320);
        // The robot's map is drawn here rather than scanned: a grey field with a white,
        // black-edged rectangle centred on the start, which grows with each frame whatever the
        // robot does. Frame 1 gives 140 by 112 pixels, and the width reaches its cap of 380 from
        // frame 5 (80 + 60 × 5), when the height is also held at 300.
        int w = Math.min(380, 80 + 60 * frames);
        int h = Math.min(300, 64 + 48 * frames);
        g.setColor(Color.WHITE);
        g.fillRect(200 - w / 2, 160 - h / 2, w, h);
        g.setColor(Color.BLACK);
        g.drawRect(200 - w / 2, 160 - h / 2, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
