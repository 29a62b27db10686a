/*
 * Part of the fleet server stand-in (see FleetServer): the robots — the fleet list, the robot a
 * user uses and its status.
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DeviceApi implements FleetServer.Installer {

    @Override
    public void install(FleetServer s) {
        s.on("POST", "device/usestatus", req -> {
            JSONObject user = req.user();
            String id = req.param("robotId");
            JSONObject robot = s.find("robots", "id", id == null || id.isEmpty() ? user.getString("robotId") : id);
            return robot == null ? null : status(s, robot);
        });
        s.on("GET", "robot/check-consumable", req -> {
            req.user();
            return null;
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
                if (!user.getJSONArray("projects").contains(robot.getString("projectId"))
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
                row.put("deviceStatus", robot.getIntValue("online") == 1 ? robot.getIntValue("robotStatus") : 0);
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
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** 0 nobody uses the robot, 1 this user does, 2 another user does. */
    static int usedBy(FleetServer s, JSONObject robot, JSONObject user) {
        if (robot.getString("id").equals(user.getString("robotId"))) {
            return 1;
        }
        for (Object o : s.list("users")) {
            if (robot.getString("id").equals(((JSONObject) o).getString("robotId"))) {
                return 2;
            }
        }
        return 0;
    }

    /** The robot as UsestatusBean.DataBean: what the status endpoint answers and push 102 carries. */
    static JSONObject status(FleetServer s, JSONObject robot) {
        JSONObject data = new JSONObject(true);
        data.put("id", robot.getString("id"));
        data.put("sn", robot.getString("sn"));
        data.put("name", robot.getString("name"));
        data.put("type", robot.getString("type"));
        data.put("avatar", robot.getString("avatar"));
        data.put("online", robot.getString("online"));
        data.put("battery", robot.getIntValue("battery"));
        data.put("freshWater", robot.getString("freshWater"));
        data.put("sewageWater", robot.getString("sewageWater"));
        int robotStatus = robot.getIntValue("online") == 1 ? robot.getIntValue("robotStatus") : 0;
        data.put("robotStatus", robotStatus);
        data.put("work_status", String.valueOf(robotStatus));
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
