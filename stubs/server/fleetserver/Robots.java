/*
 * Part of the fleet server stand-in (see FleetServer): what the robots do when the app commands
 * them. A command changes the robot's record in the state at once and pushes what a real robot
 * would report (status 102, task status 106, position 107); a run that ends leaves a cleaning record
 * in "reports", and every command leaves a line in "operations".
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Robots {
    static final int OFFLINE = 0, IDLE = 1, WORKING = 2, RETURNING = 3, PAUSED = 4, CHARGING = 9;

    private Robots() {
    }

    static JSONObject robot(FleetServer s, String id) {
        return s.require("robots", "id", id);
    }

    static int status(JSONObject robot) {
        return robot.getIntValue("online") == 1 ? robot.getIntValue("robotStatus") : OFFLINE;
    }

    /** Pushes the robot's status (event 102). */
    static void changed(FleetServer s, JSONObject robot) {
        s.push("devicestatus", DeviceApi.status(s, robot));
    }

    static void log(FleetServer s, JSONObject robot, String msg) {
        JSONObject line = new JSONObject(true);
        line.put("robotId", robot.getString("id"));
        line.put("msg", msg);
        line.put("timestamp", System.currentTimeMillis() / 1000);
        s.list("operations").add(line);
    }

    static void requireOnline(JSONObject robot) {
        if (status(robot) == OFFLINE) {
            throw new FleetServer.Failure(601, "The robot is offline");
        }
    }

    /**
     * Starts a cleaning run over the given plans (of the robot's map): a timed task's run has that
     * task's id, any other run a new one; returns the id.
     */
    static String startTask(FleetServer s, JSONObject robot, String taskId, String name, JSONArray planIds, String mode) {
        requireOnline(robot);
        int status = status(robot);
        if (status == WORKING || status == PAUSED) {
            throw new FleetServer.Failure(602, "The robot is running a task");
        }
        if (taskId == null) {
            taskId = s.newId("run-");
        }
        JSONObject clean = new JSONObject(true);
        clean.put("title", name);
        clean.put("start", String.valueOf(System.currentTimeMillis() / 1000));
        clean.put("percent", 0);
        clean.put("area", "0");
        clean.put("use_hour", "0");
        clean.put("left_hour", "1");
        clean.put("task_mode", mode);
        clean.put("repeat", 1);
        robot.put("clean", clean);
        robot.put("runningTaskId", taskId);
        robot.put("runningPlans", planIds);
        robot.put("robotStatus", WORKING);
        log(s, robot, "Started cleaning: " + name);
        changed(s, robot);
        s.push("devicestasktatus", taskStatus(s, robot));
        s.push("device_position", position(robot));
        return taskId;
    }

    /** The running task as TaskStatusBean (event 106). */
    static JSONObject taskStatus(FleetServer s, JSONObject robot) {
        JSONObject clean = robot.getJSONObject("clean");
        JSONObject data = new JSONObject(true);
        data.put("taskid", robot.getString("runningTaskId"));
        data.put("result", 0);
        data.put("name", clean == null ? "" : clean.getString("title"));
        data.put("area", clean == null ? "0" : clean.getString("area"));
        data.put("time", "00:00:00");
        data.put("percent", clean == null ? "0" : clean.getString("percent"));
        JSONArray points = new JSONArray();
        JSONArray plans = robot.getJSONArray("runningPlans");
        if (plans != null) {
            for (Object id : plans) {
                JSONObject plan = s.find("plans", "planId", id);
                if (plan != null) {
                    points.addAll(plan.getJSONArray("points"));
                }
            }
        }
        data.put("planPoints", points);
        return data;
    }

    /** The robot's position as PlanListBean.PointBean (event 107). */
    static JSONObject position(JSONObject robot) {
        JSONObject point = new JSONObject(true);
        point.put("pointId", "robot");
        point.put("mapId", robot.getString("mapId"));
        point.put("position", robot.getJSONObject("position"));
        JSONObject orientation = robot.getJSONObject("orientation");
        if (orientation == null) {
            orientation = new JSONObject(true);
            orientation.put("x", 0);
            orientation.put("y", 0);
            orientation.put("z", 0);
            orientation.put("w", 1);
        }
        point.put("orientation", orientation);
        return point;
    }

    /** How far one joystick message (the app sends one every 100 ms) moves and turns the robot at full stick. */
    static final double DRIVE_STEP = 0.05, TURN_STEP = 0.1;

    /**
     * One joystick message: turn and speed are -1..1 of the full turn (positive: to the left) and
     * speed (positive: ahead). The robot moves along its heading and reports its position (107).
     */
    static void drive(FleetServer s, JSONObject robot, double turn, double speed) {
        requireOnline(robot);
        if (turn == 0 && speed == 0) {
            return;
        }
        JSONObject orientation = robot.getJSONObject("orientation");
        double yaw = orientation == null ? 0 : 2 * Math.atan2(orientation.getDoubleValue("z"), orientation.getDoubleValue("w"));
        yaw += turn * TURN_STEP;
        JSONObject position = robot.getJSONObject("position");
        position.put("x", position.getDoubleValue("x") + speed * DRIVE_STEP * Math.cos(yaw));
        position.put("y", position.getDoubleValue("y") + speed * DRIVE_STEP * Math.sin(yaw));
        orientation = new JSONObject(true);
        orientation.put("x", 0);
        orientation.put("y", 0);
        orientation.put("z", Math.sin(yaw / 2));
        orientation.put("w", Math.cos(yaw / 2));
        robot.put("orientation", orientation);
        s.push("device_position", position(robot));
        PlansApi.driven(s, robot);
    }

    static void pause(FleetServer s, JSONObject robot) {
        if (status(robot) != WORKING) {
            throw new FleetServer.Failure(603, "No task is running");
        }
        robot.put("robotStatus", PAUSED);
        log(s, robot, "Paused cleaning");
        changed(s, robot);
    }

    static void resume(FleetServer s, JSONObject robot) {
        if (status(robot) != PAUSED) {
            throw new FleetServer.Failure(603, "No task is paused");
        }
        robot.put("robotStatus", WORKING);
        log(s, robot, "Resumed cleaning");
        changed(s, robot);
    }

    /** Ends the run (stopped or finished): the record goes to "reports" and the robot is idle. */
    static void stop(FleetServer s, JSONObject robot, boolean finished) {
        int status = status(robot);
        if (status != WORKING && status != PAUSED) {
            throw new FleetServer.Failure(603, "No task is running");
        }
        JSONObject clean = robot.getJSONObject("clean");
        JSONObject report = new JSONObject(true);
        report.put("id", s.newId("rep-"));
        report.put("robotId", robot.getString("id"));
        report.put("mapId", robot.getString("mapId"));
        report.put("taskId", robot.getString("runningTaskId"));
        report.put("name", clean.getString("title"));
        report.put("mode", ReportsApi.modeName(clean.getString("task_mode")));
        report.put("start", clean.getLongValue("start"));
        report.put("end", System.currentTimeMillis() / 1000);
        report.put("plans", robot.getJSONArray("runningPlans"));
        report.put("percent", finished ? 100 : clean.getIntValue("percent"));
        report.put("status", finished ? "finished" : "stopped");
        s.list("reports").add(report);
        robot.remove("clean");
        robot.remove("runningTaskId");
        robot.remove("runningPlans");
        robot.put("robotStatus", IDLE);
        log(s, robot, finished ? "Finished cleaning" : "Stopped cleaning");
        changed(s, robot);
        JSONObject done = taskStatus(s, robot);
        done.put("taskid", report.getString("taskId"));
        done.put("percent", String.valueOf(report.getIntValue("percent")));
        s.push("devicestasktatus", done);
    }

    /** Sends the robot to its dock: returning, then charging there. */
    static void charge(FleetServer s, JSONObject robot) {
        requireOnline(robot);
        robot.put("robotStatus", RETURNING);
        log(s, robot, "Returning to charge");
        changed(s, robot);
        JSONObject dock = null;
        for (Object o : s.list("points")) {
            JSONObject p = (JSONObject) o;
            if (robot.getString("mapId").equals(p.getString("mapId")) && p.getIntValue("pointType") == 16) {
                dock = p;
            }
        }
        if (dock != null) {
            JSONObject position = robot.getJSONObject("position");
            position.put("x", dock.getFloatValue("positionX"));
            position.put("y", dock.getFloatValue("positionY"));
            s.push("device_position", position(robot));
        }
        robot.put("robotStatus", CHARGING);
        changed(s, robot);
    }
}
