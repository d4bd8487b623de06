/*
 * Stand-in for the school's HTTP API server (not available): a small working replacement on
 * 127.0.0.1 that answers the paths the app's Retrofit services call, in their {code, msg, data}
 * shape. Accounts, SMS codes and tokens are real state kept in memory, and so are each user's
 * joined, collected and bought courses, taken coupons, orders and comments; the starting data (users,
 * app config, contract texts, the course catalogue with its lessons, live times and homework) comes
 * from school-data.json beside this file.
 * Paying is a billing service outside the school: an order is never paid here. The SMS gateway is
 * outside too: each code the server "sends" is written to its log (stdout and log()) instead.
 *
 * Start it alone: mvn -q compile exec:java -Dexec.mainClass=schoolapi.SchoolApiServer [-Dexec.args=PORT]
 * and run the app with -Dschool.api.baseUrl=http://127.0.0.1:PORT/
 */
package schoolapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

public class SchoolApiServer {

    /** The app's answer codes: 200 is success, 202 asks the app to log in again. */
    static final int OK = 200;
    static final int NEED_LOGIN = 202;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final long CODE_VALID_MILLIS = 5 * 60 * 1000;

    /** Login types the app sends: 1 password, 2 SMS code; third-party sign-ins send their own. */
    private static final int LOGIN_BY_PASSWORD = 1;
    private static final int LOGIN_BY_CODE = 2;

    /** Thrown by a handler to answer with a failure code and message. */
    public static class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its method, path without the leading slash, parameters and bearer token. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<>();
        /** A multipart form's files by field name. */
        public Map<String, byte[]> files = new HashMap<>();
        String token;
        /** What follows the prefix of a prefix route: the ids in the path. */
        String rest = "";

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Handler {
        JsonElement handle(Call call);
    }

    private static class SmsCode {
        final String value;
        final long expiresAt;

