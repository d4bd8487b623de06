/*
 * Stand-in for the live-class service's document, cloud-file, study-room question and billing
 * paths (not available): part of LiveApiServer, whose contract (envelope, room_id and token on
 * every call, BAD_TOKEN) this continues. Real state kept in memory per room.
 * - appapi/doc/upload (multipart: room_id, token, file): a document, converted to placeholder
 *   pages (an image is one page, any other file DOC_PAGES) -> {fid, name, ext, page_count,
 *   last_modified (ms)}.
 *   appapi/doc/getImage {fid} (a document's, a cloud file's or homework's: each is converted) ->
 *   {fid, name, page_count, pages: [{url, width, height}]}; each url
 *   (GET doc/image/FID/PAGE.png on this port) answers a solid PNG of the doc's own colour, made
 *   here. An unknown fid: NO_SUCH_FILE. The room's doc list itself is the room socket's (doc_add).
 * - appapi/doc/uploadCloudFile (multipart: room_id, token, file) -> the cloud file {fid, name, ext,
 *   size, is_dir, create_time (ms)}. appapi/doc/cloudFileListV2 {page (from 1), page_size, [keyword]}
 *   -> {list, total}: the room's files newest first, those whose name holds keyword when given.
 *   appapi/doc/deleteCloudFile {fid} -> {} (NO_SUCH_FILE when absent).
 * - Homework: appapi/doc/uploadHomework (multipart: room_id, token, file) -> {homework_id}; the file
 *   is kept with its uploader. appapi/doc/refreshDocList {[keyword]} -> {list}: the room's homework
 *   newest first, those whose name holds keyword when given, each {homework_id, name, fext, size,
 *   user {user_name, user_type}, last_modified (ms), can_preview, bind_source 0}.
 *   appapi/doc/downloadHomework {homework_id} -> {url} (GET doc/homework/ID on this port answers the
 *   file). appapi/doc/deleteHomework {homework_id} -> {}: its uploader's or a teacher's or
 *   assistant's (else REFUSED). An unknown homework_id: NO_SUCH_FILE.
 * - appapi/coach/storeQuestion {content, question_pic (a JSON array of image urls)} -> {id}.
 *   getQuestionNotAnswer -> the asker's latest question with no answer ({id: "-1"} when none).
 *   getQuestionAndAnswerList -> the asker's questions (a teacher's or assistant's: all), newest
 *   first, each {id, content, question_pic, create_time ("yyyy-MM-dd HH:mm"), user_number,
 *   answer_assistant_name, answer_content}. recallQuestion {question_id}: the asker's own
 *   unanswered question goes (else REFUSED). A tutor answers on the room socket (command
 *   coach_answer_question), which answer() records.
 * - web/quiz/saveQuiz {title, questions (a JSON array)} (a teacher or assistant, else REFUSED) ->
 *   {quiz_id}; the room socket's quiz_start then starts it. web/quiz/getQuizInfo {quiz_id} ->
 *   {quiz_id, title, questions}; web/quiz/getQuizDetail {quiz_id} (a teacher or assistant) -> the
 *   same with solutions: [{user_number, user_name, solution}], each student's last quiz_submit on
 *   the room socket while the quiz ran (quizSubmitted()). An unknown quiz_id: NO_SUCH_FILE.
 * - Money: the reward paths (account, charge, order, send, pay status, today's reward, config)
 *   and red packets with money answer NOT_AVAILABLE: nothing is paid here.
 */
package liveapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import schoolapi.SchoolApiServer.ApiException;
import schoolapi.SchoolApiServer.Call;
import schoolapi.SchoolApiServer.Handler;

class LiveRoomFiles {

    static final int NOT_AVAILABLE = 1008;
    static final int NO_SUCH_FILE = 1009;
    static final int REFUSED = 1010;
    static final int DOC_PAGES = 3;
    static final int PAGE_WIDTH = 160;
    static final int PAGE_HEIGHT = 90;

    private final Function<Call, LiveApiServer.Entry> entries;
    private final Supplier<String> baseUrl;
    private final Map<String, JsonObject> docs = new HashMap<>();
    /** Cloud files by room id, by fid, in upload order. */
    private final Map<String, LinkedHashMap<String, JsonObject>> cloudFiles = new HashMap<>();
    /** Quizzes by room id, by quiz id. */
    private final Map<String, Map<String, JsonObject>> quizzes = new HashMap<>();
    /** Homework by room id, by homework id, in upload order; their files by homework id. */
    private final Map<String, LinkedHashMap<String, JsonObject>> homework = new HashMap<>();
    private final Map<String, byte[]> homeworkFiles = new HashMap<>();
    /** Questions by room id, in the order asked. */
    private final Map<String, List<JsonObject>> questions = new HashMap<>();
    private int nextId = 1;

