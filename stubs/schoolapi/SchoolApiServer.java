/*
 * Stand-in for the school's HTTP API server (not available): a small working replacement on
 * 127.0.0.1 that answers the paths the app's Retrofit services call, in their {code, msg, data}
 * shape. Accounts, SMS codes and tokens are real state kept in memory; the starting data (users,
 * app config, contract texts) comes from school-data.json beside this file. The SMS gateway is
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
import com.sun.net.httpserver.HttpExchange;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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
    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its method, path without the leading slash, parameters and bearer token. */
    static class Call {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        String token;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    interface Handler {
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

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;
    /** Accounts keyed by mobile. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Issued tokens and the mobile each belongs to. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The last code sent, keyed by mobile and sms_type. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private int nextUserId;

    private HttpServer http;

    public SchoolApiServer() {
        data = readData();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject account = user.getAsJsonObject();
            users.put(account.get("mobile").getAsString(), account);
            nextUserId = Math.max(nextUserId, account.get("id").getAsInt());
        }
        accountRoutes();
    }

    private static JsonObject readData() {
        InputStream in = SchoolApiServer.class.getResourceAsStream("school-data.json");
        if (in == null) {
            throw new IllegalStateException("school-data.json is not on the classpath");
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
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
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

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            Call call = readCall(exchange);
            Handler handler = routes.get(call.method + " " + call.path);
            if (handler == null) {
                throw new ApiException(NOT_FOUND, "No such path: " + call.method + " " + call.path);
            }
            JsonElement result;
            synchronized (this) {
                result = handler.handle(call);
            }
            answer.addProperty("code", OK);
            answer.addProperty("msg", "ok");
            answer.add("data", result);
        } catch (ApiException e) {
            status = e.code == NOT_FOUND ? 404 : 200;
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
            answer.add("data", new JsonArray());
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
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
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            call.token = auth.substring("Bearer ".length());
        }
        return call;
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
        String mobile = call.token == null ? null : tokens.get(call.token);
        JsonObject user = mobile == null ? null : users.get(mobile);
        if (user == null) {
            log("token refused on " + call.path);
            throw new ApiException(NEED_LOGIN, "Please log in");
        }
        return user;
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
}