        SmsCode(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Routes whose paths end in ids (courseInfo/basis_id=101, collect/cancel/101/1), by prefix. */
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;
    /** Accounts keyed by mobile. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Issued tokens and the mobile each belongs to. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The last code sent, keyed by mobile and sms_type. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private int nextUserId;
    /** Orders by order number; none is ever paid. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextOrderNumber = 1000;

    private HttpServer http;

    public SchoolApiServer() {
        data = readData("schoolapi/school-data.json");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject account = user.getAsJsonObject();
            users.put(account.get("mobile").getAsString(), account);
            nextUserId = Math.max(nextUserId, account.get("id").getAsInt());
        }
        accountRoutes();
        courseRoutes();
    }

    /** A stand-in's starting data, a JSON file on the class path (stubs/ is a resource root). */
    public static JsonObject readData(String name) {
        InputStream in = SchoolApiServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException(name + " is not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static SchoolApiServer start(int port) throws IOException {
        SchoolApiServer server = new SchoolApiServer();
        server.http = listen(port, server::serve);
        server.http.createContext("/files/", server::serveFile);
        return server;
    }

    /** An HTTP server on 127.0.0.1 whose handler answers every path; port 0 takes a free one. */
    public static HttpServer listen(int port, HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", handler);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        SchoolApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[school-api] listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What the server logged, the SMS codes it "sent" among them, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[school-api] " + line);
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route for every path that starts with prefix; the rest of the path goes to call.rest. */
    void routePrefix(String method, String prefix, Handler handler) {
        prefixRoutes.put(method + " " + prefix, handler);
    }

    private Handler findRoute(Call call) {
        String key = call.method + " " + call.path;
        Handler handler = routes.get(key);
        for (Map.Entry<String, Handler> route : prefixRoutes.entrySet()) {
            if (handler == null && key.startsWith(route.getKey())) {
                call.rest = key.substring(route.getKey().length());
                handler = route.getValue();
            }
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serve(exchange, this::findRoute, OK, this);
    }

    /** Answers one call with the handler router finds, in the {code, msg, data} envelope, ok being the success code; one call at a time per lock. */
    public static void serve(HttpExchange exchange, Function<Call, Handler> router, int ok, Object lock) throws IOException {
        serve(exchange, router, ok, lock, new JsonArray());
    }

    /** The same, a failure's data being failureData. */
    public static void serve(HttpExchange exchange, Function<Call, Handler> router, int ok, Object lock, JsonElement failureData) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            Call call = readCall(exchange);
            Handler handler = router.apply(call);
            if (handler == null) {
                throw new ApiException(NOT_FOUND, "No such path: " + call.method + " " + call.path);
            }
            JsonElement result;
            synchronized (lock) {
                result = handler.handle(call);
            }
            answer.addProperty("code", ok);
            answer.addProperty("msg", "ok");
            answer.add("data", result);
        } catch (ApiException e) {
            status = e.code == NOT_FOUND ? 404 : 200;
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
            answer.add("data", failureData);
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Call readCall(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        readForm(exchange.getRequestURI().getRawQuery(), call.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), call);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            call.token = auth.substring("Bearer ".length());
        }
        return call;
    }

    /** A multipart form's text fields go to params, its files (parts with a filename) to files and their names to params. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(headEnd + 4, part.length() - 2);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            if (fileName.find()) {
                call.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                // the file's name goes to params under the field's name
                call.params.put(name.group(1), new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                call.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- accounts, SMS codes, config and contracts ----

    private void accountRoutes() {
        route("POST", "api/app/smsCode", this::sendSmsCode);
        route("POST", "api/app/login", this::login);
        route("GET", "api/app/userInfo", call -> publicUser(requireUser(call)));
        route("GET", "api/app/getUCenterInfo", this::userCenter);
        route("POST", "api/app/logout", this::logout);
        route("DELETE", "api/app/user/cancel", this::cancelAccount);
        route("POST", "api/app/password", this::changePassword);
        route("GET", "api/app/webSetting", call -> data.get("app_config"));
        route("GET", "api/app/get/config/system_webConfig", call -> data.get("web_config"));
        route("GET", "api/contract/get", this::contract);
    }

    private static String requireMobile(Call call) {
        String mobile = call.param("mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiException(BAD_REQUEST, "Invalid phone number");
        }
        return mobile;
    }

    /** The signed-in user of the call's token; an unknown or missing token must log in again. */
    JsonObject requireUser(Call call) {
        JsonObject user = userOrGuest(call);
        if (user == null) {
            log("token refused on " + call.path);
            throw new ApiException(NEED_LOGIN, "Please log in");
        }
        return user;
    }

    /** The signed-in user of the call's token, or null for a guest (no token, or one not issued here). */
    private JsonObject userOrGuest(Call call) {
        String mobile = call.token == null ? null : tokens.get(call.token);
        return mobile == null ? null : users.get(mobile);
    }

    private JsonElement sendSmsCode(Call call) {
        String mobile = requireMobile(call);
        String type = call.param("sms_type");
        if (type.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "Missing sms_type");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "|" + type, new SmsCode(code, System.currentTimeMillis() + CODE_VALID_MILLIS));
        log("SMS to " + mobile + " (" + type + "): " + code);
        return new JsonArray();
    }

    /** A code stays valid until it expires or a new one of the same type replaces it. */
    private void checkSmsCode(String mobile, String code, String... types) {
        for (String type : types) {
            SmsCode sent = smsCodes.get(mobile + "|" + type);
            if (sent != null && sent.value.equals(code) && System.currentTimeMillis() < sent.expiresAt) {
                return;
            }
        }
        throw new ApiException(BAD_REQUEST, "Wrong verification code");
    }

    private JsonElement login(Call call) {
        String mobile = requireMobile(call);
        String openId = call.param("openid");
        int type;
        try {
            type = Integer.parseInt(call.param("type"));
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_REQUEST, "Unknown login type");
        }
        JsonObject user = users.get(mobile);
        if (!openId.isEmpty()) {
            // a third-party sign-in binds its openid to the phone that the code proves
            checkSmsCode(mobile, call.param("sms_code"), "loginOauth");
            if (user == null) {
                user = newUser(mobile, call.param("password"));
            }
            JsonObject bound = user.has("openids") ? user.getAsJsonObject("openids") : new JsonObject();
            bound.addProperty(String.valueOf(type), openId);
            user.add("openids", bound);
        } else if (type == LOGIN_BY_PASSWORD) {
            String password = call.param("password");
            if (user == null || !user.has("password") || password.isEmpty()
                    || !user.get("password").getAsString().equals(password)) {
                throw new ApiException(BAD_REQUEST, "Wrong phone number or password");
            }
        } else if (type == LOGIN_BY_CODE) {
            checkSmsCode(mobile, call.param("sms_code"), "login");
            if (user == null) {
                user = newUser(mobile, "");
            }
        } else {
            throw new ApiException(BAD_REQUEST, "Unknown login type");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, mobile);
        log("login " + mobile + " type " + type);
        JsonObject answer = publicUser(user);
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject newUser(String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", ++nextUserId);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "User " + mobile.substring(mobile.length() - 4));
        user.addProperty("avatar", "");
        user.addProperty("is_vip", 0);
        if (!password.isEmpty()) {
            user.addProperty("password", password);
        }
        users.put(mobile, user);
        log("new account " + mobile);
        return user;
    }