    LiveRoomFiles(Function<Call, LiveApiServer.Entry> entries, Supplier<String> baseUrl) {
        this.entries = entries;
        this.baseUrl = baseUrl;
    }

    void routes(Map<String, Handler> routes) {
        routes.put("POST appapi/doc/upload", this::uploadDoc);
        routes.put("POST appapi/doc/getImage", call -> docImages(call));
        routes.put("POST appapi/doc/uploadCloudFile", this::uploadCloudFile);
        routes.put("POST appapi/doc/cloudFileListV2", this::cloudFileList);
        routes.put("POST appapi/doc/deleteCloudFile", call -> {
            if (roomFiles(call).remove(call.param("fid")) == null) {
                throw new ApiException(NO_SUCH_FILE, "No such file");
            }
            return new JsonObject();
        });
        routes.put("POST appapi/doc/uploadHomework", this::uploadHomework);
        routes.put("POST appapi/doc/refreshDocList", this::homeworkList);
        routes.put("POST appapi/doc/downloadHomework", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", baseUrl.get() + "doc/homework/" + homework(call).get("homework_id").getAsString());
            return answer;
        });
        routes.put("POST appapi/doc/deleteHomework", call -> {
            JsonObject removed = homework(call);
            if (entries.apply(call).user.get("type").getAsInt() == LiveApiServer.STUDENT
                    && !removed.get("user_number").equals(entries.apply(call).user.get("number"))) {
                throw new ApiException(REFUSED, "Only its uploader, a teacher or an assistant may delete it");
            }
            roomHomework(call).remove(removed.get("homework_id").getAsString());
            return new JsonObject();
        });
        routes.put("POST web/quiz/saveQuiz", this::saveQuiz);
        routes.put("POST web/quiz/getQuizInfo", call -> {
            JsonObject info = quiz(call).deepCopy();
            info.remove("solutions");
            return info;
        });
        routes.put("POST web/quiz/getQuizDetail", call -> {
            requireTeacher(call);
            return quiz(call);
        });
        routes.put("POST appapi/coach/storeQuestion", this::storeQuestion);
        routes.put("POST appapi/coach/getQuestionNotAnswer", this::questionNotAnswered);
        routes.put("POST appapi/coach/getQuestionAndAnswerList", this::questionList);
        routes.put("POST appapi/coach/recallQuestion", this::recallQuestion);
        for (String path : new String[]{"POST appapi/reward/getUserAccount", "POST appapi/reward/checkPhoneCodeAndroid",
                "POST appapi/reward/charge", "POST appapi/reward/createOrder", "POST appapi/reward/send",
                "POST appapi/reward/getPayStatus", "GET appapi/reward/getRoomTodayReward", "GET appapi/reward/getRewardConfig",
                "POST web/red_package/create", "POST web/red_package/addPackageRecord"}) {
            routes.put(path, call -> {
                throw new ApiException(NOT_AVAILABLE, "Payments are not available");
            });
        }
    }

    private String roomId(Call call) {
        entries.apply(call);
        return call.param("room_id");
    }

    private JsonObject newFile(Call call) {
        String name = call.param("file");
        if (name.isEmpty()) {
            throw new ApiException(LiveApiServer.BAD_REQUEST, "Missing file");
        }
        JsonObject file = new JsonObject();
        file.addProperty("fid", String.valueOf(nextId++));
        file.addProperty("name", name);
        file.addProperty("ext", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        return file;
    }

    private JsonElement uploadDoc(Call call) {
        roomId(call);
        return converted(newFile(call));
    }

    /** The file converted to pages (getImage answers them by its fid). */
    private JsonObject converted(JsonObject doc) {
        String ext = doc.get("ext").getAsString().toLowerCase();
        doc.addProperty("page_count", ext.matches("\\.(png|jpg|jpeg|gif|bmp)") ? 1 : DOC_PAGES);
        doc.addProperty("last_modified", System.currentTimeMillis());
        docs.put(doc.get("fid").getAsString(), doc);
        return doc;
    }

    private JsonElement docImages(Call call) {
        roomId(call);
        JsonObject doc = docs.get(call.param("fid"));
        if (doc == null) {
            throw new ApiException(NO_SUCH_FILE, "No such document");
        }
        JsonArray pages = new JsonArray();
        for (int page = 0; page < doc.get("page_count").getAsInt(); page++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", baseUrl.get() + "doc/image/" + call.param("fid") + "/" + page + ".png");
            image.addProperty("width", PAGE_WIDTH);
            image.addProperty("height", PAGE_HEIGHT);
            pages.add(image);
        }
        JsonObject answer = doc.deepCopy();
        answer.add("pages", pages);
        return answer;
    }

    /** Whether a request head asks for a page image or a homework file of this server. */
    static boolean isImage(String head) {
        return head.startsWith("GET /doc/image/") || head.startsWith("GET /doc/homework/");
    }

    /**
     * The PNG of a page image's path, doc/image/FID/PAGE.png: solid, in the doc's colour; a homework file's
     * (doc/homework/ID) bytes; null when unknown.
     */
    byte[] image(String path) {
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[1].equals("homework")) {
            return homeworkFiles.get(parts[2]);
        }
        if (parts.length < 4 || !docs.containsKey(parts[2])) {
            return null;
        }
        BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((parts[2].hashCode() % 12) / 12f, 0.4f, 0.9f);
        for (int y = 0; y < PAGE_HEIGHT; y++) {
            for (int x = 0; x < PAGE_WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private LinkedHashMap<String, JsonObject> roomFiles(Call call) {
        return cloudFiles.computeIfAbsent(roomId(call), id -> new LinkedHashMap<>());
    }

    private JsonElement uploadCloudFile(Call call) {
        JsonObject file = newFile(call);
        file.addProperty("size", call.files.get("file").length);
        file.addProperty("is_dir", false);
        file.addProperty("create_time", System.currentTimeMillis());
        roomFiles(call).put(file.get("fid").getAsString(), file);
        converted(file.deepCopy());
        return file;
    }

    private JsonElement cloudFileList(Call call) {
        List<JsonObject> files = new ArrayList<>(roomFiles(call).values());
        Collections.reverse(files);
        files.removeIf(file -> !file.get("name").getAsString().contains(call.param("keyword")));
        int page = Math.max(1, Integer.parseInt(call.param("page")));
        int size = Integer.parseInt(call.param("page_size"));
        JsonArray list = new JsonArray();
        files.subList(Math.min(files.size(), (page - 1) * size), Math.min(files.size(), page * size)).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", files.size());
        return answer;
    }

    private LinkedHashMap<String, JsonObject> roomHomework(Call call) {
        return homework.computeIfAbsent(roomId(call), id -> new LinkedHashMap<>());
    }

    private JsonObject homework(Call call) {
        JsonObject found = roomHomework(call).get(call.param("homework_id"));
        if (found == null) {
            throw new ApiException(NO_SUCH_FILE, "No such homework");
        }
        return found;
    }

    private JsonElement uploadHomework(Call call) {
        JsonObject file = newFile(call);
        JsonObject uploader = entries.apply(call).user;
        JsonObject user = new JsonObject();
        user.add("user_name", uploader.get("name"));
        // as a string: the SDK reads this answer as a plain Object (numbers become decimals) before its model
        user.addProperty("user_type", uploader.get("type").getAsString());
        JsonObject kept = new JsonObject();
        kept.add("homework_id", file.get("fid"));
        kept.add("name", file.get("name"));
        kept.add("fext", file.get("ext"));
        kept.addProperty("size", call.files.get("file").length);
        kept.add("user", user);
        kept.add("user_number", uploader.get("number"));
        kept.addProperty("last_modified", System.currentTimeMillis());
        kept.addProperty("can_preview", file.get("ext").getAsString().toLowerCase().matches("\\.(png|jpg|jpeg|gif|bmp|pdf)"));
        kept.addProperty("bind_source", 0);
        roomHomework(call).put(file.get("fid").getAsString(), kept);
        converted(file);
        homeworkFiles.put(file.get("fid").getAsString(), call.files.get("file"));
        JsonObject answer = new JsonObject();
        answer.add("homework_id", kept.get("homework_id"));
        return answer;
    }

    private JsonElement homeworkList(Call call) {
        List<JsonObject> files = new ArrayList<>(roomHomework(call).values());
        Collections.reverse(files);
        JsonArray list = new JsonArray();
        files.stream().filter(file -> file.get("name").getAsString().contains(call.param("keyword"))).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private List<JsonObject> roomQuestions(Call call) {
        return questions.computeIfAbsent(roomId(call), id -> new ArrayList<>());
    }

    private JsonElement storeQuestion(Call call) {
        JsonObject question = new JsonObject();
        question.addProperty("id", String.valueOf(nextId++));
        question.addProperty("content", call.param("content"));
        question.add("question_pic", call.param("question_pic").isEmpty() ? new JsonArray() : JsonParser.parseString(call.param("question_pic")));
        question.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        question.add("user_number", entries.apply(call).user.get("number"));
        roomQuestions(call).add(question);
        JsonObject answer = new JsonObject();
        answer.add("id", question.get("id"));
        return answer;
    }

    /** The caller's questions (a teacher's or assistant's: all), newest first. */
    private List<JsonObject> asked(Call call) {
        JsonObject user = entries.apply(call).user;
        List<JsonObject> asked = new ArrayList<>();
        for (JsonObject question : roomQuestions(call)) {
            if (user.get("type").getAsInt() != LiveApiServer.STUDENT || question.get("user_number").equals(user.get("number"))) {
                asked.add(0, question);
            }
        }
        return asked;
    }

    private JsonElement questionNotAnswered(Call call) {
        for (JsonObject question : asked(call)) {
            if (!question.has("answer_content")) {
                return question;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", "-1");
        return none;
    }

    private JsonElement questionList(Call call) {
        JsonArray list = new JsonArray();
        asked(call).forEach(list::add);
        return list;
    }

    private JsonElement recallQuestion(Call call) {
        JsonObject user = entries.apply(call).user;
        boolean recalled = roomQuestions(call).removeIf(question -> question.get("id").getAsString().equals(call.param("question_id"))
                && question.get("user_number").equals(user.get("number")) && !question.has("answer_content"));
        if (!recalled) {
            throw new ApiException(REFUSED, "No such question of yours to recall");
        }
        return new JsonObject();
    }

    private void requireTeacher(Call call) {
        if (entries.apply(call).user.get("type").getAsInt() == LiveApiServer.STUDENT) {
            throw new ApiException(REFUSED, "Only a teacher or assistant may do this");
        }
    }

    private JsonElement saveQuiz(Call call) {
        requireTeacher(call);
        JsonObject quiz = new JsonObject();
        quiz.addProperty("quiz_id", String.valueOf(nextId++));
        quiz.addProperty("title", call.param("title"));
        quiz.add("questions", JsonParser.parseString(call.param("questions")));
        quiz.add("solutions", new JsonArray());
        quizzes.computeIfAbsent(roomId(call), id -> new HashMap<>()).put(quiz.get("quiz_id").getAsString(), quiz);
        JsonObject answer = new JsonObject();
        answer.add("quiz_id", quiz.get("quiz_id"));
        return answer;
    }

    private JsonObject quiz(Call call) {
        JsonObject quiz = quizzes.getOrDefault(roomId(call), Collections.emptyMap()).get(call.param("quiz_id"));
        if (quiz == null) {
            throw new ApiException(NO_SUCH_FILE, "No such quiz");
        }
        return quiz;
    }

    /** A student's solution, submitted on the room socket while the quiz runs, replaces its earlier one. */
    void quizSubmitted(String roomId, JsonObject student, String quizId, JsonElement solution) {
        JsonObject quiz = quizzes.getOrDefault(roomId, Collections.emptyMap()).get(quizId);
        if (quiz == null) {
            return;
        }
        JsonArray solutions = quiz.getAsJsonArray("solutions");
        for (int i = solutions.size() - 1; i >= 0; i--) {
            if (solutions.get(i).getAsJsonObject().get("user_number").equals(student.get("number"))) {
                solutions.remove(i);
            }
        }
        JsonObject submitted = new JsonObject();
        submitted.add("user_number", student.get("number"));
        submitted.add("user_name", student.get("name"));
        submitted.add("solution", solution);
        solutions.add(submitted);
    }

    /** A tutor's answer, sent on the room socket, joins its question. */
    void answer(String roomId, JsonObject tutor, JsonObject value) {
        for (JsonObject question : questions.getOrDefault(roomId, new ArrayList<>())) {
            if (question.get("id").getAsString().equals(value.get("question_id").getAsString())) {
                question.add("answer_content", value.get("content"));
                question.add("answer_assistant_name", tutor.get("name"));
            }
        }
    }
}
