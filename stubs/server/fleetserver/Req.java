/*
 * Part of the fleet server stand-in (see FleetServer): one request the app made, with its
 * parameters read from the query, a form, a multipart body or a JSON body.
 */
package fleetserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public class Req {
    private final FleetServer server;
    public final String method;
    /** Path below /fleetapi/. */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Files of a multipart body: field name → bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The raw body when it is JSON, else null. */
    public final String body;
    public final String token;
    public final String language;

    Req(FleetServer server, RecordedRequest request, String path) {
        this.server = server;
        this.method = request.getMethod();
        this.path = path;
        this.token = request.getHeader("Token");
        this.language = request.getHeader("Language");
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        byte[] bytes = request.getBody().readByteArray();
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (contentType.startsWith("application/json")) {
            body = text;
        } else {
            body = null;
            if (contentType.startsWith("application/x-www-form-urlencoded") && !text.isEmpty()) {
                HttpUrl form = HttpUrl.parse("http://form/?" + text);
                for (String name : form.queryParameterNames()) {
                    params.put(name, form.queryParameter(name));
                }
            } else if (contentType.startsWith("multipart/form-data")) {
                readMultipart(contentType, bytes);
            }
        }
    }

    private void readMultipart(String contentType, byte[] bytes) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] value = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be there. */
    public String need(String name) {
        String value = params.get(name);
        if (value == null) {
            throw new FleetServer.Failure(400, "missing " + name);
        }
        return value;
    }

    public JSONObject json() {
        return body == null ? new JSONObject() : JSON.parseObject(body);
    }

    /** The logged-in user of this request; an unknown or ended session answers 503. */
    public JSONObject user() {
        String openid = null;
        for (Map.Entry<String, Object> session : server.sessions().entrySet()) {
            String t = token != null && !token.isEmpty() ? token : params.get("token");
            if (session.getValue().equals(t)) {
                openid = session.getKey();
            }
        }
        JSONObject user = openid == null ? null : server.findUser("openid", openid);
        if (user == null) {
            throw new FleetServer.Failure(503, "Login expired, please log in again");
        }
        return user;
    }
}