    /** The user as the app sees it: no password, and is_new_user while no password is set. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "mobile", "nickname", "avatar", "is_vip", "vip_create_at", "vip_end_at"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        answer.addProperty("is_new_user", user.has("password") ? 0 : 1);
        return answer;
    }

    private JsonElement userCenter(Call call) {
        JsonObject user = requireUser(call);
        JsonObject answer = new JsonObject();
        answer.add("nickname", user.get("nickname"));
        answer.add("avatar", user.get("avatar"));
        answer.addProperty("course_num", count(user, "courses"));
        answer.addProperty("collect_num", count(user, "collects"));
        answer.addProperty("coupon_num", count(user, "coupons"));
        return answer;
    }

    static int count(JsonObject user, String list) {
        return user.has(list) ? user.getAsJsonArray(list).size() : 0;
    }

    private JsonElement logout(Call call) {
        JsonObject user = requireUser(call);
        tokens.remove(call.token);
        log("logout " + user.get("mobile").getAsString());
        return new JsonArray();
    }

    private JsonElement cancelAccount(Call call) {
        String mobile = requireUser(call).get("mobile").getAsString();
        users.remove(mobile);
        tokens.values().removeIf(mobile::equals);
        log("account cancelled " + mobile);
        return new JsonArray();
    }

    /** Sets a password with a code sent for finding the password, or the one sent for logging in. */
    private JsonElement changePassword(Call call) {
        String mobile = requireMobile(call);
        checkSmsCode(mobile, call.param("sms_code"), "getPassword", "login");
        JsonObject user = users.get(mobile);
        if (user == null) {
            throw new ApiException(BAD_REQUEST, "No account for this phone number");
        }
        String password = call.param("password");
        if (password.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "Missing password");
        }
        user.addProperty("password", password);
        log("password set " + mobile);
        return new JsonArray();
    }

    /** The contract text under the key asked for, keyed by that same name. */
    private JsonElement contract(Call call) {
        String key = call.param("params");
        JsonObject contracts = data.getAsJsonObject("contracts");
        if (!contracts.has(key)) {
            throw new ApiException(BAD_REQUEST, "No such contract: " + key);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, contracts.get(key));
        return answer;
    }

    // ---- the course catalogue, course details and what each user did with them ----

    /** A list page holds this many items, as the app's CommonConstants.LIMIT expects. */
    private static final int PAGE_SIZE = 10;
    private static final int COLLECT_TYPE_COURSE = 1;
    private static final int ORDER_BY_SALES = 1;
    private static final int ORDER_BY_PRICE = 2;
    private static final String[] COURSE_FIELDS = {"id", "title", "course_type", "play_id", "price",
            "underlined_price", "is_vip_course", "start_play_date", "end_play_date", "sales_num"};
    private static final String[] DETAIL_FIELDS = {"store_num", "stock", "is_show_store",
            "face_course_sign_up_end_time", "address", "course_details"};

