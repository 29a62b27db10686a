/*
 * Part of the fleet server stand-in (see FleetServer): the robots — the fleet list, the robots a
 * user has added, the robot a user uses, its details, status, map and points, and the commands the
 * device screens send (task actions, re-localisation, joystick mode and steps, the running clean's
 * mode).
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class DeviceApi implements FleetServer.Installer {
    /** Status texts by robot status code, as the app shows them (0 offline ... 11 abnormal). */
    private static final String[] STATUS_TEXTS = {"Offline", "Idle", "At work", "Returning", "Pausing",
            "Emergency stop for return flight", "Idle", "Remote control", "Remote control", "Charging",
            "Emergency stop", "Abnormal"};
    private static final String[] TYPE_NAMES = {"", "Scrubber", "Sweeper", "Vacuum", "Duster"};

    @Override
    public void install(FleetServer s) {
        s.state.putAll(FleetServer.seed("fleet-seed-device.json"));
        s.on("POST", "device/usestatus", req -> {
            JSONObject user = req.user();
            String id = req.param("robotId");
            JSONObject robot = s.find("robots", "id", id == null || id.isEmpty() ? user.getString("robotId") : id);
            return robot == null ? null : status(s, robot);
        });
        s.on("POST", "account/projects", req -> {
            JSONObject user = req.user();
            JSONObject data = new JSONObject(true);
            JSONArray projects = new JSONArray();
            for (Object p : s.list("projects")) {
                if (user.getJSONArray("projects").contains(((JSONObject) p).getString("id"))) {
                    projects.add(p);
                }
            }
            data.put("status", JSONArray.parseArray("[{\"id\":\"1\",\"name\":\"Online\"},{\"id\":\"0\",\"name\":\"Offline\"}]"));
            data.put("classify", JSONArray.parseArray("[{\"id\":\"1\",\"name\":\"Scrubber\"},{\"id\":\"2\",\"name\":\"Sweeper\"}]"));
            data.put("projects", projects);
            data.put("serviceCondition", JSONArray.parseArray("[{\"id\":\"1\",\"name\":\"In use\"},{\"id\":\"0\",\"name\":\"Not used\"}]"));
            return data;
        });
        s.on("POST", "robot/deviceList", req -> {
            JSONObject user = req.user();
            JSONObject search = req.json();
            String keyword = search.getString("keyword");
            JSONArray projectIds = search.getJSONArray("projectIds");
            JSONArray list = new JSONArray();
            for (Object o : s.list("robots")) {
                JSONObject robot = (JSONObject) o;
                int use = usedBy(s, robot, user);
                if (!listed(user, robot)
                        || keyword != null && !keyword.isEmpty() && !robot.getString("name").contains(keyword) && !robot.getString("sn").contains(keyword)
                        || !matches(search.getString("deviceOnlineStatus"), robot.getString("online"))
                        || !matches(search.getString("deviceType"), robot.getString("classify"))
                        || !matches(search.getString("useStatus"), use == 0 ? "0" : "1")
                        || projectIds != null && !projectIds.isEmpty() && !projectIds.contains(robot.getString("projectId"))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("deviceId", robot.getString("id"));
                row.put("deviceSN", robot.getString("sn"));
                row.put("deviceName", robot.getString("name"));
                row.put("avatar", robot.getString("avatar"));
                row.put("deviceType", robot.getIntValue("type"));
                row.put("deviceStatus", Robots.status(robot));
                row.put("deviceOnlineStatus", robot.getIntValue("online"));
                row.put("useStatus", use);
                list.add(row);
            }
            int size = Integer.parseInt(search.getString("pageSize"));
            int page = Integer.parseInt(search.getString("pageNum"));
            JSONObject data = new JSONObject(true);
            data.put("count", list.size());
            data.put("list", new JSONArray(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))));
            return data;
        });
        installRobotList(s);
        installLive(s);
        installCommands(s);
    }

    /** Adding, removing, renaming, switching to and applying for a robot; its details. */
    private static void installRobotList(FleetServer s) {
        s.on("POST", "device/info", req -> {
            req.user();
            JSONObject robot = s.find("robots", "sn", req.need("id").trim());
            if (robot == null) {
                throw new FleetServer.Failure(604, "No robot has this SN");
            }
            JSONObject versions = versions(s, robot);
            JSONObject software = new JSONObject(true);
            software.put("id", robot.getString("id"));
            software.put("sn", robot.getString("sn"));
            software.put("name", robot.getString("name"));
            software.put("protversion", robot.getString("version"));
            software.put("frontendversion", versions.getString("onboard"));
            software.put("backendversion", versions.getString("backend"));
            software.put("autoversion", versions.getString("navigation"));
            JSONObject data = new JSONObject(true);
            data.put("software", software);
            data.put("type", typeName(robot));
            data.put("hardware", s.state.getJSONObject("robotModels").getJSONObject(robot.getString("type")));
            data.put("avatar", robot.getString("avatar"));
            return data;
        });
        s.on("GET", "version/partial", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("robotId"));
            JSONObject versions = versions(s, robot);
            JSONObject data = new JSONObject(true);
            data.put("robotId", robot.getString("id"));
            data.put("onboardVersion", versions.getString("onboard"));
            data.put("backendVersion", versions.getString("backend"));
            data.put("autorsVersion", versions.getString("navigation"));
            data.put("plcCurrentVersion", versions.getString("plc"));
            return data;
        });
        s.on("POST", "device/relatedadd", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("imei"));
            String id = robot.getString("id");
            if (listed(user, robot)) {
                throw new FleetServer.Failure(605, "The robot is already in your list");
            }
            ids(user, "removedRobots").remove(id);
            if (!listed(user, robot)) {
                ids(user, "addedRobots").add(id);
            }
            if ("1".equals(req.param("status")) && usedBy(s, robot, user) == 0) {
                user.put("robotId", id);
                return FleetServer.ok("The robot is added and in use");
            }
            return FleetServer.ok("The robot is added");
        });
        s.on("POST", "device/remove", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            String id = robot.getString("id");
            ids(user, "addedRobots").remove(id);
            if (listed(user, robot)) {
                ids(user, "removedRobots").add(id);
            }
            if (id.equals(user.getString("robotId"))) {
                user.put("robotId", "");
            }
            return null;
        });
        s.on("POST", "device/updatename", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            String name = req.need("name").trim();
            JSONObject same = s.find("robots", "name", name);
            if (same != null && same != robot) {
                throw new FleetServer.Failure(607, "Another robot has this name");
            }
            robot.put("name", name);
            return null;
        });
        s.on("POST", "device/switchto", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONObject data = new JSONObject(true);
            JSONObject other = userOf(s, robot);
            if (other != null && other != user) {
                data.put("count", 1);
                data.put("msg", other.getString("nike") + " is using " + robot.getString("name") + ". Apply to use it?");
                return data;
            }
            user.put("robotId", robot.getString("id"));
            data.put("count", 0);
            data.put("msg", "");
            return data;
        });
        s.on("POST", "device/applyusedevice", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONObject owner = userOf(s, robot);
            JSONObject application = new JSONObject(true);
            application.put("id", s.newId("apply-"));
            application.put("robotId", robot.getString("id"));
            application.put("userId", user.getIntValue("userId"));
            application.put("openid", user.getString("openid"));
            application.put("ownerId", owner == null ? null : owner.getIntValue("userId"));
            application.put("status", 0);
            application.put("timestamp", System.currentTimeMillis() / 1000);
            s.list("applications").add(application);
            return null;
        });
    }

    /** What the live screen loads: the robot's map, zones, points, unread alarms and work status. */
    private static void installLive(FleetServer s) {
        s.on("POST", "device/usemap", req -> {
            JSONObject user = req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONObject map = s.find("maps", "id", robot.getString("mapId"));
            if (map == null) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("organ_name", s.state.getJSONObject("organisation").getString("name"));
            data.put("usestatus", usedBy(s, robot, user));
            data.put("robot_name", robot.getString("name"));
            data.put("image_url", map.getString("avatar"));
            data.put("mapinfo", mapInfo(robot, map));
            data.put("name", map.getString("name"));
            // the screen that shows the robot live gets its current status at once
            Robots.changed(s, robot);
            return data;
        });
        // a screen that loads a map's zones also gets the positions of the robots on that map
        s.on("GET", "map/shape", req -> {
            req.user();
            JSONArray shapes = new JSONArray();
            for (Object o : s.list("shapes")) {
                if (req.need("mapId").equals(((JSONObject) o).getString("mapId"))) {
                    shapes.add(o);
                }
            }
            for (Object o : s.list("robots")) {
                JSONObject robot = (JSONObject) o;
                if (req.need("mapId").equals(robot.getString("mapId")) && Robots.status(robot) != Robots.OFFLINE) {
                    s.push("device_position", Robots.position(robot));
                }
            }
            return shapes;
        });
        s.on("GET", "map/mapPoint", req -> {
            req.user();
            JSONArray points = new JSONArray();
            for (Object o : s.list("points")) {
                JSONObject row = (JSONObject) o;
                if (!req.need("mapId").equals(row.getString("mapId"))) {
                    continue;
                }
                JSONObject point = new JSONObject(true);
                point.put("pointId", row.getString("pointId"));
                point.put("pointName", row.getString("pointName"));
                point.put("robotId", req.param("robotId"));
                point.put("mapId", row.getString("mapId"));
                point.put("pointType", row.getIntValue("pointType"));
                point.put("position", xyzw(row, "position", false));
                point.put("orientation", xyzw(row, "orientation", true));
                String eleids = row.getString("eleids");
                point.put("elevatorIds", eleids == null || eleids.isEmpty() ? new JSONArray() : JSONArray.parseArray(JSONArray.toJSONString(eleids.split(","))));
                points.add(point);
            }
            return points;
        });
        s.on("GET", "robot/message/unread/quantity", req -> {
            req.user();
            return Robots.robot(s, req.need("robotId")).getIntValue("unreadQuantity");
        });
        s.on("GET", "robot/deviceStatus", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("deviceId"));
            JSONObject clean = robot.getJSONObject("clean");
            JSONObject data = new JSONObject(true);
            data.put("percent", clean == null ? 0 : clean.getIntValue("percent"));
            data.put("leftTime", clean == null ? 0 : (int) clean.getFloatValue("left_hour"));
            data.put("cleanArea", clean == null ? 0 : (int) clean.getFloatValue("area"));
            data.put("power", robot.getIntValue("battery"));
            data.put("freshWater", robot.getIntValue("freshWater"));
            data.put("sewageWater", robot.getIntValue("sewageWater"));
            data.put("deviceState", Robots.status(robot));
            data.put("currentTask", clean == null ? null : clean.getString("title"));
            return data;
        });
    }

    /** The commands of the live screen, and the joystick steps it sends over the web socket. */
    private static void installCommands(FleetServer s) {
        s.on("POST", "device/taskaction", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            Robots.requireOnline(robot);
            switch (req.need("type")) {
                case "0":
                    Robots.resume(s, robot);
                    break;
                case "1":
                    Robots.pause(s, robot);
                    break;
                case "2":
                    if (Robots.status(robot) == Robots.RETURNING) {
                        robot.put("robotStatus", Robots.IDLE);
                        Robots.log(s, robot, "Stopped returning");
                        Robots.changed(s, robot);
                    } else {
                        Robots.stop(s, robot, false);
                    }
                    break;
                case "3":
                    if (!robot.getBooleanValue("location")) {
                        throw new FleetServer.Failure(609, "The robot does not know where it is: initialise its location first");
                    }
                    if (Robots.status(robot) == Robots.WORKING || Robots.status(robot) == Robots.PAUSED) {
                        Robots.stop(s, robot, false);
                    }
                    Robots.charge(s, robot);
                    break;
                default:
                    throw new FleetServer.Failure(400, "unknown action " + req.param("type"));
            }
            return null;
        });
        // type 1 starts re-localising the robot on its map (it reports "locating" at once and
        // "located" a moment later), type 0 stops it; status 1 is asked by the user, 0 by the app
        // itself
        s.on("POST", "device/mapinit", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            Robots.requireOnline(robot);
            if (!"1".equals(req.need("type"))) {
                robot.put("locating", false);
                Robots.log(s, robot, "Location initialisation stopped");
                return null;
            }
            if (s.find("maps", "id", robot.getString("mapId")) == null) {
                throw new FleetServer.Failure(610, "The robot has no map to locate on");
            }
            s.push("location_result", location(2, "Locating"));
            robot.put("locating", true);
            later(s, () -> {
                if (robot.getBooleanValue("locating")) {
                    robot.put("locating", false);
                    robot.put("location", true);
                    Robots.log(s, robot, "Location initialised");
                    s.push("location_result", location(1, "Located"));
                    s.push("device_position", Robots.position(robot));
                    Robots.changed(s, robot);
                }
            });
            return null;
        });
        // type 1 hands the robot to the app's joystick (navStatus 1), type 2 gives it back to
        // navigation
        s.on("POST", "device/switchnavmode", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            Robots.requireOnline(robot);
            int type = Integer.parseInt(req.need("type"));
            robot.put("navStatus", type);
            Robots.log(s, robot, type == 1 ? "App control on" : "App control off");
            Robots.changed(s, robot);
            return null;
        });
        s.onSocket("padjoy", message -> {
            JSONObject robot = Robots.robot(s, message.getString("robotid"));
            if (robot.getIntValue("navStatus") == 1) {
                Robots.drive(s, robot, message.getDoubleValue("angle"), message.getDoubleValue("speed"));
            }
        });
        // the mode (type) and intensity (strong) of the running clean
        s.on("POST", "device/cleanmode/curget", req -> {
            req.user();
            JSONObject clean = runningClean(Robots.robot(s, req.need("id")));
            JSONObject data = new JSONObject(true);
            data.put("type", clean.getString("task_mode"));
            data.put("strong", clean.getString("mode_type"));
            return data;
        });
        // status 1 turns the intensity on, 0 off
        s.on("POST", "device/cleanmode/curupdate", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONObject clean = runningClean(robot);
            clean.put("task_mode", req.need("type"));
            clean.put("mode_type", "1".equals(req.need("status")) ? req.need("strong") : "");
            Robots.log(s, robot, "Cleaning mode changed");
            Robots.changed(s, robot);
            return null;
        });
    }

    /** How long a robot takes to report the end of a command that takes time (re-localising). */
    private static final long REPORT_DELAY_MS = 300;
    private static final ScheduledExecutorService REPORTS = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "fleet-robot-reports");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs a robot's later report, after the command's answer has gone out, unless the server was reset since. */
    private static void later(FleetServer s, Runnable report) {
        JSONObject state = s.state;
        REPORTS.schedule(() -> {
            synchronized (s) {
                if (s.state == state) {
                    report.run();
                }
            }
        }, REPORT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static JSONObject runningClean(JSONObject robot) {
        JSONObject clean = robot.getJSONObject("clean");
        if (clean == null) {
            throw new FleetServer.Failure(603, "No task is running");
        }
        return clean;
    }

    private static JSONObject location(int status, String msg) {
        JSONObject data = new JSONObject(true);
        data.put("code", 0);
        data.put("status", status);
        data.put("msg", msg);
        return data;
    }

    /** A point row's flat positionX.. or orientationX.. values as {x, y, z(, w)}. */
    private static JSONObject xyzw(JSONObject row, String prefix, boolean w) {
        JSONObject value = new JSONObject(true);
        value.put("x", row.getFloatValue(prefix + "X"));
        value.put("y", row.getFloatValue(prefix + "Y"));
        value.put("z", row.getFloatValue(prefix + "Z"));
        if (w) {
            value.put("w", row.getFloatValue(prefix + "W"));
        }
        return value;
    }

    /** A map as MapListBean.DataBean, seen from the robot that uses it. */
    static JSONObject mapInfo(JSONObject robot, JSONObject map) {
        JSONObject info = MapsApi.mapInfo(map);
        info.put("is_navback", map.getString("id").equals(robot.getString("navbackMapId")));
        return info;
    }

    private static JSONObject versions(FleetServer s, JSONObject robot) {
        JSONObject versions = s.state.getJSONObject("robotVersions").getJSONObject(robot.getString("id"));
        return versions == null ? new JSONObject() : versions;
    }

    private static String typeName(JSONObject robot) {
        int type = robot.getIntValue("type");
        return type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** A list of robot ids kept on the user record. */
    private static JSONArray ids(JSONObject user, String name) {
        JSONArray ids = user.getJSONArray(name);
        if (ids == null) {
            ids = new JSONArray();
            user.put(name, ids);
        }
        return ids;
    }

    /** Whether the robot is in the user's list: the robots of the user's projects and those the user added, less those removed. */
    static boolean listed(JSONObject user, JSONObject robot) {
        String id = robot.getString("id");
        return ids(user, "addedRobots").contains(id)
                || user.getJSONArray("projects").contains(robot.getString("projectId")) && !ids(user, "removedRobots").contains(id);
    }

    private static JSONObject userOf(FleetServer s, JSONObject robot) {
        return s.find("users", "robotId", robot.getString("id"));
    }

    /** 0 nobody uses the robot, 1 this user does, 2 another user does. */
    static int usedBy(FleetServer s, JSONObject robot, JSONObject user) {
        if (robot.getString("id").equals(user.getString("robotId"))) {
            return 1;
        }
        return userOf(s, robot) == null ? 0 : 2;
    }

    /** The robot as UsestatusBean.DataBean: what the status endpoint answers and push 102 carries. */
    static JSONObject status(FleetServer s, JSONObject robot) {
        JSONObject data = new JSONObject(true);
        data.put("id", robot.getString("id"));
        data.put("sn", robot.getString("sn"));
        data.put("name", robot.getString("name"));
        data.put("type", typeName(robot));
        data.put("avatar", robot.getString("avatar"));
        int robotStatus = Robots.status(robot);
        data.put("online", robotStatus == Robots.OFFLINE ? "Offline" : "Online");
        data.put("battery", robot.getIntValue("battery"));
        data.put("freshWater", robot.getString("freshWater"));
        data.put("sewageWater", robot.getString("sewageWater"));
        data.put("robotStatus", robotStatus);
        data.put("work_status", robotStatus < STATUS_TEXTS.length ? STATUS_TEXTS[robotStatus] : "Unknown");
        data.put("haveTaskRunning", robotStatus == 2 || robotStatus == 4);
        data.put("mapRecording", robot.getBooleanValue("mapRecording"));
        data.put("recordingPlan", robot.getBooleanValue("recordingPlan"));
        data.put("location", robot.getBooleanValue("location"));
        data.put("navStatus", robot.getInteger("navStatus"));
        data.put("unreadQuantity", robot.getIntValue("unreadQuantity"));
        data.put("clean", robot.getJSONObject("clean"));
        JSONObject total = new JSONObject(true);
        total.put("count", robot.getString("totalCount") == null ? "0" : robot.getString("totalCount"));
        total.put("area", robot.getString("totalArea") == null ? "0" : robot.getString("totalArea"));
        total.put("hour", robot.getString("totalHour") == null ? "0" : robot.getString("totalHour"));
        data.put("total", total);
        return data;
    }
}
