/*
 * Part of the fleet server stand-in (see FleetServer): timed cleaning tasks ("tasks" in the state,
 * seeded by fleet-seed-timing.json), each with its plan queue ("jobs"), its on/off state and its
 * quick-clean mark; starting one runs it on the robot through Robots.
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class TasksApi implements FleetServer.Installer {

    @Override
    public void install(FleetServer s) {
        s.state.putAll(FleetServer.seed("fleet-seed-timing.json"));
        s.on("POST", "clean/list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (JSONObject task : tasksOf(s, req.need("id"))) {
                list.add(row(s, task));
            }
            int size = Integer.parseInt(req.need("pageSize"));
            int page = Integer.parseInt(req.need("page"));
            return new JSONArray(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        });
        s.on("POST", "clean/update", req -> {
            req.user();
            JSONObject task = s.require("tasks", "id", req.need("id"));
            copy(req, task, "name", "name");
            copy(req, task, "start", "start");
            copy(req, task, "end", "end");
            copy(req, task, "repet", "repeat");
            copy(req, task, "sche_type", "sche_type");
            copy(req, task, "sche_date", "sche_date");
            copy(req, task, "mode", "mode");
            copy(req, task, "mode_type", "mode_type");
            copy(req, task, "robot_id", "robotId");
            if (req.param("status") != null) {
                task.put("status", Integer.parseInt(req.param("status")));
            }
            if (req.param("is_default") != null) {
                task.put("is_default", Integer.parseInt(req.param("is_default")));
            }
            if (req.param("plans_id") != null) {
                task.put("jobs", jobs(s, req.param("plans_id").split(","), req.need("plans_reapet").split(",")));
            }
            return null;
        });
        s.on("POST", "clean/remove", req -> {
            req.user();
            for (String id : req.need("id").split(",")) {
                s.list("tasks").remove(s.require("tasks", "id", id));
            }
            return null;
        });
        s.on("POST", "clean/default/list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (JSONObject task : tasksOf(s, req.need("id"))) {
                if (task.getIntValue("is_default") == 1) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", task.getString("id"));
                    row.put("name", task.getString("name"));
                    JSONObject map = firstMap(s, task);
                    row.put("map_avatar", map == null ? "" : map.getString("avatar"));
                    row.put("mode", task.getString("mode"));
                    row.put("intensity", task.getString("mode_type"));
                    row.put("repeat", task.getString("repeat"));
                    list.add(row);
                }
            }
            return list;
        });
        s.on("POST", "clean/default/start", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            JSONObject task = s.require("tasks", "id", req.need("taskid"));
            JSONArray planIds = new JSONArray();
            for (Object job : task.getJSONArray("jobs")) {
                planIds.add(((JSONObject) job).getString("planId"));
            }
            Robots.startTask(s, robot, task.getString("id"), task.getString("name"), planIds, task.getString("mode"));
            return true;
        });
        s.on("POST", "clean/queue/list", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("id"));
            String taskId = req.param("taskid");
            JSONObject task = s.find("tasks", "id", taskId);
            JSONArray jobs = task != null ? task.getJSONArray("jobs") : new JSONArray();
            if (task == null && taskId != null && taskId.equals(robot.getString("runningTaskId"))) {
                jobs = jobs(s, robot.getJSONArray("runningPlans").toArray(new String[0]), new String[0]);
            }
            JSONArray list = new JSONArray();
            for (Object o : jobs) {
                JSONObject job = (JSONObject) o;
                JSONObject plan = s.require("plans", "planId", job.getString("planId"));
                JSONObject row = new JSONObject(true);
                row.put("id", plan.getString("planId"));
                row.put("name", plan.getString("planName"));
                row.put("type", plan.getString("planType"));
                row.put("reapeat", job.getString("repeat"));
                row.put("index", list.size());
                StringBuilder points = new StringBuilder();
                for (Object p : plan.getJSONArray("points")) {
                    JSONObject position = ((JSONObject) p).getJSONObject("position");
                    JSONObject orientation = ((JSONObject) p).getJSONObject("orientation");
                    points.append(points.length() > 0 ? "," : "").append(position.getFloatValue("x")).append(',')
                            .append(position.getFloatValue("y")).append(",0,").append(orientation.getFloatValue("x")).append(',')
                            .append(orientation.getFloatValue("y")).append(',').append(orientation.getFloatValue("z")).append(',')
                            .append(orientation.getFloatValue("w"));
                }
                row.put("points", points.toString());
                row.put("mapinfo", MapsApi.mapInfo(s.require("maps", "id", plan.getString("mapId"))));
                list.add(row);
            }
            return list;
        });
        s.on("POST", "maps/devicelist", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Object o : s.list("maps")) {
                if (req.need("id").equals(((JSONObject) o).getString("robotId"))) {
                    list.add(MapsApi.mapInfo((JSONObject) o));
                }
            }
            return list;
        });
        s.on("POST", "task/task", req -> {
            req.user();
            JSONObject bean = req.json();
            Robots.robot(s, bean.getString("robotId"));
            JSONArray jobList = bean.getJSONArray("jobList");
            String[] planIds = new String[jobList.size()];
            String[] repeats = new String[jobList.size()];
            for (int i = 0; i < jobList.size(); i++) {
                planIds[i] = jobList.getJSONObject(i).getString("planId");
                repeats[i] = jobList.getJSONObject(i).getString("repetition");
            }
            JSONObject task = new JSONObject(true);
            task.put("id", s.newId("t-"));
            task.put("robotId", bean.getString("robotId"));
            task.put("name", bean.getString("taskCode"));
            task.put("start", bean.getString("startTime"));
            task.put("end", bean.getString("endTime"));
            task.put("repeat", bean.getString("repetition"));
            task.put("sche_type", bean.getString("arrangeCode"));
            task.put("sche_date", bean.getString("arrangeTime") == null ? "" : bean.getString("arrangeTime"));
            task.put("mode", bean.getString("taskMode"));
            task.put("mode_type", bean.getString("cleanIntensity"));
            task.put("status", 1);
            task.put("is_default", 0);
            task.put("jobs", jobs(s, planIds, repeats));
            s.list("tasks").add(task);
            return FleetServer.ok(task.getString("id"));
        });
    }

    private static void copy(Req req, JSONObject task, String param, String key) {
        if (req.param(param) != null) {
            task.put(key, req.param(param));
        }
    }

    private static java.util.List<JSONObject> tasksOf(FleetServer s, String robotId) {
        java.util.List<JSONObject> tasks = new java.util.ArrayList<>();
        for (Object o : s.list("tasks")) {
            if (robotId.equals(((JSONObject) o).getString("robotId"))) {
                tasks.add((JSONObject) o);
            }
        }
        return tasks;
    }

    /** The queue from parallel lists of plan ids and repeats (a missing repeat is 1). */
    private static JSONArray jobs(FleetServer s, String[] planIds, String[] repeats) {
        JSONArray jobs = new JSONArray();
        for (int i = 0; i < planIds.length; i++) {
            s.require("plans", "planId", planIds[i]);
            JSONObject job = new JSONObject(true);
            job.put("planId", planIds[i]);
            job.put("repeat", i < repeats.length ? repeats[i] : "1");
            jobs.add(job);
        }
        return jobs;
    }

    private static JSONObject firstMap(FleetServer s, JSONObject task) {
        JSONArray jobs = task.getJSONArray("jobs");
        if (jobs.isEmpty()) {
            return null;
        }
        return s.find("maps", "id", s.require("plans", "planId", jobs.getJSONObject(0).getString("planId")).getString("mapId"));
    }

    /** The task as CleanListBean.DataBean. */
    private static JSONObject row(FleetServer s, JSONObject task) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[] {"id", "name", "start", "end", "repeat", "sche_type", "sche_date", "mode", "mode_type", "status", "is_default"}) {
            row.put(key, task.get(key));
        }
        row.put("time", task.getString("start").substring(0, 5) + "-" + task.getString("end").substring(0, 5));
        StringBuilder ids = new StringBuilder();
        StringBuilder repeats = new StringBuilder();
        for (Object o : task.getJSONArray("jobs")) {
            ids.append(ids.length() > 0 ? "," : "").append(((JSONObject) o).getString("planId"));
            repeats.append(repeats.length() > 0 ? "," : "").append(((JSONObject) o).getString("repeat"));
        }
        row.put("plans_id", ids.toString());
        row.put("plans_reapeat", repeats.toString());
        JSONObject map = firstMap(s, task);
        row.put("mapName", map == null ? "" : map.getString("name"));
        return row;
    }
}