    private void courseRoutes() {
        route("GET", "api/app/banner", call -> data.get("banners"));
        route("GET", "api/app/recommend/appIndex", this::homeChannels);
        route("GET", "api/app/courseBasis", this::courseList);
        route("GET", "api/app/courseClassify", call -> wrap("list", data.get("classify")));
        route("GET", "api/app/get/config/course_type", call -> wrap("course_type", data.get("course_types")));
        routePrefix("GET", "api/app/courseInfo/basis_id=", this::courseInfo);
        route("POST", "api/app/courseChapterApp", this::chapters);
        route("POST", "api/app/sysCourseList", this::systemCourses);
        routePrefix("GET", "api/app/share/", this::shareInfo);
        route("POST", "api/app/joinStudy", this::joinStudy);
        route("POST", "api/app/collect", this::collect);
        routePrefix("PUT", "api/app/collect/cancel/", this::cancelCollect);
        routePrefix("GET", "api/app/userGetCoupon/", this::takeCoupon);
        route("POST", "api/app/order/downOrder", this::placeOrder);
        route("POST", "api/app/pay", this::pay);
        route("POST", "api/app/appStudentRoomCode", this::roomCode);
        routePrefix("GET", "api/app/getPlayToken/", this::playToken);
        routePrefix("GET", "api/app/myStudy/course/", this::learnedCourse);
        routePrefix("DELETE", "api/app/myStudy/course/", this::leaveCourse);
        routePrefix("GET", "api/app/myStudy/", this::myCourses);
        route("POST", "api/app/myStudy/comment", this::comment);
        route("GET", "api/app/study/schedule", this::schedule);
        routePrefix("GET", "api/app/study/live/", this::liveLessons);
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(name, value);
        return answer;
    }

    private static int intParam(Call call, String name) {
        return parseId(call.param(name).isEmpty() ? "0" : call.param(name));
    }

    /** The index-th id of the path after its route's prefix: 101 and 1 in collect/cancel/101/1. */
    private static int pathId(Call call, int index) {
        String[] ids = call.rest.split("/");
        return parseId(index < ids.length ? ids[index] : "");
    }

