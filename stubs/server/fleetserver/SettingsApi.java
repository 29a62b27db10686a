/*
 * Part of the fleet server stand-in (see FleetServer): a robot's settings and maintenance — its
 * consumables and their reset, battery thresholds, clean levels, volume, moving speed, the
 * screen-lock and secure passwords and the advanced switches. Each robot's settings live in the
 * state's "settings" by robot id; what a robot has not set comes from "settingDefaults", which is
 * also what a restore goes back to.
 */
package fleetserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class SettingsApi implements FleetServer.Installer {
    /** A consumable with this share of its life or less left is worn. */
    static final int WORN_PERCENT = 20;
    /** The reset request's fields, by consumable type 0..5. */
    private static final String[] RESET_FIELDS = {"rollerBrushUsageTime", "dustBagUsageTime", "hepausageTime",
            "absorbentTapeUsageTime", "dustPushClothUsageTime", "suctionMotorUsageTime"};

    @Override
    public void install(FleetServer s) {
        s.state.putAll(FleetServer.seed("fleet-seed-settings.json"));

        s.on("POST", "device/material/get", req -> {
            req.user();
            String robotId = Robots.robot(s, req.need("id")).getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : s.list("consumables")) {
                JSONObject c = (JSONObject) o;
                if (robotId.equals(c.getString("robotId"))) {
                    rows.add(material(c));
                }
            }
            int size = Integer.parseInt(req.need("pageSize"));
            int page = Integer.parseInt(req.need("page"));
            return new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        });
        s.on("PUT", "robot/consumables/reset", req -> {
            req.user();
            JSONObject body = req.json();
            String robotId = Robots.robot(s, body.getString("robotId")).getString("id");
            JSONObject config = body.getJSONObject("consumablesConfig");
            for (Object o : s.list("consumables")) {
                JSONObject c = (JSONObject) o;
                // -1 marks the consumable that was replaced; the others are left as they are
                if (robotId.equals(c.getString("robotId")) && config.getIntValue(RESET_FIELDS[c.getIntValue("type")]) == -1) {
                    c.put("used", 0);
                    c.put("timestamp", System.currentTimeMillis() / 1000);
                    Robots.log(s, Robots.robot(s, robotId), "Replaced " + c.getString("name"));
                }
            }
            return null;
        });
        s.on("GET", "robot/check-consumable", req -> {
            req.user();
            JSONObject robot = Robots.robot(s, req.need("robotId"));
            StringBuilder worn = new StringBuilder();
            for (Object o : s.list("consumables")) {
                JSONObject c = (JSONObject) o;
                if (robot.getString("id").equals(c.getString("robotId")) && percent(c) <= WORN_PERCENT) {
                    worn.append(worn.length() == 0 ? "" : ", ").append(c.getString("name")).append(" (").append(percent(c)).append("%)");
                }
            }
            if (worn.length() > 0) {
                JSONObject warning = new JSONObject(true);
                warning.put("robotId", robot.getString("id"));
                warning.put("title", "Consumables worn");
                warning.put("type", "consumable");
                warning.put("msg", robot.getString("name") + ": replace " + worn);
                warning.put("category", 1);
                // the warning goes out over the app's socket, which may still be opening
                for (int i = 0; i < 100 && !s.socketOpen(); i++) {
                    sleep();
                }
                s.push("check_consumable", warning);
            }
            return null;
        });

        s.on("POST", "device/battery/get", req -> setting(s, req, "battery"));
        s.on("POST", "device/battery/update", req -> {
            JSONObject battery = setting(s, req, "battery");
            battery.put("warn_threshold", Integer.parseInt(req.need("warn_threshold")));
            battery.put("up_threshold", Integer.parseInt(req.need("up_threshold")));
            battery.put("auto_charge", Integer.parseInt(req.need("auto_charge")));
            return null;
        });
        s.on("POST", "device/battery/recovery", req -> restore(s, req, "battery"));

        s.on("POST", "device/volume/get", req -> {
            JSONObject volume = (JSONObject) setting(s, req, "volume").clone();
            volume.put("volume", volume.getIntValue("audioVolume"));
            return volume;
        });
        s.on("POST", "device/volume/update", req -> {
            JSONObject volume = setting(s, req, "volume");
            volume.put("audioVolume", Integer.parseInt(req.need("volume")));
            if (req.param("enableAudio") != null) {
                volume.put("enableAudio", Boolean.parseBoolean(req.param("enableAudio")));
            }
            return null;
        });

        s.on("POST", "device/cleanmode/get", req -> setting(s, req, "cleanmode").getJSONArray(req.need("type")));
        s.on("POST", "device/cleanmode/update", req -> {
            setting(s, req, "cleanmode").put(req.need("type"), JSON.parseArray(req.need("mode")));
            return null;
        });
        s.on("POST", "device/cleanmode/recovery", req -> {
            String type = req.need("type");
            setting(s, req, "cleanmode").put(type, copy(defaults(s).getJSONObject("cleanmode").getJSONArray(type)));
            return null;
        });

        s.on("GET", "device/plannerConfig/*", req -> {
            JSONObject data = new JSONObject(true);
            JSONObject robot = settings(s, req, tail(req));
            data.put("trajOptMaxVel", robot.containsKey("speed") ? robot.getString("speed") : defaults(s).getString("speed"));
            return data;
        });
        s.on("PUT", "device/plannerConfig/*", req -> {
            JSONObject robot = settings(s, req, tail(req));
            robot.put("speed", req.json().getString("trajOptMaxVel"));
            JSONObject data = new JSONObject(true);
            data.put("trajOptMaxVel", robot.getString("speed"));
            return data;
        });

        s.on("GET", "device/robotConfig/*", req -> {
            return section(s, settings(s, req, tail(req)), "robotConfig");
        });
        s.on("PUT", "device/robotConfig/*", req -> {
            JSONObject config = section(s, settings(s, req, tail(req)), "robotConfig");
            for (String flag : new String[]{"highEfficiencyMode", "toResumeTask", "needAttachSide"}) {
                String value = req.json().getString(flag);
                if (value != null) {
                    config.put(flag, Boolean.parseBoolean(value));
                }
            }
            return null;
        });

        s.on("GET", "robot/secureConfig", req -> secure(section(s, settings(s, req, req.need("robotId")), "secure")));
        s.on("POST", "robot/secureConfig", req -> {
            JSONObject body = req.json();
            JSONObject secure = section(s, settings(s, req, body.getString("robotId")), "secure");
            // an empty password is one the app does not change
            for (String key : new String[]{"screenLockPassword", "securePassword"}) {
                String value = body.getString(key);
                if (value != null && !value.isEmpty()) {
                    secure.put(key, FleetServer.decodePassword(value));
                }
            }
            return secure(secure);
        });
        s.on("POST", "robot/secureConfig/screen/reset", req -> resetPassword(s, req, "screenLockPassword"));
        s.on("POST", "robot/secureConfig/secure/reset", req -> resetPassword(s, req, "securePassword"));
    }

    /** A consumable as MaterialgetBean.DataBean; its id is the robot's, as the reset sends it back. */
    private static JSONObject material(JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("id", c.getString("robotId"));
        row.put("type", c.getString("type"));
        row.put("name", c.getString("name"));
        row.put("title", c.getString("title"));
        row.put("info", c.getString("info"));
        row.put("suggest", c.getString("suggest"));
        row.put("buy", c.getString("buy"));
        row.put("icon", c.getString("icon"));
        row.put("total", c.getIntValue("total"));
        row.put("work", String.valueOf(c.getIntValue("used")));
        row.put("left", String.valueOf(c.getIntValue("total") - c.getIntValue("used")));
        row.put("percent", percent(c));
        row.put("timestamp", c.getLongValue("timestamp"));
        return row;
    }

    static int percent(JSONObject c) {
        return Math.max(0, (c.getIntValue("total") - c.getIntValue("used")) * 100 / c.getIntValue("total"));
    }

    private static String tail(Req req) {
        return req.path.substring(req.path.lastIndexOf('/') + 1);
    }

    private static JSONObject defaults(FleetServer s) {
        return s.state.getJSONObject("settingDefaults");
    }

    /** The settings of the robot (which must exist), for a logged-in user. */
    private static JSONObject settings(FleetServer s, Req req, String robotId) {
        req.user();
        String id = Robots.robot(s, robotId).getString("id");
        JSONObject all = s.state.getJSONObject("settings");
        JSONObject robot = all.getJSONObject(id);
        if (robot == null) {
            robot = new JSONObject(true);
            all.put(id, robot);
        }
        return robot;
    }

    /** One part of the robot's settings; the default until the robot has its own. */
    private static JSONObject section(FleetServer s, JSONObject robot, String name) {
        if (!robot.containsKey(name)) {
            robot.put(name, copy(defaults(s).get(name)));
        }
        return robot.getJSONObject(name);
    }

    /** One part of the settings of the robot of the form parameter "id". */
    private static JSONObject setting(FleetServer s, Req req, String name) {
        return section(s, settings(s, req, req.need("id")), name);
    }

    private static Object restore(FleetServer s, Req req, String name) {
        settings(s, req, req.need("id")).put(name, copy(defaults(s).get(name)));
        return null;
    }

    private static Object resetPassword(FleetServer s, Req req, String key) {
        JSONObject secure = section(s, settings(s, req, req.json().getString("robotId")), "secure");
        secure.put(key, defaults(s).getJSONObject("secure").getString(key));
        return secure(secure);
    }

    /** The passwords as PwdBean.DataBean, Base64 as the app sends them. */
    private static JSONObject secure(JSONObject secure) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"screenLockPassword", "securePassword"}) {
            data.put(key, java.util.Base64.getEncoder().encodeToString(secure.getString(key).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(Object value) {
        return (T) JSON.parse(JSON.toJSONString(value));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
