/*
 * Stand-in for the fleet API server (the cloud service that commands the cleaning robots), written
 * for this project's tests and start command. It is not the real server: it serves the endpoints the
 * app calls, in the JSON shapes the app's beans parse, from an in-memory state seeded by
 * fleet-seed*.json, keeps what it is sent, and pushes robot events over the app's web socket.
 */
package fleetserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class FleetServer {
    static final String PREFIX = "/fleetapi/";
    private static FleetServer instance;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, SocketRoute> socketRoutes = new ConcurrentHashMap<>();
    private final List<Installer> installers = new ArrayList<>();
    /** Every API request the app made since the last reset, oldest first. */
    public final List<Req> calls = new CopyOnWriteArrayList<>();
    /** Every text the app sent over its web socket since the last reset. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
    /** The state: seed data plus what the app sent. */
    public volatile JSONObject state;

    public interface Route {
        Object handle(Req req);
    }

    /** Handles one kind of text the app sends over its web socket. */
    public interface SocketRoute {
        void handle(JSONObject message);
    }

    /** Each part of the API adds its routes (and seed data) here. */
    public interface Installer {
        void install(FleetServer server);
    }

    /**
     * The server of this test class loader, on the port of the system property fleet.port. A second
     * class loader of the same JVM (another Robolectric configuration) finds that port taken: its
     * server takes a free one and points the app's settings (fleet.api, fleet.ws) at it.
     */
    public static synchronized FleetServer get() {
        if (instance == null) {
            instance = new FleetServer();
            int port = Integer.getInteger("fleet.port", 0);
            try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                probe.setReuseAddress(true);
            } catch (IOException taken) {
                port = -1;
            }
            if (port >= 0) {
                instance.start(port);
            } else {
                instance.start(0);
                System.setProperty("fleet.api", instance.baseUrl());
                System.setProperty("fleet.ws", "ws://127.0.0.1:" + instance.server.getPort() + PREFIX + "websocketapp/");
            }
        }
        return instance;
    }

    private FleetServer() {
        installers.add(new AccountApi());
        installers.add(new DeviceApi());
        installers.add(new SettingsApi());
        installers.add(new PlansApi());
        installers.add(new TasksApi());
        installers.add(new Mine2Api());
        installers.add(new MineApi());
        installers.add(new ReportsApi());
        installers.add(new MessagesApi());
        installers.add(new MapsApi());
        reset();
    }

    private void start(int port) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return FleetServer.this.dispatch(request);
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new IllegalStateException("fleet stand-in cannot start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + PREFIX;
    }

    /** Back to the seed data: forgets sessions, calls and sockets. */
    public synchronized void reset() {
        for (WebSocket socket : sockets.keySet()) {
            socket.close(1001, "reset");
        }
        sockets.clear();
        calls.clear();
        received.clear();
        routes.clear();
        socketRoutes.clear();
        state = seed("fleet-seed.json");
        for (Installer installer : installers) {
            installer.install(this);
        }
    }

    /** Reads a seed file from the class path. */
    public static JSONObject seed(String name) {
        try (InputStream in = FleetServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing seed " + name);
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a route; path is relative to /fleetapi/, a trailing "*" matches the rest. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Adds a handler for the web-socket texts of that "type"; a Failure it throws is dropped. */
    public void onSocket(String type, SocketRoute route) {
        socketRoutes.put(type, route);
    }

    // ---- answers

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("message", "success");
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(int code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** Thrown by a route to answer with an error code. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (!path.startsWith(PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        path = path.substring(PREFIX.length());
        if (path.startsWith("websocketapp/")) {
            String[] parts = path.split("/");
            if (parts.length < 3 || findUser("openid", parts[1]) == null || !parts[2].equals(sessions().getString(parts[1]))) {
                return new MockResponse().setResponseCode(401);
            }
            return new MockResponse().withWebSocketUpgrade(new SocketListener(parts[1]));
        }
        Req req = new Req(this, request, path);
        calls.add(req);
        Route route = routes.get(request.getMethod() + " " + path);
        if (route == null) {
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String key = entry.getKey();
                if (key.endsWith("*") && (request.getMethod() + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                    route = entry.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + request.getMethod() + " " + path);
        }
        Object answer;
        try {
            synchronized (this) {
                answer = route.handle(req);
            }
        } catch (Failure f) {
            answer = fail(f.code, f.getMessage());
        }
        if (answer instanceof byte[]) {
            return new MockResponse().setBody(new okio.Buffer().write((byte[]) answer))
                    .setHeader("Content-Type", "application/octet-stream");
        }
        if (answer instanceof String) {
            return new MockResponse().setBody((String) answer).setHeader("Content-Type", "text/html; charset=utf-8");
        }
        JSONObject reply = answer instanceof JSONObject && ((JSONObject) answer).containsKey("code")
                ? (JSONObject) answer : ok(answer);
        return new MockResponse().setBody(reply.toJSONString()).setHeader("Content-Type", "application/json");
    }

    // ---- state helpers

    public JSONArray list(String name) {
        JSONArray list = state.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            state.put(name, list);
        }
        return list;
    }

    public JSONObject find(String listName, String key, Object value) {
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The item of the list with that key, or a 404-style failure. */
    public JSONObject require(String listName, String key, Object value) {
        JSONObject item = find(listName, key, value);
        if (item == null) {
            throw new Failure(404, "no " + listName + " " + value);
        }
        return item;
    }

    public JSONObject findUser(String key, Object value) {
        return find("users", key, value);
    }

    /** openid → token of the logged-in sessions. */
    public JSONObject sessions() {
        JSONObject sessions = state.getJSONObject("sessions");
        if (sessions == null) {
            sessions = new JSONObject();
            state.put("sessions", sessions);
        }
        return sessions;
    }

    public String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** The last call to that path, or null. */
    public Req last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** The last SMS code sent to that phone for that purpose (what the user reads on the phone). */
    public String smsCode(String phone, int type) {
        return AccountApi.smsCode(this, phone, type);
    }

    public int count(String path) {
        int n = 0;
        for (Req call : calls) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    // ---- web socket

    /** Sends a push {"type", "uuid", "data"} to every open socket of the app. */
    public void push(String type, Object data) {
        JSONObject message = new JSONObject(true);
        message.put("type", type);
        message.put("uuid", UUID.randomUUID().toString());
        message.put("data", data);
        String text = message.toJSONString();
        for (WebSocket socket : sockets.keySet()) {
            socket.send(text);
        }
    }

    public boolean socketOpen() {
        return !sockets.isEmpty();
    }

    private class SocketListener extends WebSocketListener {
        private final String openid;

        SocketListener(String openid) {
            this.openid = openid;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.put(webSocket, openid);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject message = JSON.parseObject(text);
            received.add(message);
            SocketRoute route = socketRoutes.get(String.valueOf(message.getString("type")));
            if (route != null) {
                synchronized (FleetServer.this) {
                    try {
                        route.handle(message);
                    } catch (Failure ignored) {
                        // a web-socket command has no answer
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    static String decodePassword(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
    }
}