    private static int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_REQUEST, "Not a number: " + value);
        }
    }

    private static boolean has(JsonObject user, String list, int id) {
        return user != null && user.has(list) && user.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    private static void add(JsonObject user, String list, int id) {
        if (!user.has(list)) {
            user.add(list, new JsonArray());
        }
        if (!has(user, list, id)) {
            user.getAsJsonArray(list).add(id);
        }
    }

    private static boolean flag(JsonObject item, String name) {
        return item.has(name) && item.get(name).getAsInt() == 1;
    }

    private static double price(JsonObject course) {
        return Double.parseDouble(course.get("price").getAsString());
    }

    private static JsonObject copy(JsonObject from, String[] fields, JsonObject into) {
        for (String field : fields) {
            if (from.has(field)) {
                into.add(field, from.get(field));
            }
        }
        return into;
    }

    private JsonObject find(String list, String idField, int id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(idField).getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new ApiException(BAD_REQUEST, "No such item in " + list + ": " + id);
    }

    private JsonObject course(int id) {
        return find("courses", "id", id);
    }

    private List<JsonObject> couponsOf(int courseId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("course_id").getAsInt() == courseId) {
                found.add(coupon.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonArray teachersOf(JsonObject course) {
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacher_ids")) {
            teachers.add(find("teachers", "teacher_id", id.getAsInt()));
        }
        return teachers;
    }

    /** A course's lessons: its sections, or for a system course the courses it holds. */
    private static int periods(JsonObject course) {
        if (course.has("course_ids")) {
            return course.getAsJsonArray("course_ids").size();
        }
        int count = 0;
        for (JsonElement chapter : course.has("chapters") ? course.getAsJsonArray("chapters") : new JsonArray()) {
            count += chapter.getAsJsonObject().getAsJsonArray("child").size();
        }
        return count;
    }

    /** A course as lists show it; has_buy is the user's (a guest has bought nothing). */
    private JsonObject courseRow(JsonObject course, JsonObject user) {
        JsonObject row = copy(course, COURSE_FIELDS, new JsonObject());
        int id = course.get("id").getAsInt();
        row.addProperty("has_coupon", couponsOf(id).isEmpty() ? 0 : 1);
        row.addProperty("has_buy", has(user, "courses", id) ? 1 : 0);
        row.addProperty("total_periods", periods(course));
        row.add("teacher_list", teachersOf(course));
        return row;
    }

    private JsonElement homeChannels(Call call) {
        JsonObject user = userOrGuest(call);
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("home_channels")) {
            JsonObject channel = element.getAsJsonObject();
            JsonArray courses = new JsonArray();
            for (JsonElement id : channel.getAsJsonArray("course_ids")) {
                courses.add(courseRow(course(id.getAsInt()), user));
            }
            JsonObject item = wrap("channel_info", wrap("name", channel.get("name")));
            item.add("list", courses);
            answer.add(item);
        }
        return answer;
    }

    /**
     * Courses by type, by classify (any value of that attribute group), by attribute values (all
     * of a comma list), members-only, by keywords in the title; order_by 1 puts the most signed-up
     * first, 2 the cheapest; page from 1.
     */
    private JsonElement courseList(Call call) {
        JsonObject user = userOrGuest(call);
        int type = intParam(call, "course_type");
        int classify = intParam(call, "classify_id");
        List<String> attributes = new ArrayList<>();
        for (String value : call.param("attr_val_id").split(",")) {
            if (!value.trim().isEmpty()) {
                attributes.add(String.valueOf(parseId(value.trim())));
            }
        }
        String keywords = call.param("keywords").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            List<String> values = new ArrayList<>();
            course.getAsJsonArray("attr_val_ids").forEach(value -> values.add(value.getAsString()));
            if ((type == 0 || course.get("course_type").getAsInt() == type)
                    && (classify == 0 || inClassify(values, classify))
                    && values.containsAll(attributes)
                    && (intParam(call, "is_vip") != 1 || flag(course, "is_vip_course"))
                    && course.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keywords)) {
                found.add(course);
            }
        }
        int orderBy = intParam(call, "order_by");
        if (orderBy == ORDER_BY_SALES) {
            found.sort(Comparator.comparingInt((JsonObject course) -> course.get("sales_num").getAsInt()).reversed());
        } else if (orderBy == ORDER_BY_PRICE) {
            found.sort(Comparator.comparingDouble(SchoolApiServer::price));
        }
        int from = (Math.max(intParam(call, "page"), 1) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (JsonObject course : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            page.add(courseRow(course, user));
        }
        return wrap("list", page);
    }

    private boolean inClassify(List<String> values, int classify) {
        for (JsonElement value : find("classify", "id", classify).getAsJsonArray("child")) {
            if (values.contains(value.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The detail page: the course with the user's flags, its coupons (can the user take each) and teachers. */
    private JsonElement courseInfo(Call call) {
        JsonObject user = userOrGuest(call);
        JsonObject course = course(pathId(call, 0));
        int id = course.get("id").getAsInt();
        JsonObject detail = copy(course, DETAIL_FIELDS, courseRow(course, user));
        detail.addProperty("is_collect", has(user, "collects", id) ? 1 : 0);
        detail.addProperty("is_buy_or_add_join", has(user, "courses", id) ? 1 : 0);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : couponsOf(id)) {
            JsonObject item = copy(coupon, new String[]{"id", "title"}, new JsonObject());
            item.addProperty("is_can_get", has(user, "coupons", coupon.get("id").getAsInt()) ? 0 : 1);
            coupons.add(item);
        }
        JsonObject answer = wrap("course", detail);
        answer.add("coupons", coupons);
        answer.add("teachers", teachersOf(course));
        return answer;
    }

    /** The chapters and their sections; the live rooms' codes stay on the server. */
    private JsonElement chapters(Call call) {
        return outline(course(intParam(call, "id")));
    }

    private static JsonArray outline(JsonObject course) {
        JsonArray chapters = course.has("chapters") ? course.getAsJsonArray("chapters").deepCopy() : new JsonArray();
        for (JsonElement chapter : chapters) {
            chapter.getAsJsonObject().getAsJsonArray("child").forEach(section -> section.getAsJsonObject().remove("room_code"));
        }
        return chapters;
    }

    private JsonElement systemCourses(Call call) {
        JsonObject user = userOrGuest(call);
        JsonArray courses = new JsonArray();
        for (JsonElement id : course(intParam(call, "id")).getAsJsonArray("course_ids")) {
            courses.add(courseRow(course(id.getAsInt()), user));
        }
        return courses;
    }

    private JsonElement shareInfo(Call call) {
        JsonObject course = course(pathId(call, 0));
        JsonObject share = data.getAsJsonObject("share");
        JsonObject answer = wrap("title", course.get("title"));
        answer.addProperty("abstract", course.has("course_details")
                ? course.get("course_details").getAsString().replaceAll("<[^>]*>", "") : "");
        answer.addProperty("url", share.get("url").getAsString() + course.get("id").getAsInt());
        answer.addProperty("image", "");
        answer.add("share_tip", share.get("share_tip"));
        return answer;
    }

    /** A free course is joined for the asking; a paid one only with a paid order, which never happens here. */
    private JsonElement joinStudy(Call call) {
        JsonObject user = requireUser(call);
        JsonObject course = course(intParam(call, "course_basis_id"));
        int id = course.get("id").getAsInt();
        JsonObject order = orders.get(call.param("order_id"));
        if (price(course) > 0 && (order == null || !flag(order, "paid"))) {
            throw new ApiException(BAD_REQUEST, "This course has to be bought first");
        }
        if (!has(user, "courses", id)) {
            add(user, "courses", id);
            course.addProperty("sales_num", course.get("sales_num").getAsInt() + 1);
            log("joined " + user.get("mobile").getAsString() + " course " + id);
        }
        return new JsonArray();
    }

    private JsonElement collect(Call call) {
        JsonObject user = requireUser(call);
        if (intParam(call, "type") != COLLECT_TYPE_COURSE) {
            throw new ApiException(BAD_REQUEST, "Only courses can be collected");
        }
        add(user, "collects", course(intParam(call, "course_basis_id")).get("id").getAsInt());
        return new JsonArray();
    }

    private JsonElement cancelCollect(Call call) {
        JsonObject user = requireUser(call);
        if (user.has("collects")) {
            user.getAsJsonArray("collects").remove(new JsonPrimitive(pathId(call, 0)));
        }
        return new JsonArray();
    }

    /** Each coupon is taken once per user. */
    private JsonElement takeCoupon(Call call) {
        JsonObject user = requireUser(call);
        int id = find("coupons", "id", pathId(call, 0)).get("id").getAsInt();
        if (has(user, "coupons", id)) {
            throw new ApiException(BAD_REQUEST, "You have this coupon already");
        }
        add(user, "coupons", id);
        JsonObject answer = new JsonObject();
        answer.addProperty("is_continue_get", 0);
        return answer;
    }

    /** An unpaid order for the course (shop_id). */
    private JsonElement placeOrder(Call call) {
        JsonObject user = requireUser(call);
        JsonObject course = course(intParam(call, "shop_id"));
        if (has(user, "courses", course.get("id").getAsInt())) {
            throw new ApiException(BAD_REQUEST, "You have this course already");
        }
        String number = String.valueOf(++nextOrderNumber);
        JsonObject order = wrap("course_id", course.get("id"));
        order.add("mobile", user.get("mobile"));
        order.addProperty("paid", 0);
        orders.put(number, order);
        log("order " + number + " by " + user.get("mobile").getAsString() + " for course " + course.get("id"));
        return wrap("order_number", new JsonPrimitive(number));
    }

    /** Paying happens at a billing service outside the school, so the order stays unpaid. */
    private JsonElement pay(Call call) {
        requireUser(call);
        String number = call.param("order_number");
        if (!orders.containsKey(number)) {
            throw new ApiException(BAD_REQUEST, "No such order: " + number);
        }
        log("order " + number + " not paid: no billing service");
        throw new ApiException(BAD_REQUEST, "Order " + number + " is unpaid: paying is not available");
    }

    /**
     * The live room of a section (chapter_id, or periods_id for a public course's play id): open
     * to anyone for a trial section, else to the users who joined its course.
     */
    private JsonElement roomCode(Call call) {
        int sectionId = parseId(call.param("periods_id").isEmpty() ? call.param("chapter_id") : call.param("periods_id"));
        JsonObject user = userOrGuest(call);
        for (JsonElement course : data.getAsJsonArray("courses")) {
            for (JsonElement chapter : course.getAsJsonObject().has("chapters")
                    ? course.getAsJsonObject().getAsJsonArray("chapters") : new JsonArray()) {
                for (JsonElement element : chapter.getAsJsonObject().getAsJsonArray("child")) {
                    JsonObject section = element.getAsJsonObject();
                    if (section.get("id").getAsInt() != sectionId || !section.has("room_code")) {
                        continue;
                    }
                    if (!flag(section, "is_try_see") && !has(requireUser(call), "courses",
                            course.getAsJsonObject().get("id").getAsInt())) {
                        throw new ApiException(BAD_REQUEST, "Sign up for the course first");
                    }
                    JsonObject answer = wrap("room_code", section.get("room_code"));
                    answer.addProperty("user_name", user == null ? "Guest" : user.get("nickname").getAsString());
                    return answer;
                }
            }
        }
        throw new ApiException(BAD_REQUEST, "No live room for lesson " + sectionId);
    }

    /** The player stand-in plays a file as if this many bytes were one second. */
    private static final int VIDEO_BYTES_PER_SECOND = 1024;
    private static final Pattern PLAY_IDS = Pattern.compile("video_id=(\\d+)/course_id=(\\d+)");
    /** Play tokens issued, and the lesson (video id) each plays. */
    private final Map<String, Integer> playTokens = new HashMap<>();

    /**
     * What the player needs for a recorded lesson (video_id, the section's id, of course_id): its
     * video id, a play token and the address of its file here, for anyone if it is a trial, else
     * for the users who joined its course.
     */
    private JsonElement playToken(Call call) {
        Matcher ids = PLAY_IDS.matcher(call.rest);
        if (!ids.matches()) {
            throw new ApiException(BAD_REQUEST, "Expected video_id={id}/course_id={id}: " + call.rest);
        }
        int videoId = parseId(ids.group(1));
        int courseId = parseId(ids.group(2));
        JsonObject section = recordedLesson(course(courseId), videoId);
        if (section == null) {
            throw new ApiException(BAD_REQUEST, "No recorded lesson " + videoId + " in course " + courseId);
        }
        if (!flag(section, "is_try_see") && !has(requireUser(call), "courses", courseId)) {
            throw new ApiException(BAD_REQUEST, "Sign up for the course first");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        playTokens.put(token, videoId);
        log("play token for lesson " + videoId);
        JsonObject answer = wrap("video_id", new JsonPrimitive(videoId));
        answer.addProperty("token", token);
        answer.add("title", section.get("periods_title"));
        answer.add("duration", section.get("duration"));
        answer.addProperty("url", baseUrl() + "files/" + videoId + "?token=" + token);
        return answer;
    }

    /** The course's recorded lesson (one with a duration) of this id, or null. */
    private static JsonObject recordedLesson(JsonObject course, int id) {
        for (JsonElement chapter : outline(course)) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("child")) {
                if (section.getAsJsonObject().get("id").getAsInt() == id && section.getAsJsonObject().has("duration")) {
                    return section.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** GET files/{video_id}?token=: a lesson's file, to the holder of a play token for it. */
    private void serveFile(HttpExchange exchange) throws IOException {
        Call call = readCall(exchange);
        byte[] body = null;
        synchronized (this) {
            Integer videoId = playTokens.get(call.param("token"));
            if (videoId != null && call.path.equals("files/" + videoId)) {
                body = lessonFile(videoId);
            }
        }
        exchange.sendResponseHeaders(body == null ? 403 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** A lesson's file: its duration's worth of bytes at the player stand-in's rate. */
    private byte[] lessonFile(int videoId) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            JsonObject section = recordedLesson(course.getAsJsonObject(), videoId);
            if (section != null) {
                byte[] file = new byte[section.get("duration").getAsInt() * VIDEO_BYTES_PER_SECOND];
                java.util.Arrays.fill(file, (byte) videoId);
                return file;
            }
        }
        throw new IllegalStateException("no lesson " + videoId);
    }

    // ---- what each user learns: joined courses, their learning page, comments and the study calendar ----

    /** A joined course whose last lesson is over counts as ended. */
    private static final int COURSE_STATUS_LEARNING = 1;
    private static final int COURSE_STATUS_ENDED = 2;
    /** Days of the study calendar are the school's days. */
    private static final ZoneId SCHOOL_ZONE = ZoneId.of("Asia/Shanghai");
    private static final long DAY_SECONDS = 24 * 60 * 60;

    /** The course of the path's id, which the user must have joined. */
    private JsonObject joinedCourse(JsonObject user, int id) {
        if (!has(user, "courses", id)) {
            throw new ApiException(BAD_REQUEST, "You have not joined course " + id);
        }
        return course(id);
    }

    /** The user's joined courses of a type (0 for all), newest joined first, with their status. */
    private JsonElement myCourses(Call call) {
        JsonObject user = requireUser(call);
        int type = pathId(call, 0);
        JsonArray answer = new JsonArray();
        JsonArray joined = user.has("courses") ? user.getAsJsonArray("courses") : new JsonArray();
        for (int i = joined.size() - 1; i >= 0; i--) {
            JsonObject course = course(joined.get(i).getAsInt());
            if (type == 0 || course.get("course_type").getAsInt() == type) {
                JsonObject row = courseRow(course, user);
                boolean ended = course.has("end_play_date")
                        && course.get("end_play_date").getAsLong() < System.currentTimeMillis() / 1000;
                row.addProperty("course_status", ended ? COURSE_STATUS_ENDED : COURSE_STATUS_LEARNING);
                answer.add(row);
            }
        }
        return answer;
    }

    private JsonElement leaveCourse(Call call) {
        JsonObject user = requireUser(call);
        int id = joinedCourse(user, pathId(call, 0)).get("id").getAsInt();
        user.getAsJsonArray("courses").remove(new JsonPrimitive(id));
        log("left " + user.get("mobile").getAsString() + " course " + id);
        return new JsonArray();
    }

    /** The learning page: the course, its chapters and lessons, and its homework (handed in or not). */
    private JsonElement learnedCourse(Call call) {
        JsonObject user = requireUser(call);
        JsonObject course = joinedCourse(user, pathId(call, 0));
        JsonObject head = copy(course, new String[]{"title", "course_type"}, wrap("course_id", course.get("id")));
        JsonObject answer = wrap("course", head);
        answer.add("chapters", outline(course));
        if (course.has("homework")) {
            JsonObject homework = course.getAsJsonObject("homework").deepCopy();
            homework.addProperty("is_submit", has(user, "homeworks", homework.get("id").getAsInt()) ? 1 : 0);
            answer.add("homework", homework);
        }
        return answer;
    }

    /** A comment on a joined course: a grade of 1 to 5 and some text. */
    private JsonElement comment(Call call) {
        JsonObject user = requireUser(call);
        JsonObject course = joinedCourse(user, intParam(call, "course_id"));
        int grade = intParam(call, "grade");
        if (grade < 1 || grade > 5 || call.param("content").trim().isEmpty()) {
            throw new ApiException(BAD_REQUEST, "A comment needs a grade of 1 to 5 and some words");
        }
        if (!course.has("comments")) {
            course.add("comments", new JsonArray());
        }
        JsonObject comment = wrap("nickname", user.get("nickname"));
        comment.addProperty("grade", grade);
        comment.addProperty("content", call.param("content"));
        course.getAsJsonArray("comments").add(comment);
        log("comment by " + user.get("mobile").getAsString() + " on course " + course.get("id") + ": " + grade);
        return new JsonArray();
    }

    /** The live lessons of the user's joined courses, each with its course's id and title. */
    private List<JsonObject> liveLessonsOf(JsonObject user) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement id : user.has("courses") ? user.getAsJsonArray("courses") : new JsonArray()) {
            JsonObject course = course(id.getAsInt());
            for (JsonElement chapter : outline(course)) {
                for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("child")) {
                    if (section.getAsJsonObject().has("start_time")) {
                        JsonObject lesson = section.getAsJsonObject().deepCopy();
                        lesson.add("course_id", course.get("id"));
                        lesson.add("course_title", course.get("title"));
                        lessons.add(lesson);
                    }
                }
            }
        }
        lessons.sort(Comparator.comparingLong(lesson -> lesson.get("start_time").getAsLong()));
        return lessons;
    }

    /** The days (yyyy-MM-dd) of the month date (yyyy-MM) on which a live lesson of the user starts. */
    private JsonElement schedule(Call call) {
        JsonObject user = requireUser(call);
        YearMonth month;
        try {
            month = YearMonth.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw new ApiException(BAD_REQUEST, "date must be yyyy-MM: " + call.param("date"));
        }
        JsonArray days = new JsonArray();
        for (JsonObject lesson : liveLessonsOf(user)) {
            LocalDate day = Instant.ofEpochSecond(lesson.get("start_time").getAsLong()).atZone(SCHOOL_ZONE).toLocalDate();
            JsonPrimitive text = new JsonPrimitive(day.toString());
            if (YearMonth.from(day).equals(month) && !days.contains(text)) {
                days.add(text);
            }
        }
        return days;
    }

    /** The user's live lessons that start within a day from time (seconds). */
    private JsonElement liveLessons(Call call) {
        JsonObject user = requireUser(call);
        long from;
        try {
            from = Long.parseLong(call.rest);
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_REQUEST, "Not a number: " + call.rest);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject lesson : liveLessonsOf(user)) {
            long start = lesson.get("start_time").getAsLong();
            if (start >= from && start < from + DAY_SECONDS) {
                answer.add(lesson);
            }
        }
        return answer;
    }
}
