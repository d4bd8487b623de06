/*
 * Stand-in for the live-class service's HTTP API (not available): a small working replacement on
 * 127.0.0.1 that answers the paths entering a room needs, as LiveApiService declares them. Rooms,
 * their users and join codes, and the partners' keys and configs come from live-data.json beside
 * this file; the users who enter, the room tokens it issues and the device info it is sent are
 * real state kept in memory. The room socket the enter reply names (login, users, broadcasts,
 * shapes, chat) is served on the same port (LiveRoomSocket beside this file, whose top comment is
 * its wire format): this server's port takes both, and hands the other requests to the HTTP server.
 *
 * Start it alone: mvn -q compile exec:java -Dexec.mainClass=liveapi.LiveApiServer [-Dexec.args=PORT]
 * and run the app with -Dlive.api.baseUrl=http://127.0.0.1:PORT/
 *
 * The contract. Every call is a form POST; every reply is {code, msg, data}: code 0 is success,
 * any other code a refusal that msg explains (data is then null); an unknown path answers HTTP 404.
 * - appapi/room/quickenter: code (a room's join code), name (the user's name), [user_avatar]. A
 *   room's room_code lets students in (one user per name, made on first entry), its teacher_code
 *   its teacher.
 * - appapi/room/enter: room_id, user_number, user_name, user_role (0 student, 1 teacher,
 *   2 assistant), [user_avatar, group_id], sign: the md5 (lower-case hex) of the other fields
 *   sorted by name as "name=value&..." followed by "&partner_key=KEY" (see sign()). The partner's
 *   own server signs; a user number the room does not know joins its users.
 *   Both take [as_camera] (1: a phone entering as its user's camera, which publishes in that
 *   user's place beside the user's own client; its token says so to the room socket) and answer
 *   data {room_info, user_info, teacher (when the room has one), partner_id, partner_config
 *   (max_video_definition: the highest capture definition, 0 low, 1 high, 4 360p, 2 720p, 3 1080p),
 *   token, rtc_sign (the media core stand-in's token for the room's media: stubs/vloudcore),
 *   expressions (the partner's chat emoji [{name, key, box_name, url}]; their images are not served),
 *   room_server, chat_server, as_camera}: room_info {room_id, title, room_type (0 single,
 *   1 multi, 2 small group, 3 double teachers, 4 new small group, 5 one-on-one), class_sub_type,
 *   web_rtctype, start_time, end_time (unix seconds), start_timets (start_time in ms), [max_active_users (the seats for students on
 *   stage)]}, a user {user_id, number,
 *   name, type (0 student, 1 teacher, 2 assistant), avatar, group_id}, the addresses ws:// URLs.
 *   Refusals: WRONG_CODE, NO_SUCH_ROOM, BAD_SIGN, CLASS_OVER (end_time has passed), ROOM_FULL
 *   (max_students reached by others).
 * - The calls below send room_id and token (the enter reply's); a token of another room or none
 *   is refused with BAD_TOKEN.
 * - appapi/detection/saveDeviceInfo: the device fields (camera_status, mic_status, ...) are kept
 *   per user (deviceInfo()); data {}.
 * - appapi/video/getWarmingUpVideoList: data {list: [url, ...]} (the videos played before class).
 * - appapi/room/getChatQuickReplyList: data {list: [text, ...]}.
 * - appapi/room/getSelfStudyTip: data {title, content}: the study room's note ({} when it has none).
 * - appapi/room/getPlaybackStatus: data {status (0 nothing recorded, 1 recorded and not yet made a
 *   playback, 2 the playback made: LiveRoomSocket), is_long_term (room_info's)}.
 *   appapi/room/getRoomBroadcast: data {partner_room_id}: "0", no room here has a broadcast partner.
 * - GET appapi/room/getGraphicLiveList: page -> data {page, list}: the graphic live posts the room
 *   socket keeps, a page at a time (LiveRoomSocket.graphicLivePage).
 * - appapi/doc/uploadChatFile: a multipart form of room_id, token and file (an image) -> data
 *   {fid, name, url, width, height}; the image is kept, and GET appapi/doc/chatFile/FID (the url,
 *   whatever its query, as a page image's) on this port answers it. appapi/room/roomChatReport: message_id,
 *   user_number, content, reasons -> data {}; the report is kept (chatReports()).
 * - Documents, cloud files, study-room questions and money: LiveRoomFiles beside this file.
 * - The device test's speed paths (appapi/detection/download, upload): LiveSpeedTest beside this file.
 */
package liveapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import schoolapi.SchoolApiServer;
import schoolapi.SchoolApiServer.ApiException;
import schoolapi.SchoolApiServer.Call;
import schoolapi.SchoolApiServer.Handler;

public class LiveApiServer {

