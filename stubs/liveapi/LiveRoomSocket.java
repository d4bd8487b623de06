/*
 * Stand-in for the live-class service's room server (not available): the room socket the enter
 * reply names (ws://127.0.0.1:PORT/room, on LiveApiServer's port), a small RFC 6455 server on JDK
 * sockets with real state per room, kept in memory: who is in, the class state, the kept
 * broadcasts, forbidden chat, the shapes of each page and the chat messages. The live SDK's room
 * and chat clients share one socket to it (network/LPRoomSocket).
 *
 * The wire format. Every frame is a text frame holding one JSON object whose message_type names
 * it; the fields below are the rest of the object. "user" objects are the enter reply's user
 * {user_id, number, name, type, avatar, group_id}. Teachers are type 1, assistants type 2: the
 * messages marked (teacher) are ignored from students. Types the server does not know get no
 * answer (their senders' features keep no state here).
 * - login {token, check_unique} (the enter reply's token; always first) -> login_res {code, msg,
 *   class_id, started, user_list (the others in), user_count} to the joiner, code 0 being success
 *   (1006: a token this server did not issue; 1: a user kicked out for good; 2: check_unique, and
 *   the login of a teacher would put out that teacher's older socket; each closes the socket);
 *   user_in {user} to the others. A second login of the same user sends login_conflict {user_id}
 *   to the older socket, which leaves the room. A socket that closes while in the room: user_out
 *   {user_id, class_id} to the others.
 *   A phone as its user's camera (a token of an enter with as_camera) is a second socket of that
 *   user: it gets what the user gets and speaks as the user, but is no user of its own (no
 *   user_in / user_out, not in user_list, its leaving takes no one off stage); its login conflicts
 *   only with an older camera of the same user.
 * - broadcast_send {key, value, cache, self} -> broadcast_receive {data: {key, value, user_id}} to
 *   the others, and to the sender when self; cache keeps data as the key's value. (The SDK's keys
 *   include mirror_mode, mix_mode {on, presenter}, webrtc_mode (a number) and as_camera_stop
 *   {user_id}.)
 *   broadcast_cache_req {key} -> broadcast_cache_res {data} (data {key, user_id (the asker's)} when
 *   nothing is kept).
 *   custom_cast_send, custom_cast_cache_req -> custom_cast_receive, custom_cast_cache_res: the
 *   same, with their own kept values. The server does not read the keys.
 * - command_send {to, data: {command_type, ...}} (teacher) -> command_receive {to, data} to user
 *   id to (command_type logout with not_block kicks out, goback sends back, ...); data.block true
 *   keeps that user out: its later logins get login_res code 1.
 * - class_start, class_end (teacher) -> class_start, class_end to everyone; login_res tells
 *   started. class_start also keeps the broadcast classroom_real_start_time {start_time (ms)}
 *   and sends it to everyone.
 * - forbid_chat {from, to, duration} (teacher): to (a user) may not chat for duration seconds (0
 *   or less lifts it) -> forbid_chat {from, to, duration} to everyone. forbid_all {from, group,
 *   duration} (teacher): the same for a group, group 0 being everyone -> forbid_all {group,
 *   duration} to everyone. chat_forbid {room_id, from, to, duration}, chat_forbid_all {room_id,
 *   from, group, duration} (teacher, from the chat client): the same state, told to no one.
 *   forbid_all_req {group} -> forbid_all_res {group, duration, super_duration} (seconds left for
 *   the group and for everyone); forbid_list_req -> forbid_list_res {user_list} (users still
 *   forbidden); user_state_req {user_number} -> user_state_res {user_state: {forbid_send_message:
 *   {duration}}} (user_state {} when not forbidden).
 * - Shapes, kept per doc_id, page and layer (a small blackboard's user number; none on a doc):
 *   shape_add {doc_id, page, shape: {id, ...}, layer},
 *   shape_append (the grown shape), shape_update {doc_id, page, shape_list}, shape_del {doc_id,
 *   page, shape_id} (an empty shape_id clears the page; layer "all", every layer of it), shape_laser {doc_id, page, shape} (not
 *   kept) -> the same message with the sender's user_id to the others; its s_ form (s_shape_add,
 *   s_shape_del, ...: sync on) goes to the sender too. shape_all_req {doc_id, page, layer} ->
 *   shape_all_res {doc_id, page, layer, shape_list}.
 * - speak_apply {...} -> the same to the room's teachers and assistants, with the sender's
 *   user_id (speak_apply_deny, the same, to the sender when none is in); speak_response {user,
 *   speak_state, audio_on, video_on} (teacher; or a user ending its own speaking, speak_state 4;
 *   or a user on stage telling what it publishes, speak_state 1) -> the same with from (the sender) to the others. The server keeps the users on stage: speak_state 1 (agreed) puts
 *   user on, any other takes it off, as does leaving. speak_active_users_req ->
 *   speak_active_users_res {active_users: [the last speak_response of each]}.
 *   media_remote_control {user, audio_on, video_on} (teacher) -> the same to user.
 * - user_update {user} (the sender's new state) -> the same to the others.
 * - message_send {content, content_type (Text, Emoji, Image), to (a user id, private; optional), ...} -> message_receive (the message
 *   with id, from (the sender) and time (milliseconds since 1970)) to everyone, or to the sender and to; a
 *   student forbidden alone, or by forbid_all of everyone or of its group, gets message_refused
 *   {code 1, msg} instead. message_revoke {id} (its sender or a teacher) -> message_revoke {id,
 *   from_id} to everyone. message_translate {message_id, content, from, to} ->
 *   message_translate_res {message_id, content, code 1}: no translation service is here.
 *   message_sticky {messages: [message, ...]} (teacher or assistant; [] unpins) -> the same to
 *   everyone, kept; message_sticky_req -> message_sticky (the kept one; messages [] when none).
 * The room's tools (tools(); (teacher) as above):
 * - doc_add {doc: {fid, name, ext, page_count}} (teacher, a doc uploaded to LiveRoomFiles) and
 *   doc_del {doc_id} -> the same to everyone; page_change {doc_id, page} (teacher) -> the same
 *   with user_id to the others, kept as the room's shown page; doc_all_req -> doc_all_res
 *   {doc_list, doc_id, page}.
 * - student_drawing_auth {auth, model: {user_number, auth}} (teacher) gives or takes a student's
 *   drawing on the boards -> the same with user_number_list (all who may draw) to everyone; without
 *   model.user_number it asks: the answer (user_number_list) goes to the sender.
 * - answer_start {id, options: [{text, is_right}], duration, ...} (teacher) -> the same with
 *   user_id and time_start (and an id when it came without) to everyone; it takes answers until answer_end {is_revoke} (teacher,
 *   -> the same to everyone; a revoke drops the answers). answer_send {answer: {answers (the
 *   options, is_active on those chosen), time_used}} records the sender's answer (one each; after
 *   the end none) -> answer_update {id, user_submit_count, user_participate_count (the students in),
 *   options with selected_count} to the
 *   teachers. answer_pull_req -> answer_pull_res {data: {record: {user_id: {user_name, answer
 *   (the chosen texts), time_used}}}}; answer_rank_req -> answer_rank_res {id, list: [{user_id,
 *   user_name, time_used, is_correct}]}, the right answers first, quickest first.
 * - snippet_publish {id, operate (1 open, else closed), to_all, to_user_list [{user_id,
 *   number}], duration, from, ...} (teacher) -> the same to everyone; the students in (those of
 *   to_user_list unless to_all) then take part -> snippet_participate {id, from} to the teachers
 *   for each; each one's board (doc_id id, page 0, layer its number) starts as a copy of the
 *   teacher's (layer 0) when it has no shapes. snippet_submit {id, from} (also after a take-back,
 *   operate 0) -> the same to the teachers and the sender. snippet_pull_req {id, count, cursor}
 *   -> snippet_pull_res {id, user_participated_list (the count after the one numbered cursor;
 *   all when count is 0), user_submitted_list, is_active, duration, time_start, has_more}.
 * - bonus_points_add {to (a user number), points} (teacher; within BONUS_POINTS a room) ->
 *   the same with to_name to everyone; bonus_points_rank_req {type, count} -> bonus_points_rank_res
 *   {type, remain_points, rank_list: [{rank, name, points}]} (its first count places; TYPE_MY: the
 *   asker's place alone).
 * - roll_call {duration} (teacher) -> the same to the students in; roll_call_res (a student)
 *   answers it; roll_call_result_req -> roll_call_result {has_history, ack_list, nack_list}.
 * - responder_start {duration} (teacher) -> the same to everyone; the first responder_press of a
 *   student within duration seconds -> responder_result {user (the winner)} to everyone.
 * - lottery_start {command, duration} (teacher) -> the same with begin_time to everyone;
 *   lottery_status_req -> lottery_status_res (the running lottery, or {}). The students who send
 *   the command as a chat message while it runs take part, and every one of them wins: duration
 *   seconds after its start, lottery_result {lottery_name (the command), begin_time, hit_list} to
 *   everyone. lottery_result_send {begin_time, name, phone, address} (a winner's contact details)
 *   -> lottery_result_send_res {begin_time, code} (0 kept; REFUSED from one who did not win it).
 * - notice_change {content, link} (teacher) -> the same to everyone, kept as the room's
 *   announcement; notice_req -> notice_res (the announcement, or {content ""}).
 * - quiz_start {quiz_id, ...}, quiz_end {quiz_id} (teacher) -> the same to everyone;
 *   quiz_submit {quiz_id, solution} keeps the sender's solution (and gives it to the quiz's
 *   results, LiveRoomFiles); quiz_req {user_number} ->
 *   quiz_res {data: {quiz_id, solution, is_end}} of the last quiz (data {} when none).
 * - graphic_live_add {content, image_urls} (teacher) -> the same with graphic_id and create_time
 *   ("yyyy-MM-dd HH:mm:ss") to everyone, kept; graphic_live_del {graphic_id} (teacher) -> the same
 *   to everyone, dropped; graphic_live_config {host_nickname, host_avatar_url, status} (teacher) ->
 *   the same to everyone. The kept posts are paged by appapi/room/getGraphicLiveList.
 * - cloud_record {status (0 stopped, 1 recording, 2 paused), user_type} (teacher) -> broadcast_receive
 *   {data: {key cloud_record, value: {status, operator (user_type)}, user_id}} to everyone, kept as
 *   that key's broadcast. A recording is made a playback at class_end or at
 *   cloud_record_start_processing_req (teacher) -> cloud_record_start_processing_res {status (the
 *   playback status)}; appapi/room/getPlaybackStatus tells the playback status (playbackStatus()).
 *   broadcast_status_req gets no answer: no room here has a broadcast partner room.
 * - study_room_switch {data: {status}} (teacher) -> the same to everyone, kept; into or out of
 *   "tutor", the switcher is also sent study_room_reenter {code}: the join code it re-enters with;
 *   study_room_status_req -> study_room_status_res {data: {status}}. A command of type
 *   coach_answer_question {value: {question_id, content}} also answers that question in
 *   LiveRoomFiles.
 * - study_time_rank_req -> study_time_rank_res {data: {user_list}}: the room's students by the
 *   time they have been in (most first), each {user_id, number, user_name, duration (s), rank,
 *   is_active (on stage), is_leave 0, is_hang_up, is_tutor 0}; study_hang_up {user_number,
 *   is_hang_up} (the user's own) keeps the flag and sends the new list to everyone.
 */
package liveapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class LiveRoomSocket {

    static final int LOGIN_OK = 0;
    static final int REFUSED = 1;
    static final int TEACHER_IN = 2;
    static final int SPEAK_AGREE = 1;
    static final int SPEAK_END = 4;
    static final int CLOUD_RECORDING = 1;

    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int OPCODE_TEXT = 1;
    private static final int OPCODE_CLOSE = 8;
    private static final int OPCODE_PING = 9;
    private static final int OPCODE_PONG = 10;

    /** One socket: its streams and, once logged in, its user and room. */
    private static class Session {
        final Socket socket;
        final OutputStream out;
        JsonObject user;
        /** The join code its user enters the room with. */
        String code;
        Room room;
        boolean asCamera;
        /** When it connected (ms): its study time runs from here. */
        final long connectedAt = System.currentTimeMillis();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        String userId() {
            return user.get("user_id").getAsString();
        }

        boolean isTeacherOrAssistant() {
            int type = user.get("type").getAsInt();
            return type == 1 || type == 2;
        }
    }

    /** A room's state. */
    private static class Room {
        final String id;
        final List<Session> sessions = new ArrayList<>();
        final Map<String, JsonObject> broadcasts = new HashMap<>();
        final Map<String, JsonObject> customCasts = new HashMap<>();
        boolean started;
        /** Forbidden users by user id: the user and until when (ms). */
        final Map<String, JsonObject> forbiddenUsers = new LinkedHashMap<>();
        final Map<String, Long> forbiddenUntil = new HashMap<>();
        /** Forbid-all by group (0 everyone): until when (ms). */
        final Map<Integer, Long> forbiddenGroupsUntil = new HashMap<>();
        /** Shapes by "doc_id|page", by shape id in drawing order. */
        final Map<String, LinkedHashMap<String, JsonObject>> shapes = new HashMap<>();
        final Map<String, JsonObject> messages = new HashMap<>();
        /** The pinned messages: {messages: [...]}. */
        JsonObject stickyMessages = object("messages", new JsonArray());
        /** The user ids kicked out for good. */
        final Set<String> blocked = new HashSet<>();
        /** The users on stage by user id: the speak_response that put each on. */
        final Map<String, JsonObject> speakers = new LinkedHashMap<>();
        int nextMessageId = 1;
        /** The tools' state: tools(). */
        final Map<String, JsonObject> docs = new LinkedHashMap<>();
        JsonObject shownPage = new JsonObject();
        /** The numbers of the students who may draw on the boards. */
        final Set<String> drawingAuth = new LinkedHashSet<>();
        JsonObject answerer;
        boolean answering;
        /** The answerer's answers by user id: {user, answers, time_used}. */
        final Map<String, JsonObject> answers = new LinkedHashMap<>();
        final Map<String, JsonObject> snippets = new HashMap<>();
        /** Bonus points by user number: {name, points}. */
        final Map<String, JsonObject> points = new LinkedHashMap<>();
        JsonObject rollCall;
        /** When the running responder's time is over (seconds since 1970; 0: none runs). */
        long responderEnd;
        JsonObject lottery = new JsonObject();
        /** The users taking part in the running lottery; the winners of the drawn ones by begin_time. */
        final List<JsonObject> lotteryEntrants = new ArrayList<>();
        final Map<Long, JsonArray> lotteryWinners = new HashMap<>();
        JsonObject notice = object("content", "");
        JsonObject quiz;
        final Map<String, JsonElement> quizSolutions = new HashMap<>();
        JsonObject studyRoomStatus = new JsonObject();
        /** The numbers of the study room's students away from their seats. */
        final Set<String> hungUp = new HashSet<>();
        /** The graphic live's posts, oldest first. */
        final List<JsonObject> graphicPosts = new ArrayList<>();
        int nextGraphicId = 1;
        /** A cloud recording not yet made a playback; a playback made of an earlier one. */
        boolean recorded;
        boolean playbackMade;

        Room(String id) {
            this.id = id;
        }

        void makePlayback() {
            playbackMade |= recorded;
            recorded = false;
        }

        /** 0 nothing recorded, 1 recorded and not yet made a playback, 2 the playback made. */
        int playbackStatus() {
            return recorded ? 1 : playbackMade ? 2 : 0;
        }

        LinkedHashMap<String, JsonObject> page(JsonObject message) {
            JsonElement layer = message.get("layer");
            return shapes.computeIfAbsent(message.get("doc_id").getAsString() + "|" + message.get("page").getAsInt()
                    + (layer == null || layer.isJsonNull() ? "" : "|" + layer.getAsString()), key -> new LinkedHashMap<>());
        }

        long secondsLeft(Long until) {
            return until == null ? 0 : Math.max(0, (until - System.currentTimeMillis()) / 1000);
        }
    }

    /** Runs what the room does later (a lottery's draw); its thread never keeps the process. */
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "live-room-later");
        thread.setDaemon(true);
        return thread;
    });

    private final Object lock;
    /** Who a room token was issued to, or null. */
    private final Function<String, LiveApiServer.Entry> tokens;
    private final Map<String, Room> rooms = new HashMap<>();
    static final int GRAPHIC_PAGE_SIZE = 10;
    /** Where a tutor's answer to a study-room question is kept. */
    LiveRoomFiles files;

    /**
     * @param lock held while a message is handled (the HTTP side's lock)
     */
    LiveRoomSocket(Function<String, LiveApiServer.Entry> tokens, Object lock) {
        this.tokens = tokens;
        this.lock = lock;
    }

    /** Whether the request head asks for the room socket. */
    static boolean isUpgrade(String head) {
        return head.startsWith("GET /room ") && head.toLowerCase().contains("upgrade: websocket");
    }

    /** Answers the handshake of head, then serves the socket until it closes. */
    void serve(Socket socket, String head) throws IOException {
        String key = null;
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                key = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        Session session = new Session(socket);
        session.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        session.out.flush();
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            while (true) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                int opcode = first & 0x0F;
                byte[] payload = readPayload(in);
                if (opcode == OPCODE_CLOSE) {
                    write(session, OPCODE_CLOSE, payload);
                    break;
                } else if (opcode == OPCODE_PING) {
                    write(session, OPCODE_PONG, payload);
                } else if (opcode != OPCODE_PONG) {
                    text.write(payload);
                    if ((first & 0x80) != 0) {
                        String message = text.toString(StandardCharsets.UTF_8);
                        text.reset();
                        synchronized (lock) {
                            handle(session, JsonParser.parseString(message).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // the socket dropped
        } finally {
            synchronized (lock) {
                leave(session);
            }
            socket.close();
        }
    }

    private static String accept(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A frame's payload after its first byte: length, mask (clients always mask), data. */
    private static byte[] readPayload(InputStream in) throws IOException {
        int second = in.read();
        long length = second & 0x7F;
        int lengthBytes = length == 126 ? 2 : length == 127 ? 8 : 0;
        if (lengthBytes > 0) {
            length = 0;
            for (byte b : readFully(in, lengthBytes)) {
                length = (length << 8) | (b & 0xFF);
            }
        }
        byte[] mask = (second & 0x80) != 0 ? readFully(in, 4) : null;
        byte[] payload = readFully(in, (int) length);
        for (int i = 0; mask != null && i < payload.length; i++) {
            payload[i] ^= mask[i % 4];
        }
        return payload;
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] bytes = in.readNBytes(count);
        if (bytes.length < count) {
            throw new IOException("the socket closed within a frame");
        }
        return bytes;
    }

    private static void write(Session session, int opcode, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift) & 0xFF);
            }
        }
        frame.writeBytes(payload);
        try {
            synchronized (session.out) {
                session.out.write(frame.toByteArray());
                session.out.flush();
            }
        } catch (IOException e) {
            // its reader ends the session
        }
    }

    private static void send(Session session, String messageType, JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("message_type", messageType);
        write(session, OPCODE_TEXT, copy.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends to the room's sessions other than except (null: to all). */
    private static void sendAll(Room room, Session except, String messageType, JsonObject message) {
        for (Session each : room.sessions) {
            if (each != except) {
                send(each, messageType, message);
            }
        }
    }

    private static void sendToUser(Room room, String userId, String messageType, JsonObject message) {
        for (Session each : room.sessions) {
            if (each.userId().equals(userId)) {
                send(each, messageType, message);
            }
        }
    }

    private void leave(Session session) {
        if (session.room != null && session.room.sessions.remove(session) && !session.asCamera) {
            session.room.speakers.remove(session.userId());
            JsonObject out = new JsonObject();
            out.addProperty("user_id", session.userId());
            out.addProperty("class_id", session.room.id);
            sendAll(session.room, null, "user_out", out);
        }
    }

    private void handle(Session session, JsonObject message) {
        String type = message.get("message_type").getAsString();
        if (type.equals("login")) {
            login(session, message);
            return;
        }
        Room room = session.room;
        if (room == null || !room.sessions.contains(session)) {
            return;
        }
        boolean teacher = session.isTeacherOrAssistant();
        switch (type) {
            case "broadcast_send":
                relayBroadcast(session, message, room.broadcasts, "broadcast_receive");
                break;
            case "custom_cast_send":
                relayBroadcast(session, message, room.customCasts, "custom_cast_receive");
                break;
            case "broadcast_cache_req":
                send(session, "broadcast_cache_res", cached(session, room.broadcasts, message));
                break;
            case "custom_cast_cache_req":
                send(session, "custom_cast_cache_res", cached(session, room.customCasts, message));
                break;
            case "command_send":
                if (teacher) {
                    JsonElement block = message.getAsJsonObject("data").get("block");
                    if (block != null && block.getAsBoolean()) {
                        room.blocked.add(message.get("to").getAsString());
                    }
                    JsonElement commandType = message.getAsJsonObject("data").get("command_type");
                    if (commandType != null && commandType.getAsString().equals("coach_answer_question")) {
                        files.answer(room.id, session.user, message.getAsJsonObject("data").getAsJsonObject("value"));
                    }
                    sendToUser(room, message.get("to").getAsString(), "command_receive", message);
                }
                break;
            case "class_start":
            case "class_end":
                if (teacher) {
                    room.started = type.equals("class_start");
                    sendAll(room, null, type, new JsonObject());
                    if (room.started) {
                        JsonObject realStart = object("key", "classroom_real_start_time", "value",
                                object("start_time", System.currentTimeMillis()), "user_id", session.userId());
                        room.broadcasts.put("classroom_real_start_time", realStart);
                        sendAll(room, null, "broadcast_receive", object("data", realStart));
                    }
                    if (!room.started) {
                        room.makePlayback();
                    }
                }
                break;
            case "cloud_record":
                if (teacher) {
                    room.recorded |= message.get("status").getAsInt() == CLOUD_RECORDING;
                    JsonObject record = object("key", "cloud_record", "value", object("status", message.get("status"),
                            "operator", message.get("user_type")), "user_id", session.userId());
                    room.broadcasts.put("cloud_record", record);
                    sendAll(room, null, "broadcast_receive", object("data", record));
                }
                break;
            case "cloud_record_start_processing_req":
                if (teacher) {
                    room.makePlayback();
                    send(session, "cloud_record_start_processing_res", object("status", room.playbackStatus()));
                }
                break;
            case "forbid_chat":
            case "chat_forbid":
                if (teacher) {
                    forbidUser(room, message);
                    if (type.equals("forbid_chat")) {
                        sendAll(room, null, type, message);
                    }
                }
                break;
            case "forbid_all":
            case "chat_forbid_all":
                if (teacher) {
                    long duration = message.get("duration").getAsLong();
                    room.forbiddenGroupsUntil.put(message.get("group").getAsInt(), System.currentTimeMillis() + duration * 1000);
                    if (type.equals("forbid_all")) {
                        JsonObject forbid = new JsonObject();
                        forbid.add("group", message.get("group"));
                        forbid.addProperty("duration", duration);
                        sendAll(room, null, type, forbid);
                    }
                }
                break;
            case "forbid_all_req": {
                int group = message.get("group").getAsInt();
                JsonObject answer = new JsonObject();
                answer.addProperty("group", group);
                answer.addProperty("duration", room.secondsLeft(room.forbiddenGroupsUntil.get(group)));
                answer.addProperty("super_duration", room.secondsLeft(room.forbiddenGroupsUntil.get(0)));
                send(session, "forbid_all_res", answer);
                break;
            }
            case "forbid_list_req": {
                JsonArray users = new JsonArray();
                room.forbiddenUsers.forEach((userId, user) -> {
                    if (room.secondsLeft(room.forbiddenUntil.get(userId)) > 0) {
                        users.add(user);
                    }
                });
                JsonObject answer = new JsonObject();
                answer.add("user_list", users);
                send(session, "forbid_list_res", answer);
                break;
            }
            case "user_state_req":
                send(session, "user_state_res", userState(room, message.get("user_number").getAsString()));
                break;
            case "shape_all_req":
                send(session, "shape_all_res", allShapes(room, message));
                break;
            case "speak_apply":
                message.addProperty("user_id", session.userId());
                if (room.sessions.stream().noneMatch(Session::isTeacherOrAssistant)) {
                    send(session, "speak_apply_deny", message);
                }
                for (Session each : room.sessions) {
                    if (each.isTeacherOrAssistant()) {
                        send(each, type, message);
                    }
                }
                break;
            case "speak_response":
            case "media_remote_control":
            case "speak_active_users_req":
            case "user_update":
                speak(session, room, type, message);
                break;
            case "message_send":
                chat(session, room, message);
                break;
            case "message_translate":
                translate(session, message);
                break;
            case "message_revoke":
                revoke(session, room, message.get("id").getAsString());
                break;
            case "message_sticky":
                if (session.isTeacherOrAssistant()) {
                    room.stickyMessages = message;
                    sendAll(room, null, type, message);
                }
                break;
            case "message_sticky_req":
                send(session, "message_sticky", room.stickyMessages);
                break;
            default:
                String shapeType = type.startsWith("s_") ? type.substring(2) : type;
                if (tools(session, room, type, message)) {
                    break;
                }
                if (shapeType.startsWith("shape_")) {
                    keepShape(room, shapeType, message);
                    message.addProperty("user_id", session.userId());
                    sendAll(room, type.startsWith("s_") ? null : session, type, message);
                }
                break;
        }
    }

    private void login(Session session, JsonObject message) {
        LiveApiServer.Entry owner = tokens.apply(message.get("token").getAsString());
        Room room = owner == null ? null
                : rooms.computeIfAbsent(owner.room.getAsJsonObject("room_info").get("room_id").getAsString(), Room::new);
        if (owner == null || room.blocked.contains(owner.user.get("user_id").getAsString())) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", owner == null ? LiveApiServer.BAD_TOKEN : REFUSED);
            refusal.addProperty("msg", owner == null ? "Not in this room" : "Kicked out of this room");
            send(session, "login_res", refusal);
            write(session, OPCODE_CLOSE, new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        session.user = owner.user;
        session.code = owner.room.get(owner.user.get("type").getAsInt() == LiveApiServer.STUDENT ? "room_code" : "teacher_code").getAsString();
        session.room = room;
        session.asCamera = owner.asCamera;
        boolean checkUnique = message.has("check_unique") && message.get("check_unique").getAsBoolean();
        if (checkUnique && owner.user.get("type").getAsInt() == 1 && room.sessions.stream().anyMatch(older
                -> older.userId().equals(session.userId()) && older.asCamera == session.asCamera)) {
            answer.addProperty("code", TEACHER_IN);
            answer.addProperty("msg", "The teacher is in this room already");
            send(session, "login_res", answer);
            write(session, OPCODE_CLOSE, new byte[0]);
            session.room = null;
            return;
        }
        boolean again = session.asCamera;
        for (Session older : new ArrayList<>(room.sessions)) {
            if (older.userId().equals(session.userId()) && older.asCamera == session.asCamera) {
                room.sessions.remove(older);
                JsonObject conflict = new JsonObject();
                conflict.addProperty("user_id", older.userId());
                send(older, "login_conflict", conflict);
                again = true;
            }
        }
        JsonArray others = new JsonArray();
        for (Session each : room.sessions) {
            if (!each.asCamera && !each.userId().equals(session.userId())) {
                others.add(each.user);
            }
        }
        room.sessions.add(session);
        answer.addProperty("code", LOGIN_OK);
        answer.addProperty("msg", "ok");
        answer.addProperty("class_id", room.id);
        answer.addProperty("started", room.started);
        answer.add("user_list", others);
        answer.addProperty("user_count", room.sessions.size());
        send(session, "login_res", answer);
        if (!again) {
            JsonObject in = new JsonObject();
            in.add("user", session.user);
            sendAll(room, session, "user_in", in);
        }
    }

    private static void relayBroadcast(Session session, JsonObject message, Map<String, JsonObject> kept, String receiveType) {
        JsonObject data = new JsonObject();
        data.add("key", message.get("key"));
        data.add("value", message.get("value"));
        data.addProperty("user_id", session.userId());
        if (message.has("cache") && message.get("cache").getAsBoolean()) {
            kept.put(message.get("key").getAsString(), data);
        }
        JsonObject receive = new JsonObject();
        receive.add("data", data);
        boolean self = message.has("self") && message.get("self").getAsBoolean();
        sendAll(session.room, self ? null : session, receiveType, receive);
    }

    private static JsonObject cached(Session session, Map<String, JsonObject> kept, JsonObject request) {
        JsonObject data = kept.get(request.get("key").getAsString());
        if (data == null) {
            data = new JsonObject();
            data.add("key", request.get("key"));
            data.addProperty("user_id", session.userId());
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static void forbidUser(Room room, JsonObject message) {
        JsonObject user = message.getAsJsonObject("to");
        String userId = user.get("user_id").getAsString();
        room.forbiddenUsers.put(userId, user);
        room.forbiddenUntil.put(userId, System.currentTimeMillis() + message.get("duration").getAsLong() * 1000);
    }

    private static JsonObject userState(Room room, String userNumber) {
        JsonObject state = new JsonObject();
        room.forbiddenUsers.forEach((userId, user) -> {
            long left = room.secondsLeft(room.forbiddenUntil.get(userId));
            if (user.get("number").getAsString().equals(userNumber) && left > 0) {
                JsonObject forbid = new JsonObject();
                forbid.addProperty("duration", left);
                state.add("forbid_send_message", forbid);
            }
        });
        JsonObject answer = new JsonObject();
        answer.add("user_state", state);
        return answer;
    }

    private static void keepShape(Room room, String type, JsonObject message) {
        switch (type) {
            case "shape_add":
            case "shape_append": {
                JsonObject shape = message.getAsJsonObject("shape");
                room.page(message).put(shape.get("id").getAsString(), shape);
                break;
            }
            case "shape_update":
                for (JsonElement shape : message.getAsJsonArray("shape_list")) {
                    room.page(message).put(shape.getAsJsonObject().get("id").getAsString(), shape.getAsJsonObject());
                }
                break;
            case "shape_del": {
                JsonElement shapeId = message.get("shape_id");
                if (message.has("layer") && "all".equals(message.get("layer").getAsString())) {
                    String docPage = message.get("doc_id").getAsString() + "|" + message.get("page").getAsInt() + "|";
                    room.shapes.keySet().removeIf(key -> key.startsWith(docPage));
                } else if (shapeId == null || shapeId.isJsonNull() || shapeId.getAsString().isEmpty()) {
                    room.page(message).clear();
                } else {
                    room.page(message).remove(shapeId.getAsString());
                }
                break;
            }
            default:
                break;
        }
    }

    private static JsonObject allShapes(Room room, JsonObject request) {
        JsonArray list = new JsonArray();
        room.page(request).values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("doc_id", request.get("doc_id"));
        answer.add("page", request.get("page"));
        answer.add("layer", request.get("layer"));
        answer.add("shape_list", list);
        return answer;
    }

    private static void speak(Session session, Room room, String type, JsonObject message) {
        String userId = message.has("user") ? message.getAsJsonObject("user").get("user_id").getAsString() : session.userId();
        boolean ownEnd = userId.equals(session.userId()) && message.has("speak_state")
                && message.get("speak_state").getAsInt() == SPEAK_END;
        // a user on stage tells its own media state (what it publishes) as an agreed response
        boolean ownMedia = userId.equals(session.userId()) && room.speakers.containsKey(userId) && message.has("speak_state")
                && message.get("speak_state").getAsInt() == SPEAK_AGREE;
        if (type.equals("speak_response") && (session.isTeacherOrAssistant() || ownEnd || ownMedia)) {
            message.addProperty("from", session.userId());
            if (message.get("speak_state").getAsInt() == SPEAK_AGREE) {
                room.speakers.put(userId, message);
            } else {
                room.speakers.remove(userId);
            }
            sendAll(room, session, type, message);
        } else if (type.equals("media_remote_control") && session.isTeacherOrAssistant()) {
            sendToUser(room, userId, type, message);
        } else if (type.equals("speak_active_users_req")) {
            JsonArray speakers = new JsonArray();
            room.speakers.values().forEach(speakers::add);
            JsonObject answer = new JsonObject();
            answer.add("active_users", speakers);
            send(session, "speak_active_users_res", answer);
        } else if (type.equals("user_update") && userId.equals(session.userId())) {
            sendAll(room, session, type, message);
        }
    }

    private static void translate(Session session, JsonObject message) {
        JsonObject answer = new JsonObject();
        answer.add("message_id", message.get("message_id"));
        answer.add("content", message.get("content"));
        answer.addProperty("code", REFUSED);
        send(session, "message_translate_res", answer);
    }

    private static void chat(Session session, Room room, JsonObject message) {
        int group = session.user.get("group_id").getAsInt();
        boolean forbidden = room.secondsLeft(room.forbiddenUntil.get(session.userId())) > 0
                || room.secondsLeft(room.forbiddenGroupsUntil.get(0)) > 0
                || (group != 0 && room.secondsLeft(room.forbiddenGroupsUntil.get(group)) > 0);
        if (forbidden && !session.isTeacherOrAssistant()) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", REFUSED);
            refusal.addProperty("msg", "Chat is forbidden");
            send(session, "message_refused", refusal);
            return;
        }
        if (room.lottery.has("command") && !session.isTeacherOrAssistant() && message.has("content")
                && message.get("content").equals(room.lottery.get("command")) && !room.lotteryEntrants.contains(session.user)) {
            room.lotteryEntrants.add(session.user);
        }
        message.addProperty("id", String.valueOf(room.nextMessageId++));
        message.add("from", session.user);
        message.addProperty("time", System.currentTimeMillis());
        room.messages.put(message.get("id").getAsString(), message);
        JsonElement to = message.get("to");
        if (to == null || to.isJsonNull() || to.getAsString().isEmpty()) {
            sendAll(room, null, "message_receive", message);
        } else {
            send(session, "message_receive", message);
            sendToUser(room, to.getAsString(), "message_receive", message);
        }
    }

    private static void revoke(Session session, Room room, String id) {
        JsonObject message = room.messages.get(id);
        if (message == null || !(session.isTeacherOrAssistant()
                || message.getAsJsonObject("from").get("user_id").getAsString().equals(session.userId()))) {
            return;
        }
        room.messages.remove(id);
        JsonObject revoke = new JsonObject();
        revoke.addProperty("id", id);
        revoke.add("from_id", message.getAsJsonObject("from").get("user_id"));
        sendAll(room, null, "message_revoke", revoke);
    }

    // region the room's tools (wire format at the top)
    static final int BONUS_POINTS = 100;

    private static JsonObject studyTimeRank(Room room) {
        List<Session> students = new ArrayList<>();
        for (Session each : room.sessions) {
            if (!each.asCamera && !each.isTeacherOrAssistant()) {
                students.add(each);
            }
        }
        students.sort(Comparator.comparingLong(each -> each.connectedAt));
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Session each : students) {
            list.add(object("user_id", each.userId(), "number", each.user.get("number"), "user_name", each.user.get("name"),
                    "duration", (now - each.connectedAt) / 1000, "rank", list.size() + 1,
                    "is_active", room.speakers.containsKey(each.userId()) ? 1 : 0, "is_leave", 0,
                    "is_hang_up", room.hungUp.contains(each.user.get("number").getAsString()) ? 1 : 0, "is_tutor", 0));
        }
        return object("user_list", list);
    }

    private static boolean isTutor(JsonObject studyRoomStatus) {
        return studyRoomStatus.has("status") && studyRoomStatus.get("status").getAsString().equals("tutor");
    }

    private static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }

    private static void sendTeachers(Room room, String messageType, JsonObject message) {
        for (Session each : room.sessions) {
            if (each.isTeacherOrAssistant()) {
                send(each, messageType, message);
            }
        }
    }

    /** Handles a tool's message; false when type is none of theirs. */
    private boolean tools(Session session, Room room, String type, JsonObject message) {
        boolean teacher = session.isTeacherOrAssistant();
        long now = System.currentTimeMillis() / 1000;
        switch (type) {
            case "doc_add":
            case "doc_del":
                if (teacher) {
                    if (type.equals("doc_add")) {
                        room.docs.put(message.getAsJsonObject("doc").get("fid").getAsString(), message.getAsJsonObject("doc"));
                    } else {
                        room.docs.remove(message.get("doc_id").getAsString());
                    }
                    sendAll(room, null, type, message);
                }
                return true;
            case "page_change":
                if (teacher) {
                    message.addProperty("user_id", session.userId());
                    room.shownPage = message;
                    sendAll(room, session, type, message);
                }
                return true;
            case "student_drawing_auth": {
                // a teacher's change goes to everyone; without a user it asks for the list
                JsonObject model = message.has("model") && message.get("model").isJsonObject() ? message.getAsJsonObject("model") : new JsonObject();
                boolean change = teacher && model.has("user_number") && !model.get("user_number").isJsonNull();
                if (change) {
                    if (model.has("auth") && model.get("auth").getAsBoolean()) {
                        room.drawingAuth.add(model.get("user_number").getAsString());
                    } else {
                        room.drawingAuth.remove(model.get("user_number").getAsString());
                    }
                }
                JsonArray numbers = new JsonArray();
                room.drawingAuth.forEach(numbers::add);
                message.add("user_number_list", numbers);
                if (change) {
                    sendAll(room, null, type, message);
                } else {
                    send(session, type, message);
                }
                return true;
            }
            case "doc_all_req": {
                JsonArray docs = new JsonArray();
                room.docs.values().forEach(docs::add);
                JsonObject answer = room.shownPage.deepCopy();
                answer.add("doc_list", docs);
                send(session, "doc_all_res", answer);
                return true;
            }
            case "answer_start":
            case "answer_end":
                if (teacher) {
                    answerer(session, room, type, message);
                }
                return true;
            case "answer_send":
                if (room.answering && !room.answers.containsKey(session.userId())) {
                    room.answers.put(session.userId(), object("user", session.user,
                            "answers", message.getAsJsonObject("answer").get("answers"),
                            "time_used", message.getAsJsonObject("answer").get("time_used")));
                    sendTeachers(room, "answer_update", answerCounts(room));
                }
                return true;
            case "answer_pull_req": {
                JsonObject record = new JsonObject();
                room.answers.forEach((userId, answer) -> record.add(userId, object("user_name", answer.getAsJsonObject("user").get("name"),
                        "answer", chosen(answer), "time_used", answer.get("time_used"))));
                send(session, "answer_pull_res", object("data", object("record", record)));
                return true;
            }
            case "answer_rank_req":
                send(session, "answer_rank_res", answerRank(room));
                return true;
            case "snippet_publish":
            case "snippet_submit":
            case "snippet_pull_req":
                snippet(session, room, type, message);
                return true;
            case "bonus_points_add":
            case "bonus_points_rank_req":
                bonusPoints(session, room, type, message);
                return true;
            case "roll_call":
            case "roll_call_res":
            case "roll_call_result_req":
                rollCall(session, room, type, message);
                return true;
            case "lottery_start":
                if (teacher) {
                    message.addProperty("begin_time", now);
                    room.lottery = message;
                    room.lotteryEntrants.clear();
                    sendAll(room, null, type, message);
                    LATER.schedule(() -> {
                        synchronized (lock) {
                            drawLottery(room, message);
                        }
                    }, message.get("duration").getAsLong(), TimeUnit.SECONDS);
                }
                return true;
            case "responder_start":
                if (teacher) {
                    room.responderEnd = now + message.get("duration").getAsLong();
                    sendAll(room, null, type, message);
                }
                return true;
            case "responder_press":
                if (!teacher && now < room.responderEnd) {
                    room.responderEnd = 0;
                    sendAll(room, null, "responder_result", object("user", session.user));
                }
                return true;
            case "lottery_status_req":
                send(session, "lottery_status_res", room.lottery);
                return true;
            case "lottery_result_send": {
                JsonArray winners = room.lotteryWinners.get(message.get("begin_time").getAsLong());
                send(session, "lottery_result_send_res", object("begin_time", message.get("begin_time"),
                        "code", winners != null && winners.contains(session.user) ? LOGIN_OK : REFUSED));
                return true;
            }
            case "notice_change":
                if (teacher) {
                    room.notice = object("content", message.get("content"), "link", message.get("link"));
                    sendAll(room, null, type, room.notice);
                }
                return true;
            case "notice_req":
                send(session, "notice_res", room.notice);
                return true;
            case "quiz_start":
            case "quiz_end":
            case "quiz_submit":
            case "quiz_req":
                quiz(session, room, type, message);
                return true;
            case "study_room_switch":
                if (teacher) {
                    boolean tutoring = isTutor(room.studyRoomStatus) || isTutor(message.getAsJsonObject("data"));
                    room.studyRoomStatus = message.getAsJsonObject("data");
                    sendAll(room, null, type, message);
                    if (tutoring) {
                        send(session, "study_room_reenter", object("code", session.code));
                    }
                }
                return true;
            case "study_room_status_req":
                send(session, "study_room_status_res", object("data", room.studyRoomStatus));
                return true;
            case "study_time_rank_req":
                send(session, "study_time_rank_res", object("data", studyTimeRank(room)));
                return true;
            case "study_hang_up":
                if (message.get("user_number").equals(session.user.get("number"))) {
                    if (message.get("is_hang_up").getAsInt() == 1) {
                        room.hungUp.add(message.get("user_number").getAsString());
                    } else {
                        room.hungUp.remove(message.get("user_number").getAsString());
                    }
                    sendAll(room, null, "study_time_rank_res", object("data", studyTimeRank(room)));
                }
                return true;
            case "graphic_live_add":
            case "graphic_live_del":
            case "graphic_live_config":
                if (teacher) {
                    graphicLive(room, type, message);
                }
                return true;
            default:
                return false;
        }
    }

    /** The lottery's end, if it is still the room's running one: all its entrants win. */
    private static void drawLottery(Room room, JsonObject lottery) {
        if (room.lottery != lottery) {
            return;
        }
        JsonArray winners = new JsonArray();
        room.lotteryEntrants.forEach(winners::add);
        room.lotteryWinners.put(lottery.get("begin_time").getAsLong(), winners);
        room.lottery = new JsonObject();
        sendAll(room, null, "lottery_result", object("lottery_name", lottery.get("command"),
                "begin_time", lottery.get("begin_time"), "hit_list", winners));
    }

    private static void graphicLive(Room room, String type, JsonObject message) {
        if (type.equals("graphic_live_add")) {
            message.addProperty("graphic_id", String.valueOf(room.nextGraphicId++));
            message.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            room.graphicPosts.add(message);
        } else if (type.equals("graphic_live_del")) {
            room.graphicPosts.removeIf(post -> post.get("graphic_id").equals(message.get("graphic_id")));
        }
        sendAll(room, null, type, message);
    }

    /**
     * Page page (from 1, GRAPHIC_PAGE_SIZE posts each, oldest first) of the room's graphic live: {page, list}; 0 or a
     * page past the last is the last.
     */
    /** The room's playback status (Room.playbackStatus). */
    int playbackStatus(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? 0 : room.playbackStatus();
    }

    JsonObject graphicLivePage(String roomId, int page) {
        Room room = rooms.get(roomId);
        List<JsonObject> posts = room == null ? new ArrayList<>() : room.graphicPosts;
        int pages = Math.max(1, (posts.size() + GRAPHIC_PAGE_SIZE - 1) / GRAPHIC_PAGE_SIZE);
        int shown = page < 1 || page > pages ? pages : page;
        JsonArray list = new JsonArray();
        posts.subList((shown - 1) * GRAPHIC_PAGE_SIZE, Math.min(posts.size(), shown * GRAPHIC_PAGE_SIZE)).forEach(list::add);
        return object("page", shown, "list", list);
    }

    private static void answerer(Session session, Room room, String type, JsonObject message) {
        if (type.equals("answer_start")) {
            if (!message.has("id")) {
                message.addProperty("id", room.id + "-answer-" + System.currentTimeMillis());
            }
            message.addProperty("user_id", session.userId());
            message.addProperty("time_start", System.currentTimeMillis() / 1000);
            room.answerer = message;
            room.answering = true;
            room.answers.clear();
        } else {
            room.answering = false;
            if (message.has("is_revoke") && message.get("is_revoke").getAsBoolean()) {
                room.answers.clear();
            }
        }
        sendAll(room, null, type, message);
    }

    /** The texts of the options an answer chose. */
    private static JsonArray chosen(JsonObject answer) {
        return texts(answer.getAsJsonArray("answers"), "is_active");
    }

    /** The texts of the options whose flag is true. */
    private static JsonArray texts(JsonArray options, String flag) {
        JsonArray texts = new JsonArray();
        for (JsonElement option : options) {
            if (option.getAsJsonObject().has(flag) && option.getAsJsonObject().get(flag).getAsBoolean()) {
                texts.add(option.getAsJsonObject().get("text"));
            }
        }
        return texts;
    }

    private static JsonObject answerCounts(Room room) {
        JsonArray options = new JsonArray();
        for (JsonElement each : room.answerer.getAsJsonArray("options")) {
            JsonObject option = each.getAsJsonObject().deepCopy();
            long count = room.answers.values().stream().filter(answer -> chosen(answer).contains(option.get("text"))).count();
            option.addProperty("selected_count", count);
            options.add(option);
        }
        return object("id", room.answerer.get("id"), "user_submit_count", room.answers.size(), "user_participate_count",
                room.sessions.stream().filter(session -> !session.asCamera && !session.isTeacherOrAssistant()).count(), "options", options);
    }

    private static JsonObject answerRank(Room room) {
        JsonArray right = texts(room.answerer.getAsJsonArray("options"), "is_right");
        List<JsonObject> list = new ArrayList<>();
        room.answers.forEach((userId, answer) -> list.add(object("user_id", userId, "user_name", answer.getAsJsonObject("user").get("name"),
                "time_used", answer.get("time_used"), "is_correct", chosen(answer).equals(right))));
        list.sort((a, b) -> a.get("is_correct").getAsBoolean() != b.get("is_correct").getAsBoolean()
                ? (a.get("is_correct").getAsBoolean() ? -1 : 1) : Long.compare(a.get("time_used").getAsLong(), b.get("time_used").getAsLong()));
        JsonArray rank = new JsonArray();
        list.forEach(rank::add);
        return object("id", room.answerer.get("id"), "list", rank);
    }

    private static void snippet(Session session, Room room, String type, JsonObject message) {
        String id = message.get("id").getAsString();
        JsonObject snippet = room.snippets.get(id);
        if (type.equals("snippet_publish") && session.isTeacherOrAssistant()) {
            boolean open = message.get("operate").getAsInt() == 1;
            if (snippet == null) {
                snippet = object("id", id, "user_participated_list", new JsonArray(), "user_submitted_list", new JsonArray());
                room.snippets.put(id, snippet);
            }
            snippet.addProperty("is_active", open);
            snippet.add("duration", message.get("duration"));
            snippet.addProperty("time_start", System.currentTimeMillis() / 1000);
            sendAll(room, null, type, message);
            JsonArray chosen = message.has("to_user_list") && !message.get("to_all").getAsBoolean() ? message.getAsJsonArray("to_user_list") : null;
            for (Session each : room.sessions) {
                boolean asked = chosen == null;
                for (JsonElement user : chosen == null ? new JsonArray() : chosen) {
                    asked |= user.getAsJsonObject().get("number").equals(each.user.get("number"));
                }
                if (open && asked && !each.isTeacherOrAssistant() && !snippet.getAsJsonArray("user_participated_list").contains(each.user)) {
                    snippet.getAsJsonArray("user_participated_list").add(each.user);
                    LinkedHashMap<String, JsonObject> board = room.shapes.computeIfAbsent(id + "|0|" + each.user.get("number").getAsString(), key -> new LinkedHashMap<>());
                    if (board.isEmpty()) {
                        board.putAll(room.shapes.getOrDefault(id + "|0|0", new LinkedHashMap<>()));
                    }
                    sendTeachers(room, "snippet_participate", object("id", id, "from", each.user));
                }
            }
        } else if (type.equals("snippet_submit") && snippet != null) {
            if (!snippet.getAsJsonArray("user_submitted_list").contains(session.user)) {
                snippet.getAsJsonArray("user_submitted_list").add(session.user);
            }
            sendTeachers(room, type, object("id", id, "from", session.user));
            if (!session.isTeacherOrAssistant()) {
                send(session, type, object("id", id, "from", session.user));
            }
        } else if (type.equals("snippet_pull_req") && snippet != null) {
            JsonArray all = snippet.getAsJsonArray("user_participated_list");
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (message.has("cursor") && all.get(i).getAsJsonObject().get("number").getAsString().equals(message.get("cursor").getAsString())) {
                    from = i + 1;
                }
            }
            int count = message.has("count") ? message.get("count").getAsInt() : 0;
            int to = count > 0 ? Math.min(all.size(), from + count) : all.size();
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(all.get(i));
            }
            JsonObject answer = snippet.deepCopy();
            answer.add("user_participated_list", page);
            answer.addProperty("has_more", to < all.size());
            send(session, "snippet_pull_res", answer);
        }
    }

    private static void bonusPoints(Session session, Room room, String type, JsonObject message) {
        long given = room.points.values().stream().mapToLong(each -> each.get("points").getAsLong()).sum();
        if (type.equals("bonus_points_add")) {
            long points = message.get("points").getAsLong();
            Session to = room.sessions.stream().filter(each -> each.user.get("number").getAsString().equals(message.get("to").getAsString()))
                    .findFirst().orElse(null);
            if (session.isTeacherOrAssistant() && to != null && points > 0 && given + points <= BONUS_POINTS) {
                JsonObject kept = room.points.computeIfAbsent(message.get("to").getAsString(), number -> object("name", to.user.get("name"), "points", 0));
                kept.addProperty("points", kept.get("points").getAsLong() + points);
                message.add("to_name", to.user.get("name"));
                sendAll(room, null, type, message);
            }
            return;
        }
        List<JsonObject> ranked = new ArrayList<>(room.points.values());
        ranked.sort((a, b) -> Long.compare(b.get("points").getAsLong(), a.get("points").getAsLong()));
        JsonArray list = new JsonArray();
        int count = message.has("count") ? message.get("count").getAsInt() : ranked.size();
        for (JsonObject each : ranked.subList(0, Math.min(count, ranked.size()))) {
            list.add(object("rank", list.size() + 1, "name", each.get("name"), "points", each.get("points")));
        }
        if (message.get("type").getAsString().equals("TYPE_MY")) {
            JsonObject mine = room.points.get(session.user.get("number").getAsString());
            list = new JsonArray();
            if (mine != null) {
                list.add(object("rank", ranked.indexOf(mine) + 1, "name", mine.get("name"), "points", mine.get("points")));
            }
        }
        send(session, "bonus_points_rank_res", object("type", message.get("type"), "remain_points", BONUS_POINTS - given, "rank_list", list));
    }

    private static void rollCall(Session session, Room room, String type, JsonObject message) {
        if (type.equals("roll_call") && session.isTeacherOrAssistant()) {
            room.rollCall = object("has_history", true, "ack_list", new JsonArray(), "nack_list", new JsonArray());
            for (Session each : room.sessions) {
                if (!each.isTeacherOrAssistant()) {
                    room.rollCall.getAsJsonArray("nack_list").add(each.user);
                    send(each, type, message);
                }
            }
        } else if (type.equals("roll_call_res") && room.rollCall != null && room.rollCall.getAsJsonArray("nack_list").remove(session.user)) {
            room.rollCall.getAsJsonArray("ack_list").add(session.user);
        } else if (type.equals("roll_call_result_req")) {
            send(session, "roll_call_result", room.rollCall != null ? room.rollCall : object("has_history", false));
        }
    }

    private void quiz(Session session, Room room, String type, JsonObject message) {
        if ((type.equals("quiz_start") || type.equals("quiz_end")) && session.isTeacherOrAssistant()) {
            if (type.equals("quiz_start")) {
                room.quiz = message;
                room.quizSolutions.clear();
            }
            room.quiz.addProperty("is_end", type.equals("quiz_end"));
            sendAll(room, null, type, message);
        } else if (type.equals("quiz_submit") && room.quiz != null && !room.quiz.get("is_end").getAsBoolean()) {
            room.quizSolutions.put(session.user.get("number").getAsString(), message.get("solution"));
            files.quizSubmitted(room.id, session.user, message.get("quiz_id").getAsString(), message.get("solution"));
        } else if (type.equals("quiz_req")) {
            JsonObject data = room.quiz == null ? new JsonObject() : object("quiz_id", room.quiz.get("quiz_id"),
                    "is_end", room.quiz.get("is_end"));
            JsonElement solution = room.quizSolutions.get(message.get("user_number").getAsString());
            if (solution != null) {
                data.add("solution", solution);
            }
            send(session, "quiz_res", object("data", data));
        }
    }
    // endregion
}
