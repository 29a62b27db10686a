/*
 * Part of the fleet server stand-in (see FleetServer): cleaning plans — a map's plans, their points
 * and virtual walls, the cleaning path the robot would drive, whether a plan can be reached, starting
 * a plan, and recording a plan while the robot is driven with the app's joystick (push 105).
 */
package fleetserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class PlansApi implements FleetServer.Installer {
    /** Width of one cleaning lane of an area plan, in metres. */
    private static final double LANE = 0.5;

    @Override
    public void install(FleetServer s) {
        s.on("POST", "maps/plan/list", req -> {
            req.user();
            JSONObject map = MapsApi.mapInfo(s.require("maps", "id", req.need("id")));
            JSONArray plans = new JSONArray();
            for (Object o : ofMap(s, "plans", req.need("id"))) {
                JSONObject plan = (JSONObject) ((JSONObject) o).clone();
                plan.put("mapInfo", map);
                plans.add(plan);
            }
            return plans;
        });
        s.on("POST", "maps/plan/add", req -> {
            req.user();
            JSONObject map = s.require("maps", "id", req.need("id"));
            String name = req.need("name").trim();
            int type = Integer.parseInt(req.need("type"));
            if (name.isEmpty() || type < 0 || type > 3) {
                throw new FleetServer.Failure(400, "A plan needs a name and a type from 0 to 3");
            }
            JSONObject plan = new JSONObject(true);
            plan.put("planId", s.newId("pl-"));
            plan.put("planName", name);
            plan.put("planType", type);
            plan.put("mapId", map.getString("id"));
            plan.put("planArea", "0");
            plan.put("repeat", "1");
            plan.put("lastUpdated", System.currentTimeMillis());
            plan.put("points", new JSONArray());
            plan.put("virtualWalls", new JSONArray());
            s.list("plans").add(plan);
            return plan;
        });
        s.on("POST", "maps/plan/update", req -> {
            req.user();
            JSONObject plan = s.require("plans", "planId", req.need("id"));
            String name = req.need("name").trim();
            if (name.isEmpty()) {
                throw new FleetServer.Failure(400, "A plan needs a name");
            }
            plan.put("planName", name);
            plan.put("lastUpdated", System.currentTimeMillis());
            return null;
        });
        s.on("POST", "maps/plan/remove", req -> {
            req.user();
            JSONObject plan = s.require("plans", "planId", req.need("id"));
            for (Object o : s.list("robots")) {
                JSONArray running = ((JSONObject) o).getJSONArray("runningPlans");
                if (running != null && running.contains(plan.getString("planId"))) {
                    throw new FleetServer.Failure(604, "The robot is cleaning with this plan");
                }
            }
            s.list("plans").remove(plan);
            return null;
        });
        s.on("POST", "maps/plan/point/updateall", req -> {
            req.user();
            JSONObject plan = s.require("plans", "planId", req.need("planId"));
            JSONArray points = plan.getJSONArray("points");
            for (Object o : JSON.parseArray(req.need("points"))) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("deleted") == 1) {
                    points.remove(byId(points, "pointId", p.getString("pointId")));
                    continue;
                }
                JSONObject point = new JSONObject(true);
                point.put("pointId", s.newId("pp-"));
                point.put("pointName", "p" + (p.getIntValue("index") + 1));
                point.put("mapId", plan.getString("mapId"));
                point.put("position", pose(p.getFloatValue("x"), p.getFloatValue("y"), p.getFloatValue("z"), 0));
                point.put("orientation", pose(p.getFloatValue("ox"), p.getFloatValue("oy"), p.getFloatValue("oz"), p.getFloatValue("ow")));
                point.put("index", p.getIntValue("index"));
                point.put("pointType", 0);
                points.add(point);
            }
            JSONArray walls = plan.getJSONArray("virtualWalls");
            for (Object o : JSON.parseArray(req.need("walls"))) {
                JSONObject w = (JSONObject) o;
                if (w.getIntValue("deleted") == 1) {
                    walls.remove(byId(walls, "wallId", w.getString("wallId")));
                    continue;
                }
                JSONObject wall = new JSONObject(true);
                wall.put("wallId", s.newId("w-"));
                wall.put("planId", plan.getString("planId"));
                wall.put("wallName", "wall" + (walls.size() + 1));
                wall.put("points", corners(w.getString("points")));
                walls.add(wall);
            }
            if (plan.getIntValue("planType") >= 2) {
                plan.put("planArea", String.valueOf(round(area(points))));
            }
            plan.put("lastUpdated", System.currentTimeMillis());
            return null;
        });
        s.on("GET", "map/plan/path", req -> {
            req.user();
            JSONObject plan = s.require("plans", "planId", req.need("planId"));
            JSONObject data = new JSONObject(true);
            data.put("planId", plan.getString("planId"));
            data.put("robotId", req.param("robotId"));
            data.put("path", path(plan));
            data.put("planArea", plan.getIntValue("planType") >= 2 ? round(area(plan.getJSONArray("points"))) : plan.getDoubleValue("planArea"));
            return data;
        });
        s.on("GET", "task/plan/reachable", req -> {
            req.user();
            JSONArray plans = new JSONArray();
            if (req.param("taskId") != null && !req.param("taskId").isEmpty()) {
                for (Object job : s.require("tasks", "id", req.param("taskId")).getJSONArray("jobs")) {
                    plans.add(s.require("plans", "planId", ((JSONObject) job).getString("planId")));
                }
            } else if (s.find("plans", "planId", req.param("planId")) != null) {
                plans.add(s.find("plans", "planId", req.param("planId")));
            }
            String unreachable = null;
            for (Object plan : plans) {
                if (unreachable == null) {
                    unreachable = unreachable(s, (JSONObject) plan);
                }
            }
            if (unreachable != null) {
                throw new FleetServer.Failure(1146, unreachable + " Start the plan anyway?");
            }
            JSONObject reachable = FleetServer.ok(null);
            reachable.put("message", "The robot can reach every point. Start now?");
            return reachable;
        });
        s.on("POST", "task/planIssued", req -> {
            req.user();
            JSONObject body = req.json();
            JSONObject robot = Robots.robot(s, body.getString("toRobotId"));
            JSONObject plan = s.require("plans", "planId", body.getString("planId"));
            if (!plan.getString("mapId").equals(robot.getString("mapId"))) {
                throw new FleetServer.Failure(604, "The plan is not on the map the robot uses");
            }
            String unreachable = unreachable(s, plan);
            if (unreachable != null && !"true".equals(body.getString("reachChargePoint"))) {
                JSONObject ask = FleetServer.ok(1146);
                ask.put("message", unreachable + " Force the robot to start?");
                return ask;
            }
            JSONArray plans = new JSONArray();
            plans.add(plan.getString("planId"));
            Robots.startTask(s, robot, null, plan.getString("planName"), plans, body.getString("taskMode"));
            robot.getJSONObject("clean").put("intensity", body.getString("cleanIntensity"));
            return true;
        });
        s.on("POST", "device/recordplan", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("robotId"));
            JSONObject plan = s.require("plans", "planId", req.need("id"));
            int status = Integer.parseInt(req.need("status"));
            JSONObject record = robot.getJSONObject("planRecord");
            if (status == 0) {
                if (Robots.status(robot) == Robots.OFFLINE) {
                    throw new FleetServer.Failure(601, "The robot is offline");
                }
                if (record != null) {
                    throw new FleetServer.Failure(529, "The robot is already recording a plan");
                }
                if (!plan.getString("mapId").equals(robot.getString("mapId"))) {
                    throw new FleetServer.Failure(604, "The plan is not on the map the robot uses");
                }
                if (Robots.status(robot) == Robots.WORKING || Robots.status(robot) == Robots.PAUSED) {
                    Robots.stop(s, robot, false);
                }
                record = new JSONObject(true);
                record.put("planId", plan.getString("planId"));
                record.put("interval", Double.parseDouble(req.need("interval")));
                JSONArray points = new JSONArray();
                points.add(recordPoint(robot, 0));
                record.put("points", points);
                robot.put("planRecord", record);
                robot.put("recordingPlan", true);
                Robots.log(s, robot, "Recording plan: " + plan.getString("planName"));
                Robots.changed(s, robot);
                return null;
            }
            if (record == null || !plan.getString("planId").equals(record.getString("planId"))) {
                throw new FleetServer.Failure(513, "The robot is not recording this plan");
            }
            robot.remove("planRecord");
            robot.put("recordingPlan", false);
            Robots.log(s, robot, (status == 1 ? "Recorded plan: " : "Dropped the recording of plan: ") + plan.getString("planName"));
            Robots.changed(s, robot);
            return null;
        });

    }

    /** The items of the list on that map. */
    private static JSONArray ofMap(FleetServer s, String list, String mapId) {
        JSONArray items = new JSONArray();
        for (Object o : s.list(list)) {
            if (mapId.equals(((JSONObject) o).getString("mapId"))) {
                items.add(o);
            }
        }
        return items;
    }

    private static JSONObject byId(JSONArray list, String key, String id) {
        for (Object o : list) {
            if (id != null && id.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject pose(float x, float y, float z, float w) {
        JSONObject pose = new JSONObject(true);
        pose.put("x", x);
        pose.put("y", y);
        pose.put("z", z);
        pose.put("w", w);
        return pose;
    }

    /** The poses of a flat "x,y,z,x,y,z,…" list. */
    private static JSONArray corners(String flat) {
        JSONArray corners = new JSONArray();
        String[] v = flat.split(",");
        for (int i = 0; i + 2 < v.length; i += 3) {
            corners.add(pose(Float.parseFloat(v[i]), Float.parseFloat(v[i + 1]), Float.parseFloat(v[i + 2]), 0));
        }
        return corners;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static Path2D.Double outline(JSONArray points) {
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i < points.size(); i++) {
            JSONObject p = points.getJSONObject(i).getJSONObject("position");
            if (i == 0) {
                path.moveTo(p.getDoubleValue("x"), p.getDoubleValue("y"));
            } else {
                path.lineTo(p.getDoubleValue("x"), p.getDoubleValue("y"));
            }
        }
        path.closePath();
        return path;
    }

    /** The area enclosed by the points, in square metres. */
    private static double area(JSONArray points) {
        double twice = 0;
        for (int i = 0; i < points.size(); i++) {
            JSONObject a = points.getJSONObject(i).getJSONObject("position");
            JSONObject b = points.getJSONObject((i + 1) % points.size()).getJSONObject("position");
            twice += a.getDoubleValue("x") * b.getDoubleValue("y") - b.getDoubleValue("x") * a.getDoubleValue("y");
        }
        return Math.abs(twice) / 2;
    }

    /**
     * The route the robot drives, as "x,y,z,x,y,z,…": a route plan's points in order; for an area,
     * lanes across it one lane width apart, driven back and forth.
     */
    private static String path(JSONObject plan) {
        JSONArray points = plan.getJSONArray("points");
        List<String> path = new ArrayList<>();
        if (plan.getIntValue("planType") < 2) {
            for (Object o : points) {
                JSONObject p = ((JSONObject) o).getJSONObject("position");
                path.add(p.getFloatValue("x") + "," + p.getFloatValue("y") + ",0");
            }
            return String.join(",", path);
        }
        java.awt.geom.Rectangle2D box = outline(points).getBounds2D();
        boolean back = false;
        for (double y = box.getMinY() + LANE / 2; y < box.getMaxY(); y += LANE) {
            List<Double> xs = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                JSONObject a = points.getJSONObject(i).getJSONObject("position");
                JSONObject b = points.getJSONObject((i + 1) % points.size()).getJSONObject("position");
                double ay = a.getDoubleValue("y"), by = b.getDoubleValue("y");
                if ((ay <= y && y < by) || (by <= y && y < ay)) {
                    xs.add(a.getDoubleValue("x") + (y - ay) * (b.getDoubleValue("x") - a.getDoubleValue("x")) / (by - ay));
                }
            }
            xs.sort(null);
            if (back) {
                java.util.Collections.reverse(xs);
            }
            for (double x : xs) {
                path.add((float) x + "," + (float) y + ",0");
            }
            back = !back;
        }
        return String.join(",", path);
    }

    /** Why the robot cannot reach the plan (a point off the map or in a forbidden zone), or null. */
    private static String unreachable(FleetServer s, JSONObject plan) {
        double[] range = range(s.require("maps", "id", plan.getString("mapId")));
        for (Object o : plan.getJSONArray("points")) {
            JSONObject point = (JSONObject) o;
            double x = point.getJSONObject("position").getDoubleValue("x");
            double y = point.getJSONObject("position").getDoubleValue("y");
            if (x < range[0] || x > range[2] || y < range[1] || y > range[3]) {
                return "Point " + point.getString("pointName") + " lies outside the map.";
            }
            for (Object z : s.list("shapes")) {
                JSONObject shape = (JSONObject) z;
                if (shape.getIntValue("shapeType") == 1 && plan.getString("mapId").equals(shape.getString("mapId"))
                        && inside(shape, x, y)) {
                    return "Point " + point.getString("pointName") + " lies in the forbidden zone " + shape.getString("shapeName") + ".";
                }
            }
        }
        return null;
    }

    /** The map's extent {minX, minY, maxX, maxY}: from its origin, its image's size and resolution. */
    private static double[] range(JSONObject map) {
        String image = map.getString("avatar");
        byte[] png = Base64.getDecoder().decode(image.substring(image.indexOf(',') + 1));
        double resolution = map.getDoubleValue("resolution");
        double minX = map.getJSONObject("original").getDoubleValue("x");
        double minY = map.getJSONObject("original").getDoubleValue("y");
        // a PNG's width and height are the two big-endian ints after its signature and header name
        return new double[]{minX, minY, minX + java.nio.ByteBuffer.wrap(png, 16, 4).getInt() * resolution,
                minY + java.nio.ByteBuffer.wrap(png, 20, 4).getInt() * resolution};
    }

    /** Whether the point is in the zone: an oval (point_type 3) fills its box, any other zone is its outline. */
    private static boolean inside(JSONObject shape, double x, double y) {
        JSONArray corners = new JSONArray();
        for (Object corner : corners(shape.getString("points"))) {
            corners.add(new JSONObject().fluentPut("position", corner));
        }
        Path2D.Double outline = outline(corners);
        if (shape.getIntValue("point_type") != 3) {
            return outline.contains(x, y);
        }
        java.awt.geom.Rectangle2D box = outline.getBounds2D();
        return new java.awt.geom.Ellipse2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight()).contains(x, y);
    }

    /** A recorded pose: where the robot is, facing its heading. */
    private static JSONObject recordPoint(JSONObject robot, int index) {
        JSONObject at = robot.getJSONObject("position");
        JSONObject facing = Robots.position(robot).getJSONObject("orientation");
        JSONObject point = new JSONObject(true);
        point.put("pointId", "rec" + index);
        point.put("pointName", "p" + (index + 1));
        point.put("mapId", robot.getString("mapId"));
        point.put("position", pose(at.getFloatValue("x"), at.getFloatValue("y"), 0, 0));
        point.put("orientation", facing);
        point.put("index", index);
        point.put("pointType", 0);
        return point;
    }

    /**
     * While a plan is recorded, a robot the joystick moved (Robots.drive) records a point each time
     * it has gone the record's interval from the last recorded point, and reports all points so far
     * (push 105).
     */
    static void driven(FleetServer s, JSONObject robot) {
        JSONObject record = robot.getJSONObject("planRecord");
        if (record == null) {
            return;
        }
        JSONObject at = robot.getJSONObject("position");
        JSONArray points = record.getJSONArray("points");
        JSONObject last = points.getJSONObject(points.size() - 1).getJSONObject("position");
        if (Math.hypot(at.getDoubleValue("x") - last.getDoubleValue("x"), at.getDoubleValue("y") - last.getDoubleValue("y")) >= record.getDoubleValue("interval")) {
            points.add(recordPoint(robot, points.size()));
            JSONObject data = new JSONObject(true);
            data.put("points", points);
            s.push("planrecord", data);
        }
    }
}