    static final int OK = 0;
    static final int WRONG_CODE = 1001;
    static final int NO_SUCH_ROOM = 1002;
    static final int BAD_SIGN = 1003;
    static final int CLASS_OVER = 1004;
    static final int ROOM_FULL = 1005;
    static final int BAD_TOKEN = 1006;
    static final int BAD_REQUEST = 1007;

    static final int STUDENT = 0;

    /** Who a token was issued to. */
    static class Entry {
        final JsonObject room;
        final JsonObject user;
        /** A phone as the user's camera. */
        final boolean asCamera;

        Entry(JsonObject room, JsonObject user, boolean asCamera) {
            this.room = room;
            this.user = user;
            this.asCamera = asCamera;
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final JsonObject partners;
    /** Rooms keyed by room id. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, Entry> tokens = new HashMap<>();
    /** The last device info each user sent, keyed by room id and user number. */
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private int nextUserId = 100000;
    /** Uploaded chat images by fid. */
    private final Map<String, byte[]> chatFiles = new HashMap<>();
    private final List<Map<String, String>> chatReports = new ArrayList<>();

    private HttpServer http;
    /** The port's socket: the room socket's upgrades, and every other request passed to http. */
    private ServerSocket front;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final LiveRoomSocket roomSocket = new LiveRoomSocket(tokens::get, this);
    /** Documents, cloud files, study-room questions and the billing paths: LiveRoomFiles. */
    private final LiveRoomFiles files = new LiveRoomFiles(this::requireEntry, this::baseUrl);

    public LiveApiServer() {
        JsonObject data = SchoolApiServer.readData("liveapi/live-data.json");
        partners = data.getAsJsonObject("partners");
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            rooms.put(room.getAsJsonObject().getAsJsonObject("room_info").get("room_id").getAsString(), room.getAsJsonObject());
        }
        routes.put("POST appapi/room/quickenter", this::quickEnter);
        routes.put("POST appapi/room/enter", this::enter);
        routes.put("POST appapi/detection/saveDeviceInfo", this::saveDeviceInfo);
        routes.put("POST appapi/video/getWarmingUpVideoList", call -> list(requireEntry(call).room, "warming_up_videos"));
        routes.put("POST appapi/room/getPlaybackStatus", this::playbackStatus);
        routes.put("POST appapi/room/getRoomBroadcast", call -> {
            requireEntry(call);
            JsonObject answer = new JsonObject();
            answer.addProperty("partner_room_id", "0");
            return answer;
        });
        routes.put("POST appapi/room/getChatQuickReplyList", call -> list(requireEntry(call).room, "quick_replies"));
        routes.put("POST appapi/room/getSelfStudyTip", call -> {
            JsonObject room = requireEntry(call).room;
            return room.has("self_study_tip") ? room.get("self_study_tip") : new JsonObject();
        });
        routes.put("GET appapi/room/getGraphicLiveList", call -> roomSocket.graphicLivePage(requireEntry(call).room
                .getAsJsonObject("room_info").get("room_id").getAsString(), Integer.parseInt(call.param("page"))));
        routes.put("POST appapi/doc/uploadChatFile", this::uploadChatFile);
        routes.put("POST appapi/room/roomChatReport", this::reportChat);
        files.routes(routes);
        roomSocket.files = files;
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static LiveApiServer start(int port) throws IOException {
        LiveApiServer server = new LiveApiServer();
        server.http = SchoolApiServer.listen(0, exchange -> SchoolApiServer.serve(exchange,
                call -> server.routes.get(call.method + " " + call.path), OK, server, JsonNull.INSTANCE));
        server.front = new ServerSocket();
        server.front.setReuseAddress(true);
        server.front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(() -> {
            while (!server.front.isClosed()) {
                try {
                    Socket socket = server.front.accept();
                    server.connections.add(socket);
                    daemon(() -> server.serve(socket));
                } catch (IOException e) {
                    // stopped
                }
            }
        });
        return server;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "live-api");
        thread.setDaemon(true);
        thread.start();
    }

