/*
 * Part of the fleet server stand-in (see FleetServer): accounts — login, SMS codes, registration,
 * password reset, logout, the organisation and the agreement pages.
 */
package fleetserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

class AccountApi implements FleetServer.Installer {
    private final Random random = new Random();

    @Override
    public void install(FleetServer s) {
        s.on("POST", "account/login", req -> {
            JSONObject user;
            String phone = req.param("phone");
            if (phone != null) {
                checkCode(s, phone, 0, req.param("verifycode"));
                user = s.findUser("phone", phone);
                if (user == null) {
                    throw new FleetServer.Failure(502, "This phone number has no account");
                }
            } else {
                user = s.findUser("username", req.need("username"));
                if (user == null || !user.getString("password").equals(FleetServer.decodePassword(req.need("password")))) {
                    throw new FleetServer.Failure(501, "Wrong account or password");
                }
            }
            String token = s.sessions().getString(user.getString("openid"));
            // is_new_token=0 (adding a saved account) keeps the session that is already open
            if (token == null || !"0".equals(req.param("is_new_token"))) {
                token = UUID.randomUUID().toString();
                s.sessions().put(user.getString("openid"), token);
            }
            return loginData(user, token);
        });
        s.on("POST", "account/sendsms", req -> {
            // Unlike the real server, this stub sends no SMS: the six-digit code is only kept in
            // state under "phone#type", where smsCode reads it back.
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes(s).put(req.need("phone") + "#" + req.need("type"), code);
            return null;
        });
        s.on("POST", "account/verify", req -> {
            checkCode(s, req.need("phone"), Integer.parseInt(req.need("type")), req.param("verifycode"));
            return null;
        });
        s.on("POST", "account/register", req -> {
            String phone = req.need("phone");
            checkCode(s, phone, 1, req.param("verifycode"));
            if (s.findUser("username", req.need("username")) != null) {
                throw new FleetServer.Failure(504, "The user name is taken");
            }
            JSONObject user = new JSONObject(true);
            user.put("userId", s.list("users").size() + 1);
            user.put("openid", s.newId("u-"));
            user.put("username", req.need("username"));
            user.put("password", FleetServer.decodePassword(req.need("password")));
            user.put("phone", phone);
            user.put("nike", req.need("username"));
            user.put("avatar", "");
            user.put("is_admin", 0);
            user.put("projects", new com.alibaba.fastjson.JSONArray());
            user.put("role", "0");
            user.put("robotId", "");
            user.put("status", 1);
            s.list("users").add(user);
            return null;
        });
        s.on("POST", "account/forgetpassword", req -> {
            String phone = req.need("phone");
            checkCode(s, phone, 2, req.param("verifycode"));
            JSONObject user = s.findUser("phone", phone);
            if (user == null) {
                throw new FleetServer.Failure(502, "This phone number has no account");
            }
            user.put("password", FleetServer.decodePassword(req.need("password")));
            return null;
        });
        s.on("POST", "account/logout", req -> {
            s.sessions().remove(req.user().getString("openid"));
            return null;
        });
        s.on("POST", "account/userorgan", req -> {
            req.user();
            return s.state.getJSONObject("organisation");
        });
        s.on("GET", "about/useragreement", req -> page("User Agreement"));
        s.on("GET", "about/private", req -> page("Privacy Policy"));
    }

    static JSONObject loginData(JSONObject user, String token) {
        JSONObject data = new JSONObject(true);
        data.put("userId", user.getIntValue("userId"));
        data.put("username", user.getString("username"));
        data.put("token", token);
        data.put("openid", user.getString("openid"));
        data.put("is_admin", user.getIntValue("is_admin"));
        data.put("avatar", user.getString("avatar"));
        data.put("nike", user.getString("nike"));
        data.put("phone", user.getString("phone"));
        return data;
    }

    private static JSONObject codes(FleetServer s) {
        JSONObject codes = s.state.getJSONObject("smsCodes");
        if (codes == null) {
            codes = new JSONObject();
            s.state.put("smsCodes", codes);
        }
        return codes;
    }

    /** The last code sent to that phone for that purpose, or null (what the user reads in the SMS). */
    static String smsCode(FleetServer s, String phone, int type) {
        return codes(s).getString(phone + "#" + type);
    }

    private static void checkCode(FleetServer s, String phone, int type, String code) {
        String sent = smsCode(s, phone, type);
        if (sent == null || !sent.equals(code)) {
            throw new FleetServer.Failure(601, "Wrong verification code");
        }
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>The terms of the fleet service.</p></body></html>";
    }
}
