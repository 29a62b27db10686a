/*
 * Keeps a single OkHttp web socket for the logged-in user. init stores the client, and connect
 * opens the socket and starts a ping loop on MyOkHttp.mHandler. Each incoming push is acknowledged
 * by its uuid, parsed by type, and posted through EventManager. A task-status push also updates
 * TaskHelper. When the current socket closes or fails, lost() clears it and schedules a reconnect
 * while a login exists. userLogout cancels the ping and reconnect and closes the socket. connect,
 * userLogout and lost are synchronized on the instance, so they see mWebSocket consistently.
 */
package com.lorvera.baselibrary.websocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.baselibrary.httpbean.bean.MaterialBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.socket.WsBean.ConfirmMessageBean;
import com.lorvera.baselibrary.socket.WsBean.LocationResultBean;
import com.lorvera.baselibrary.socket.WsBean.RecordMapsBean;
import com.lorvera.baselibrary.socket.WsBean.RecordMapsResultBean;
import com.lorvera.baselibrary.socket.WsBean.RecordPlansBean;
import com.lorvera.baselibrary.socket.WsBean.TaskStatusBean;
import com.lorvera.baselibrary.socket.imBean.PingBean;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.TaskHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 长连接: the logged-in user's web socket to the fleet server. Each push is
 * {"type": ..., "uuid": ..., "data": {...}}; it is acknowledged by its uuid and turned into the
 * event the screens subscribe to. A ping goes out every {@link #PING_MILLIS}; a lost connection is
 * opened again while the user stays logged in.
 */
public class WebSocketManager {
    private static final WebSocketManager mInstance = new WebSocketManager();
    private static final long PING_MILLIS = 30_000L;
    private static final long RECONNECT_MILLIS = 5_000L;

    /**
     * Stays null until init runs, and connect does nothing before then.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Points to the open socket from connect until lost() or userLogout clears it. It is also the
     * identity used to ignore callbacks from an earlier socket.
     */
    private WebSocket mWebSocket;

    /**
     * Each run sends one ping and schedules the next one 30 s later, so a single post keeps the
     * loop going until the runnable is removed. If no socket exists, sendMessage just returns
     * false.
     */
    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            PingBean pingBean = new PingBean();
            pingBean.language = language();
            sendMessage(JSON.toJSONString(pingBean));
            MyOkHttp.mHandler.postDelayed(this, PING_MILLIS);
        }
    };

    /**
     * Is kept as one field so the exact same Runnable that lost() posts can be removed in
     * userLogout.
     */
    private final Runnable reconnect = this::connect;

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        return mInstance;
    }

    public void init(Context context, OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * Opens the socket of the logged-in user, unless it is open already.
     */
    public synchronized void connect() {
        // Three guards apply. With no client there is nothing to connect with. A non-null socket
        // means the connection is already open or opening. No login means there is no user to
        // connect for. In each case the call is a no-op.
        if (mOkHttpClient == null || mWebSocket != null || LoginCache.loginBean() == null) {
            return;
        }
        Request request = new Request.Builder().url(HttpIp.getIm()).build();
        mWebSocket = mOkHttpClient.newWebSocket(request, new Listener());
        // The pending ping is removed before a new one is posted, so repeated connects never run
        // two ping loops. The first ping goes out after 30 s, not straight away.
        MyOkHttp.mHandler.removeCallbacks(ping);
        MyOkHttp.mHandler.postDelayed(ping, PING_MILLIS);
    }

    public boolean sendMessage(String json) {
        // The field is read once into a local, so a concurrent lost() or logout cannot turn it
        // null between the check and the send.
        WebSocket webSocket = mWebSocket;
        return webSocket != null && webSocket.send(json);
    }

    /**
     * Closes the socket on logout; it stays closed until the next connect.
     */
    public synchronized void userLogout() {
        MyOkHttp.mHandler.removeCallbacks(ping);
        MyOkHttp.mHandler.removeCallbacks(reconnect);
        if (mWebSocket != null) {
            // Code 1000 is a normal closure. The field is cleared at once, so the later onClosed
            // for this socket no longer matches mWebSocket and lost() schedules no reconnect.
            mWebSocket.close(1000, "logout");
            mWebSocket = null;
        }
    }

    private String language() {
        return LocaleUtils.getLanStr(SPUtil.getInstance().getString(Constants.LANGUAGE));
    }

    /**
     * Takes JSON such as {"type": ..., "uuid": "u1", "data": {...}} and acknowledges u1 first. The
     * acknowledgement is sent even when the type is missing or unknown, and even if parsing the
     * data throws afterwards.
     */
    private void onPush(String text) {
        JSONObject message = JSON.parseObject(text);
        String type = message.getString("type");
        String uuid = message.getString("uuid");
        if (uuid != null) {
            ConfirmMessageBean confirm = new ConfirmMessageBean();
            confirm.uuid = uuid;
            confirm.language = language();
            sendMessage(JSON.toJSONString(confirm));
        }
        // data is read as raw JSON text and parsed only after the type has chosen the bean class.
        String data = message.getString("data");
        if (type == null) {
            return;
        }
        switch (type) {
            case Constants.IM_DEVICE_STATUS:
                EventManager.post(new MessageEvent(Constants.PUSH_DEVICE_STATE, JSON.parseObject(data, UsestatusBean.DataBean.class)));
                break;
            case Constants.IM_RECORD_MAPS:
                EventManager.post(new MessageEvent(Constants.PUSH_RECORD_MAPS, JSON.parseObject(data, RecordMapsBean.class)));
                break;
            case Constants.IM_LOCATION_RESULT:
                EventManager.post(new MessageEvent(Constants.LOCATION_RESULT, JSON.parseObject(data, LocationResultBean.class)));
                break;
            case Constants.IM_RECORD_PLANS:
                EventManager.post(new MessageEvent(Constants.PUSH_RECORD_PLAN, JSON.parseObject(data, RecordPlansBean.class)));
                break;
            case Constants.IM_TASK_STATUS:
                TaskStatusBean taskStatus = JSON.parseObject(data, TaskStatusBean.class);
                // The shared task id is updated before the event is posted, so subscribers that
                // read TaskHelper see the new value. A null taskid is stored as "".
                TaskHelper.getInstance().taskId = taskStatus.taskid == null ? "" : taskStatus.taskid;
                EventManager.post(new MessageEvent(Constants.PUSH_TASK_STATUS, taskStatus));
                break;
            case Constants.IM_DEVICE_POSITION:
                EventManager.post(new MessageEvent(Constants.PUSH_DEVICE_POSITION, JSON.parseObject(data, PlanListBean.PointBean.class)));
                break;
            case Constants.IM_RECORD_MAPS_RESULT:
                EventManager.post(new MessageEvent(Constants.PUSH_RECORD_MAPS_RESULT, JSON.parseObject(data, RecordMapsResultBean.class)));
                break;
            case Constants.IM_MATERIAL_WARNING:
                EventManager.post(new MessageEvent(Constants.PUSH_MATERIAL_WARNING, JSON.parseObject(data, MaterialBean.class)));
                break;
            // A login elsewhere posts the logout event. No data is parsed for this type.
            case Constants.IM_OTHER_LOGIN:
                EventManager.post(Constants.LOGOUT_TYPE);
                break;
            // Unknown types are dropped here, after having already been acknowledged above.
            default:
                break;
        }
    }

    /**
     * OkHttp calls these methods on its own thread, not the main thread.
     */
    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // A malformed push is logged together with its raw text, instead of the exception
            // escaping into OkHttp's reader.
            try {
                onPush(text);
            } catch (Exception e) {
                LogUtils.e("WebSocketManager", "bad push: " + text, e);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // This is a close started by the server. Answering it finishes the closing handshake,
            // and the socket is treated as lost right away.
            webSocket.close(1000, null);
            lost(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // onClosed can follow onClosing for the same socket. By then mWebSocket is already
            // null, so this second call does nothing.
            lost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtils.d("WebSocketManager", "connection lost: " + t.getMessage());
            lost(webSocket);
        }
    }

    /**
     * The check ignores callbacks from a socket that has since been replaced or closed by logout.
     * Otherwise the ping stops, and after 5 s connect runs again, rechecking all of its own
     * guards.
     */
    private synchronized void lost(WebSocket webSocket) {
        if (mWebSocket != webSocket) {
            return;
        }
        mWebSocket = null;
        MyOkHttp.mHandler.removeCallbacks(ping);
        if (LoginCache.loginBean() != null) {
            MyOkHttp.mHandler.postDelayed(reconnect, RECONNECT_MILLIS);
        }
    }
}
