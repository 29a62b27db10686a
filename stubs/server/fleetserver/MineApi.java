/*
 * Part of the fleet server stand-in (see FleetServer): the own account of the Mine tab — nickname,
 * avatar (the uploaded picture is kept and served), bound phone, account deletion, and the
 * notification switch that the tab sets when it opens.
 */
package fleetserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

class MineApi implements FleetServer.Installer {

    @Override
    public void install(FleetServer s) {
        s.on("POST", "account/updateuserinfo", req -> {
            JSONObject user = req.user();
            byte[] image = req.files.get("image");
            if (image != null) {
                String name = "avatar-" + user.getString("openid") + "-" + s.newId("") + ".jpg";
                files(s).put(name, Base64.getEncoder().encodeToString(image));
                user.put("avatar", s.baseUrl() + "files/" + name);
                JSONObject data = new JSONObject(true);
                data.put("avatar", user.getString("avatar"));
                return data;
            }
            String nike = req.param("nike");
            if (nike != null) {
                user.put("nike", nike);
            }
            String phone = req.param("phone");
            if (phone != null) {
                JSONObject owner = s.findUser("phone", phone);
                if (owner != null && owner != user) {
                    throw new FleetServer.Failure(602, "This phone number is bound to another account");
                }
                user.put("phone", phone);
                return FleetServer.ok(phone);
            }
            return null;
        });
        // every served file: the uploaded avatars and the reports' exports (ReportsApi)
        s.on("GET", "files/*", req -> {
            String name = req.path.substring("files/".length());
            String data = files(s).getString(name);
            Object export = s.state.getJSONObject("exports").get(name);
            if (data == null && export == null) {
                throw new FleetServer.Failure(404, "no such file");
            }
            return data != null ? Base64.getDecoder().decode(data) : export;
        });
        s.on("POST", "account/unregister", req -> {
            JSONObject user = req.user();
            String phone = req.need("phone");
            if (!phone.equals(user.getString("phone"))) {
                throw new FleetServer.Failure(602, "This phone number is not bound to this account");
            }
            String sent = s.smsCode(phone, 5);
            if (sent == null || !sent.equals(req.param("verifycode"))) {
                throw new FleetServer.Failure(601, "Wrong verification code");
            }
            s.sessions().remove(user.getString("openid"));
            s.list("users").remove(user);
            return null;
        });
    }

    private static JSONObject files(FleetServer s) {
        JSONObject files = s.state.getJSONObject("files");
        if (files == null) {
            files = new JSONObject();
            s.state.put("files", files);
        }
        return files;
    }
}
