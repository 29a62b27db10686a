/*
 * Part of the fleet server stand-in (see FleetServer): the settings of the Mine tab — message
 * notice switches, the app's versions and their APK files, and the organisation's users with their
 * projects and roles.
 */
package fleetserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Mine2Api implements FleetServer.Installer {
    /** Message types of user/msgCnf, by the msgType number the app sends. */
    private static final String[] MSG_TYPES = {"sysNotice", "deviceUpdateMsg", "operationLog", "exceptionAlert"};

    @Override
    public void install(FleetServer s) {
        JSONObject seed = FleetServer.seed("fleet-seed-mine2.json");
        // a disabled member of the organisation and an account in none of its projects
        s.list("users").addAll((JSONArray) seed.remove("users"));
        s.state.putAll(seed);

        s.on("GET", "user/msgCnf", req -> msgCnf(req.user()));
        s.on("PUT", "user/msgCnf", req -> {
            JSONObject cnf = msgCnf(req.user());
            JSONObject body = req.json();
            int type = body.getIntValue("msgType");
            if (!body.containsKey("msgType") || type < 0 || type >= MSG_TYPES.length || !body.containsKey("turnedOn")) {
                throw new FleetServer.Failure(400, "Unknown message type");
            }
            cnf.put(MSG_TYPES[type], body.getBooleanValue("turnedOn"));
            return cnf;
        });

        s.on("POST", "about/version", req -> {
            JSONObject latest = null;
            for (Object o : s.list("appVersions")) {
                JSONObject v = (JSONObject) o;
                if (latest == null || v.getIntValue("versioncode") > latest.getIntValue("versioncode")) {
                    latest = v;
                }
            }
            return latest == null ? null : version(s, latest);
        });
        s.on("POST", "about/version/list", req -> {
            JSONArray list = new JSONArray();
            for (Object o : s.list("appVersions")) {
                list.add(version(s, (JSONObject) o));
            }
            list.sort((a, b) -> ((JSONObject) b).getIntValue("versioncode") - ((JSONObject) a).getIntValue("versioncode"));
            return list;
        });
        // each version's APK, at the address its answer names; a file no version names is a 404
        for (Object o : s.list("appVersions")) {
            String file = ((JSONObject) o).getString("file");
            s.on("GET", "about/download/" + file, req -> apk());
        }

        s.on("POST", "account/userlist", req -> {
            admin(req);
            JSONArray list = new JSONArray();
            for (Object o : s.list("users")) {
                JSONObject user = (JSONObject) o;
                if (member(user)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", user.getString("openid"));
                    row.put("name", user.getString("nike"));
                    row.put("account", user.getString("username"));
                    row.put("status", user.getIntValue("status"));
                    row.put("avatar", user.getString("avatar"));
                    row.put("isonline", user.getIntValue("online"));
                    row.put("appRole", user.getIntValue("role"));
                    list.add(row);
                }
            }
            return list;
        });
        // removed from all the organisation's projects, the user is no longer one of its members
        s.on("POST", "account/userremove", req -> {
            JSONObject me = admin(req);
            JSONObject user = s.require("users", "openid", req.need("id"));
            if (user == me) {
                throw new FleetServer.Failure(400, "You cannot remove yourself");
            }
            user.put("projects", new JSONArray());
            user.put("robotId", "");
            return null;
        });

        s.on("POST", "user/addUser2Project", req -> {
            admin(req);
            JSONObject body = req.json();
            String account = body.getString("account");
            JSONObject user = s.findUser("username", account);
            if (user == null) {
                user = s.findUser("phone", account);
            }
            if (user == null) {
                throw new FleetServer.Failure(404, "No user with this account or phone number");
            }
            addProjects(s, user, body.getJSONArray("projectIds"));
            String role = body.getString("appRole");
            if (role != null && !role.isEmpty()) {
                setRole(user, role);
            }
            return null;
        });
        s.on("POST", "user/addProject2User", req -> {
            admin(req);
            JSONObject body = req.json();
            addProjects(s, s.require("users", "openid", body.getString("userId")), body.getJSONArray("projectIds"));
            return null;
        });
        s.on("POST", "user/removeUserFromProject", req -> {
            admin(req);
            JSONObject body = req.json();
            JSONObject user = s.require("users", "openid", body.getString("userId"));
            user.getJSONArray("projects").removeAll(body.getJSONArray("projectIds"));
            return null;
        });
        s.on("PUT", "user/updateUserAppRole", req -> {
            admin(req);
            JSONObject body = req.json();
            String role = body.getString("appRole");
            if (!"0".equals(role) && !"2".equals(role)) {
                throw new FleetServer.Failure(400, "Unknown role");
            }
            setRole(s.require("users", "openid", body.getString("userId")), role);
            return null;
        });
        s.on("GET", "user/queryUserProjects", req -> {
            admin(req);
            JSONObject user = s.require("users", "openid", req.need("userId"));
            JSONObject data = new JSONObject(true);
            data.put("userId", user.getString("openid"));
            data.put("username", user.getString("username"));
            data.put("account", user.getString("username"));
            data.put("telNum", user.getString("phone"));
            data.put("orgId", s.state.getJSONObject("organisation").getString("id"));
            JSONArray projects = new JSONArray();
            for (Object p : s.list("projects")) {
                if (user.getJSONArray("projects").contains(((JSONObject) p).getString("id"))) {
                    projects.add(project(s, (JSONObject) p));
                }
            }
            data.put("projects", projects);
            return data;
        });
        // the organisation's projects the user is not in yet (all of them without a user)
        s.on("GET", "project/userNotBelongProjects", req -> {
            admin(req);
            String userId = req.param("userId");
            JSONArray mine = userId == null ? new JSONArray() : s.require("users", "openid", userId).getJSONArray("projects");
            JSONArray list = new JSONArray();
            for (Object p : s.list("projects")) {
                if (!mine.contains(((JSONObject) p).getString("id"))) {
                    list.add(project(s, (JSONObject) p));
                }
            }
            return list;
        });
    }

    /** The user's notice switches, all on until the user changes one. */
    private static JSONObject msgCnf(JSONObject user) {
        JSONObject cnf = user.getJSONObject("msgCnf");
        if (cnf == null) {
            cnf = new JSONObject(true);
            for (String type : MSG_TYPES) {
                cnf.put(type, true);
            }
            user.put("msgCnf", cnf);
        }
        return cnf;
    }

    private static JSONObject version(FleetServer s, JSONObject v) {
        JSONObject data = new JSONObject(true);
        data.put("id", v.getIntValue("id"));
        data.put("versioncode", v.getIntValue("versioncode"));
        data.put("versionname", v.getString("versionname"));
        data.put("url", s.baseUrl() + "about/download/" + v.getString("file"));
        data.put("content", v.getString("content"));
        data.put("time", v.getString("time"));
        data.put("title", v.getString("title"));
        data.put("type", 0);
        return data;
    }

    private static byte[] apkBytes;

    /**
     * An APK-named zip (a manifest and 1.5 MB of code bytes), made once per JVM. It is not signed:
     * the app's signature check refuses it.
     */
    private static synchronized byte[] apk() {
        if (apkBytes == null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write("<manifest package=\"com.lorvera.washingrobot\"/>".getBytes(StandardCharsets.UTF_8));
                    byte[] code = new byte[1536 * 1024];
                    new Random(165).nextBytes(code);
                    CRC32 crc = new CRC32();
                    crc.update(code);
                    ZipEntry dex = new ZipEntry("classes.dex");
                    dex.setMethod(ZipEntry.STORED);
                    dex.setSize(code.length);
                    dex.setCrc(crc.getValue());
                    zip.putNextEntry(dex);
                    zip.write(code);
                }
                apkBytes = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return apkBytes;
    }

    /** The request's user, who must be an admin (1) or a project admin (2). */
    private static JSONObject admin(Req req) {
        JSONObject user = req.user();
        if (user.getIntValue("is_admin") == 0) {
            throw new FleetServer.Failure(403, "No permission");
        }
        return user;
    }

    /** A member of the organisation: its admin, or a user in one of its projects. */
    private static boolean member(JSONObject user) {
        return user.getIntValue("is_admin") == 1 || !user.getJSONArray("projects").isEmpty();
    }

    private static void addProjects(FleetServer s, JSONObject user, JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            throw new FleetServer.Failure(400, "Select a project");
        }
        JSONArray projects = user.getJSONArray("projects");
        for (Object id : ids) {
            s.require("projects", "id", id);
            if (!projects.contains(id)) {
                projects.add(id);
            }
        }
    }

    /** The role is also the user's is_admin of the next login (0 user, 2 project manager). */
    private static void setRole(JSONObject user, String role) {
        user.put("role", role);
        user.put("is_admin", Integer.parseInt(role));
    }

    private static JSONObject project(FleetServer s, JSONObject p) {
        JSONObject row = new JSONObject(true);
        row.put("projectId", p.getString("id"));
        row.put("projectName", p.getString("name"));
        row.put("orgId", s.state.getJSONObject("organisation").getString("id"));
        return row;
    }
}
