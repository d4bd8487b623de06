package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The room server's socket (an OkHttp WebSocket to the address the enter reply gives), which the
 * room and chat clients of a room share: it logs in with the room token, sends JSON messages named
 * by their message_type, hands out what arrives (on the main thread) parsed by type, and after a
 * dropped socket connects and logs in again until disconnect() or a refused login. The messages
 * are listed at the top of the stand-in room server (stubs/liveapi/LiveRoomSocket.java).
 */
public class LPRoomSocket extends WebSocketListener {

    private static final long RECONNECT_DELAY_SECONDS = 1;
    private static final int CLOSE_NORMAL = 1000;

    /**
     * A login the server refused: its code and message.
     */
    public static class LoginRefusal extends RuntimeException {
        public final int code;

        LoginRefusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Its own client: the socket never shares a pooled connection with the HTTP calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final String address;
    private final String token;
    private final Subject<JsonObject> received = PublishSubject.<JsonObject>create().toSerialized();
    /**
     * What arrives, on the main thread through one queue: each receiver sees the messages in the
     * order they came, whatever their types (a stroke's appends never pass its add).
     */
    private final Observable<JsonObject> receivedOnMain = received.observeOn(AndroidSchedulers.mainThread()).share();
    private WebSocket socket;
    private SingleSubject<LPResRoomLoginModel> pendingLogin;
    /**
     * Once a login succeeded, a dropped socket connects again.
     */
    private boolean loggedIn;
    private boolean closed;
    private Disposable reconnect;
    /**
     * Whether the first login asks the server to refuse it rather than put out an older session of
     * the same teacher (LiveSDK.checkTeacherUnique); logins after a drop never ask.
     */
    private boolean checkUnique;

    public LPRoomSocket(String address, String token) {
        this.address = address;
        this.token = token;
    }

    public void setCheckUnique(boolean checkUnique) {
        this.checkUnique = checkUnique;
    }

    /**
     * Connects and logs in: the login reply, or the refusal or failure that ended it.
     */
    public synchronized Single<LPResRoomLoginModel> login() {
        connect();
        return pendingLogin;
    }

    private synchronized void connect() {
        pendingLogin = SingleSubject.create();
        socket = client.newWebSocket(new Request.Builder().url(address).build(), this);
        send("login", json("token", token, "check_unique", checkUnique && !loggedIn));
    }

    /**
     * Sends payload (left as it is) as a message of messageType; a message sent while the socket is
     * down is lost.
     */
    public synchronized void send(String messageType, JsonObject payload) {
        JsonObject message = payload.deepCopy();
        message.addProperty("message_type", messageType);
        if (socket != null && !closed) {
            socket.send(message.toString());
        }
    }

    /**
     * The messages of these types from now on, parsed as type, on the main thread.
     */
    public <T> Observable<T> receive(Class<T> type, String... messageTypes) {
        List<String> types = Arrays.asList(messageTypes);
        return receivedOnMain.filter(message -> types.contains(message.get("message_type").getAsString()))
                .map(message -> LPJsonUtils.gson.fromJson(message, type));
    }

    /**
     * An object of the names and values given in turn, each value as Gson writes it.
     */
    public static JsonObject json(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value : LPJsonUtils.gson.toJsonTree(value));
        }
        return object;
    }

    /**
     * Closes the socket for good.
     */
    public synchronized void disconnect() {
        closed = true;
        LPRxUtils.dispose(reconnect);
        if (socket != null) {
            socket.close(CLOSE_NORMAL, null);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            if ("login_res".equals(message.get("message_type").getAsString())) {
                int code = message.get("code").getAsInt();
                if (code == 0) {
                    loggedIn = true;
                    pendingLogin.onSuccess(LPJsonUtils.gson.fromJson(message, LPResRoomLoginModel.class));
                } else {
                    closed = true;
                    webSocket.close(CLOSE_NORMAL, null);
                    pendingLogin.onError(new LoginRefusal(code, message.get("msg").getAsString()));
                }
            }
        }
        received.onNext(message);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(CLOSE_NORMAL, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        dropped(webSocket, new IOException("the room server closed the socket: " + code));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        dropped(webSocket, t);
    }

    private synchronized void dropped(WebSocket webSocket, Throwable cause) {
        if (webSocket != socket) {
            return;
        }
        if (!pendingLogin.hasValue() && !pendingLogin.hasThrowable()) {
            pendingLogin.onError(cause);
        }
        if (loggedIn && !closed) {
            reconnect = Observable.timer(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS).subscribe(tick -> reconnect());
        }
    }

    private synchronized void reconnect() {
        if (!closed) {
            connect();
        }
    }
}