    /** One connection: the room socket when its first request asks for it, else one request piped to http. */
    private void serve(Socket socket) {
        try (Socket client = socket) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = client.getInputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int next = in.read();
                if (next < 0) {
                    return;
                }
                head.write(next);
            }
            if (LiveRoomSocket.isUpgrade(head.toString(StandardCharsets.ISO_8859_1))) {
                roomSocket.serve(client, head.toString(StandardCharsets.ISO_8859_1));
                return;
            }
            if (LiveRoomFiles.isImage(head.toString(StandardCharsets.ISO_8859_1)) || head.toString(StandardCharsets.ISO_8859_1).startsWith("GET /appapi/doc/chatFile/")) {
                serveImage(client, head.toString(StandardCharsets.ISO_8859_1).split("[ ?]")[1].substring(1));
                return;
            }
            if (LiveSpeedTest.isSpeedTest(head.toString(StandardCharsets.ISO_8859_1))) {
                LiveSpeedTest.serve(client, head.toString(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                connections.add(backend);
                // One request a connection: asked to close, the client takes the next (an image too) on a new one.
                backend.getOutputStream().write(head.toString(StandardCharsets.ISO_8859_1).replaceAll("(?i)\r\nConnection:[^\r]*", "")
                        .replace("\r\n\r\n", "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                daemon(() -> pipe(client, backend));
                pipe(backend, client);
            }
        } catch (IOException e) {
            // the connection dropped
        } finally {
            connections.remove(socket);
        }
    }

    /** A page image or homework file of LiveRoomFiles, or an uploaded chat image; else 404. */
    private void serveImage(Socket client, String path) throws IOException {
        byte[] png;
        synchronized (this) {
            png = path.startsWith("appapi/doc/chatFile/") ? chatFiles.get(path.substring("appapi/doc/chatFile/".length())) : files.image(path);
        }
        String status = png == null ? "404 Not Found" : "200 OK";
        png = png == null ? new byte[0] : png;
        client.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (path.startsWith("doc/image/") ? "image/png" : "application/octet-stream")
                + "\r\nContent-Length: " + png.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        client.getOutputStream().write(png);
        client.getOutputStream().flush();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
        try {
            to.shutdownOutput();
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws IOException {
        LiveApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("[live-api] listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    /** Where the room socket listens: this host and port, path /room. */
    public String roomServerUrl() {
        return "ws://127.0.0.1:" + front.getLocalPort() + "/room";
    }

    /** Drops every open connection, as a failing network would, and goes on listening. */
    public void dropConnections() {
        try {
            for (Socket socket : connections) {
                socket.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops listening and drops every connection (the room sockets' users see them close). */
    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dropConnections();
        http.stop(0);
    }

    /** What a user last reported of its device, or null. */
    public synchronized Map<String, String> deviceInfo(long roomId, String userNumber) {
        return devices.get(roomId + "|" + userNumber);
    }

    /** The sign the partner's server gives an enter call: see the contract above. */
    public static String sign(Map<String, String> params, String partnerKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (!param.getKey().equals("sign")) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("partner_key=").append(partnerKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement quickEnter(Call call) {
        String code = call.param("code");
        for (JsonObject room : rooms.values()) {
            if (code.equals(room.get("teacher_code").getAsString())) {
                return admit(room, teacherOf(room), false, call);
            }
            if (code.equals(room.get("room_code").getAsString())) {
                String name = call.param("name");
                if (name.isEmpty()) {
                    throw new ApiException(BAD_REQUEST, "Missing user name");
                }
                JsonObject student = find(room, "name", name, STUDENT);
                // a new student of a join code is numbered by the user id it gets
                return student != null ? admit(room, student, false, call)
                        : admit(room, newUser(String.valueOf(nextUserId + 1), name, STUDENT, call), true, call);
            }
        }
        throw new ApiException(WRONG_CODE, "No class has this join code");
    }

    private JsonElement enter(Call call) {
        JsonObject room = rooms.get(call.param("room_id"));
        if (room == null) {
            throw new ApiException(NO_SUCH_ROOM, "No such room");
        }
        String key = partners.getAsJsonObject(room.get("partner_id").getAsString()).get("partner_key").getAsString();
        if (!sign(call.params, key).equals(call.param("sign"))) {
            throw new ApiException(BAD_SIGN, "The sign does not match");
        }
        int type;
        try {
            type = Integer.parseInt(call.param("user_role"));
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_REQUEST, "Unknown user role");
        }
        JsonObject user = find(room, "number", call.param("user_number"), type);
        return user != null ? admit(room, user, false, call)
                : admit(room, newUser(call.param("user_number"), call.param("user_name"), type, call), true, call);
    }

    /** The user of the room with this field value and type, or null. */
    private static JsonObject find(JsonObject room, String field, String value, int type) {
        for (JsonElement each : room.getAsJsonArray("users")) {
            JsonObject user = each.getAsJsonObject();
            if (user.get(field).getAsString().equals(value) && user.get("type").getAsInt() == type) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject teacherOf(JsonObject room) {
        for (JsonElement each : room.getAsJsonArray("users")) {
            if (each.getAsJsonObject().get("type").getAsInt() == 1) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user new to the room; it joins the room's users once admitted. */
    private JsonObject newUser(String number, String name, int type, Call call) {
        if (number.isEmpty() || name.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "Missing user number or name");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(++nextUserId));
        user.addProperty("number", number);
        user.addProperty("name", name);
        user.addProperty("type", type);
        user.addProperty("avatar", call.param("user_avatar"));
        user.addProperty("group_id", call.param("group_id").isEmpty() ? 0 : Integer.parseInt(call.param("group_id")));
        return user;
    }

    /** Lets the user in unless the class is over or, for a new student, the room is full. */
    private JsonElement admit(JsonObject room, JsonObject user, boolean isNew, Call call) {
        JsonObject info = room.getAsJsonObject("room_info");
        if (info.get("end_time").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new ApiException(CLASS_OVER, "This class is over");
        }
        if (isNew) {
            int students = 0;
            for (JsonElement each : room.getAsJsonArray("users")) {
                students += each.getAsJsonObject().get("type").getAsInt() == STUDENT ? 1 : 0;
            }
            if (user.get("type").getAsInt() == STUDENT && students >= room.get("max_students").getAsInt()) {
                throw new ApiException(ROOM_FULL, "This class is full");
            }
            room.getAsJsonArray("users").add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        boolean asCamera = call.param("as_camera").equals("1");
        tokens.put(token, new Entry(room, user, asCamera));
        JsonObject answer = new JsonObject();
        info.addProperty("start_timets", info.get("start_time").getAsLong() * 1000);
        answer.add("room_info", info);
        answer.add("user_info", user);
        JsonObject teacher = teacherOf(room);
        if (teacher != null) {
            answer.add("teacher", teacher);
        }
        String partnerId = room.get("partner_id").getAsString();
        answer.addProperty("partner_id", partnerId);
        answer.add("partner_config", partners.getAsJsonObject(partnerId).get("partner_config"));
        JsonArray expressions = new JsonArray();
        for (JsonElement each : partners.getAsJsonObject(partnerId).getAsJsonArray("expressions")) {
            JsonObject expression = each.getAsJsonObject().deepCopy();
            expression.addProperty("url", baseUrl() + "appapi/expression/" + expression.get("key").getAsString() + ".png");
            expressions.add(expression);
        }
        answer.add("expressions", expressions);
        answer.addProperty("token", token);
        answer.addProperty("rtc_sign", vloudcore.VloudCore.issueToken(info.get("room_id").getAsString(), user.get("user_id").getAsString()));
        answer.addProperty("room_server", roomServerUrl());
        answer.addProperty("chat_server", roomServerUrl());
        answer.addProperty("as_camera", asCamera);
        System.out.println("[live-api] " + user.get("name").getAsString() + " enters room " + info.get("room_id"));
        return answer;
    }

    /** Who the call's token belongs to; it must be a token of the call's room. */
    private Entry requireEntry(Call call) {
        Entry entry = tokens.get(call.param("token"));
        if (entry == null || !entry.room.getAsJsonObject("room_info").get("room_id").getAsString().equals(call.param("room_id"))) {
            throw new ApiException(BAD_TOKEN, "Not in this room");
        }
        return entry;
    }

    private JsonElement saveDeviceInfo(Call call) {
        Entry entry = requireEntry(call);
        Map<String, String> info = new HashMap<>(call.params);
        info.remove("token");
        info.remove("room_id");
        devices.put(call.param("room_id") + "|" + entry.user.get("number").getAsString(), info);
        return new JsonObject();
    }

    /** Keeps the image and answers its address and size in pixels. */
    private JsonElement uploadChatFile(Call call) {
        requireEntry(call);
        byte[] image = call.files.get("file");
        BufferedImage picture;
        try {
            picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            throw new ApiException(BAD_REQUEST, "Not an image");
        }
        String fid = String.valueOf(chatFiles.size() + 1);
        chatFiles.put(fid, image);
        JsonObject answer = new JsonObject();
        answer.addProperty("fid", fid);
        answer.addProperty("name", "chat-" + fid);
        answer.addProperty("url", baseUrl() + "appapi/doc/chatFile/" + fid);
        answer.addProperty("width", picture.getWidth());
        answer.addProperty("height", picture.getHeight());
        return answer;
    }

    /** Keeps the report (message_id, user_number, content, reasons) per room. */
    private JsonElement reportChat(Call call) {
        requireEntry(call);
        if (call.param("message_id").isEmpty()) {
            throw new ApiException(BAD_REQUEST, "Missing message_id");
        }
        chatReports.add(new HashMap<>(call.params));
        return new JsonObject();
    }

    /** The chat reports taken, oldest first. */
    public synchronized List<Map<String, String>> chatReports() {
        return new ArrayList<>(chatReports);
    }

    private JsonElement playbackStatus(Call call) {
        JsonObject roomInfo = requireEntry(call).room.getAsJsonObject("room_info");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", roomSocket.playbackStatus(roomInfo.get("room_id").getAsString()));
        answer.addProperty("is_long_term", roomInfo.has("is_long_term") && roomInfo.get("is_long_term").getAsBoolean());
        return answer;
    }

    private static JsonElement list(JsonObject room, String field) {
        JsonObject answer = new JsonObject();
        answer.add("list", room.has(field) ? room.get(field) : new JsonArray());
        return answer;
    }
}
