/*
 * Part of the fleet server stand-in (see FleetServer): the message centre — categories with unread
 * counts, the robots with messages in a category, a robot's warnings and operation log (the lines
 * Robots.log writes), device-use applications, and firmware checks, updates and their history.
 * A line counts as read by a user once the user has fetched it or marked everything read.
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessagesApi implements FleetServer.Installer {
    /** Category type → the state list of its lines (type 0, the applications, has its own rows). */
    private static final String[] LISTS = {"applications", "firmwareNotices", "operations", "warnings"};
    /** Time filter of the log screens: 0 all, 1 three hours, 2 one day, 3 one week (seconds). */
    private static final long[] RANGES = {0, 3 * 3600, 24 * 3600, 7 * 24 * 3600};

    @Override
    public void install(FleetServer s) {
        JSONObject seed = FleetServer.seed("fleet-seed-messages.json");
        long now = System.currentTimeMillis() / 1000;
        for (String name : new String[]{"warnings", "operations", "firmwareReleases", "firmwareNotices", "firmwareLogs", "applications"}) {
            for (Object o : seed.getJSONArray(name)) {
                JSONObject line = (JSONObject) o;
                line.put("timestamp", now - line.getLongValue("ago"));
                line.remove("ago");
            }
        }
        s.state.putAll(seed);

        s.on("POST", "message/newlist", req -> {
            JSONObject user = req.user();
            JSONArray data = new JSONArray();
            for (Object o : s.list("messageCategories")) {
                JSONObject category = (JSONObject) o;
                List<JSONObject> lines = lines(s, user, category.getIntValue("type"), null);
                JSONObject row = new JSONObject(true);
                row.put("icon", "");
                row.put("title", category.getString("title"));
                row.put("msg", lines.isEmpty() ? "" : text(s, lines.get(0)));
                row.put("unreads", unread(lines, user));
                row.put("type", category.getIntValue("type"));
                data.add(row);
            }
            return data;
        });
        s.on("POST", "message/newdevicelist", req -> {
            JSONObject user = req.user();
            int type = Integer.parseInt(req.need("type"));
            JSONArray data = new JSONArray();
            for (Object o : s.list("robots")) {
                JSONObject robot = (JSONObject) o;
                List<JSONObject> lines = lines(s, user, type, robot.getString("id"));
                if (type == 0 || lines.isEmpty()) {
                    continue;
                }
                JSONObject device = new JSONObject(true);
                device.put("id", robot.getString("id"));
                device.put("name", robot.getString("name"));
                device.put("sn", robot.getString("sn"));
                JSONObject row = new JSONObject(true);
                row.put("device", device);
                row.put("timestamp", lines.get(0).getLongValue("timestamp"));
                row.put("msg", lines.get(0).getString("msg"));
                row.put("unreads", unread(lines, user));
                row.put("type", type);
                data.add(row);
            }
            data.sort(Comparator.comparingLong(row -> -((JSONObject) row).getLongValue("timestamp")));
            return data;
        });
        s.on("POST", "message/warnlog", req -> log(s, req, 3));
        s.on("POST", "message/operationlog", req -> log(s, req, 2));
        s.on("PUT", "notice/unread", req -> {
            JSONObject user = req.user();
            for (int type = 0; type < LISTS.length; type++) {
                read(lines(s, user, type, null), user);
            }
            return null;
        });
        s.on("POST", "message/applylogs", req -> {
            JSONObject user = req.user();
            List<JSONObject> rows = page(lines(s, user, 0, null), req);
            read(rows, user);
            JSONArray data = new JSONArray();
            for (JSONObject application : rows) {
                JSONObject applicant = s.findUser("openid", application.getString("openid"));
                JSONObject row = new JSONObject(true);
                row.put("id", application.getString("id"));
                row.put("avatar", applicant.getString("avatar"));
                row.put("msg", text(s, application));
                row.put("timestamp", application.getLongValue("timestamp"));
                row.put("status", application.getIntValue("status"));
                data.add(row);
            }
            return data;
        });
        s.on("POST", "message/applyupdate", req -> {
            JSONObject user = req.user();
            if (user.getIntValue("is_admin") != 1) {
                throw new FleetServer.Failure(403, "Only an administrator can answer an application");
            }
            JSONObject application = s.require("applications", "id", req.need("id"));
            int action = Integer.parseInt(req.need("action"));
            if (action != 1 && action != 2) {
                throw new FleetServer.Failure(400, "action is 1 (approve) or 2 (refuse)");
            }
            if (application.getIntValue("status") != 0) {
                throw new FleetServer.Failure(409, "This application has been answered");
            }
            application.put("status", action);
            if (action == 1) {
                // the robot has one user at a time: it moves to the applicant
                String robotId = application.getString("robotId");
                for (Object o : s.list("users")) {
                    JSONObject other = (JSONObject) o;
                    if (robotId.equals(other.getString("robotId"))) {
                        other.put("robotId", "");
                    }
                }
                s.findUser("openid", application.getString("openid")).put("robotId", robotId);
            }
            return null;
        });
        s.on("POST", "message/newfirmware", req -> {
            JSONObject user = req.user();
            JSONObject robot = visibleRobot(s, user, req.need("id"));
            read(lines(s, user, 1, robot.getString("id")), user);
            JSONObject data = new JSONObject(true);
            data.put("update", robot.getString("version").equals(latest(s).getString("version")) ? 0 : 1);
            return data;
        });
        s.on("POST", "device/firmware/update", req -> {
            JSONObject robot = visibleRobot(s, req.user(), req.need("id"));
            JSONObject release = latest(s);
            if (Robots.status(robot) == Robots.OFFLINE) {
                throw new FleetServer.Failure(601, "The robot is offline");
            }
            if (robot.getString("version").equals(release.getString("version"))) {
                throw new FleetServer.Failure(604, "The robot has the latest firmware");
            }
            robot.put("version", release.getString("version"));
            long time = System.currentTimeMillis() / 1000;
            JSONObject entry = new JSONObject(true);
            entry.put("robotId", robot.getString("id"));
            entry.put("version", release.getString("version"));
            entry.put("text", release.getString("text"));
            entry.put("timestamp", time);
            s.list("firmwareLogs").add(entry);
            JSONObject notice = new JSONObject(true);
            notice.put("robotId", robot.getString("id"));
            notice.put("msg", "Updated to firmware " + release.getString("version"));
            notice.put("timestamp", time);
            s.list("firmwareNotices").add(notice);
            Robots.log(s, robot, "Firmware update to " + release.getString("version"));
            return null;
        });
        s.on("POST", "message/firmwarelogs", req -> {
            JSONObject robot = visibleRobot(s, req.user(), req.need("id"));
            List<JSONObject> entries = newestFirst(s.list("firmwareLogs"), robot.getString("id"), 0);
            JSONArray content = new JSONArray();
            for (JSONObject entry : entries) {
                JSONObject row = new JSONObject(true);
                row.put("version", entry.getString("version"));
                row.put("text", entry.getString("text"));
                row.put("timestamp", entry.getLongValue("timestamp"));
                content.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("content", content);
            return data;
        });

    }

    /** A robot of the user's projects, or a 404-style failure. */
    private static JSONObject visibleRobot(FleetServer s, JSONObject user, String id) {
        JSONObject robot = s.require("robots", "id", id);
        if (!user.getJSONArray("projects").contains(robot.getString("projectId"))) {
            throw new FleetServer.Failure(404, "no robots " + id);
        }
        return robot;
    }

    private static JSONObject latest(FleetServer s) {
        JSONArray releases = s.list("firmwareReleases");
        return releases.getJSONObject(releases.size() - 1);
    }

    /**
     * The lines of a category the user may see (of one robot, or of all), newest first: robots of
     * the user's projects; applications only to administrators or to the applicant.
     */
    private static List<JSONObject> lines(FleetServer s, JSONObject user, int type, String robotId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : newestFirst(s.list(LISTS[type]), robotId, 0)) {
            JSONObject robot = s.find("robots", "id", line.getString("robotId"));
            if (robot != null && user.getJSONArray("projects").contains(robot.getString("projectId"))
                    && (type != 0 || user.getIntValue("is_admin") == 1 || user.getString("openid").equals(line.getString("openid")))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The lines (of one robot, or all) not older than the given number of seconds (0: all), newest first. */
    private static List<JSONObject> newestFirst(JSONArray list, String robotId, long range) {
        long since = range == 0 ? Long.MIN_VALUE : System.currentTimeMillis() / 1000 - range;
        List<JSONObject> lines = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject line = list.getJSONObject(i);
            if ((robotId == null || robotId.equals(line.getString("robotId"))) && line.getLongValue("timestamp") >= since) {
                lines.add(line);
            }
        }
        lines.sort(Comparator.comparingLong(line -> -line.getLongValue("timestamp")));
        return lines;
    }

    /** One page of a robot's warnings (type 3) or operations (type 2), which are then read. */
    private static JSONArray log(FleetServer s, Req req, int type) {
        JSONObject user = req.user();
        JSONObject robot = visibleRobot(s, user, req.need("id"));
        int range = Integer.parseInt(req.need("type"));
        if (range < 0 || range >= RANGES.length) {
            throw new FleetServer.Failure(400, "type is 0 to 3");
        }
        List<JSONObject> rows = page(newestFirst(s.list(LISTS[type]), robot.getString("id"), RANGES[range]), req);
        read(rows, user);
        JSONArray data = new JSONArray();
        for (JSONObject line : rows) {
            JSONObject row = new JSONObject(true);
            row.put("msg", line.getString("msg"));
            row.put("timestamp", line.getLongValue("timestamp"));
            data.add(row);
        }
        return data;
    }

    private static List<JSONObject> page(List<JSONObject> lines, Req req) {
        int size = Integer.parseInt(req.need("pageSize"));
        int page = Integer.parseInt(req.need("page"));
        return lines.subList(Math.min(lines.size(), (page - 1) * size), Math.min(lines.size(), page * size));
    }

    /** An application reads "<applicant> asks to use <robot>"; any other line is its msg. */
    private static String text(FleetServer s, JSONObject line) {
        if (!line.containsKey("openid")) {
            return line.getString("msg");
        }
        return s.findUser("openid", line.getString("openid")).getString("nike") + " asks to use "
                + s.require("robots", "id", line.getString("robotId")).getString("name");
    }

    private static int unread(List<JSONObject> lines, JSONObject user) {
        int n = 0;
        for (JSONObject line : lines) {
            JSONArray readBy = line.getJSONArray("readBy");
            if (readBy == null || !readBy.contains(user.getString("openid"))) {
                n++;
            }
        }
        return n;
    }

    private static void read(List<JSONObject> lines, JSONObject user) {
        for (JSONObject line : lines) {
            JSONArray readBy = line.getJSONArray("readBy");
            if (readBy == null) {
                readBy = new JSONArray();
                line.put("readBy", readBy);
            }
            if (!readBy.contains(user.getString("openid"))) {
                readBy.add(user.getString("openid"));
            }
        }
    }
}
