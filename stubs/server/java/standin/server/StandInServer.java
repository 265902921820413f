package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lannelix.kaozhengbao.util.MD5Utils;
import com.lannelix.kaozhengbao.util.SecUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the app's server (stubs/server; not the real service): a small HTTP server on
 * 127.0.0.1 answering the paths that constants/FCUrl names with the app's protocol. Requests are
 * POSTs of a JSON form with the headers key, v, deviceid, app, t (key must be SecUtil.getKey(t));
 * each reply carries the headers HTTP_HEADER_CODE (200 on success) and HTTP_HEADER_MSG (a quoted
 * JSON string) and the body {"data": ...}. A request for a user without a valid session id gets
 * HTTP 401; a session replaced by a later login of the same user gets header code 21013.
 *
 * The content (exam, subject, units, keypoints, questions, papers, later content versions,
 * teachers, promotion, product, messages) comes from stubs/server/data.json; users, orders,
 * comments, feedback, user data and uploads live in memory. The image host is /img/, the barrage
 * page /barrage/, the subjects' offline packages /offline/subject_ID.zip.
 *
 * Start: {@link #start(int)} (port 0 picks a free port) and {@link #useAsAppServer()}, which sets
 * the system property kzb.server that FCUrl reads; or main(port) from the command line.
 */
public class StandInServer {

    public static final String SERVER_PROPERTY = "kzb.server";
    public static final int CODE_OK = 200;
    public static final int CODE_BAD_KEY = 10001;
    public static final int CODE_USER_EXISTS = 20001;
    public static final int CODE_WRONG_PASSWORD = 20002;
    public static final int CODE_NO_USER = 20003;
    public static final int CODE_WRONG_VCODE = 20004;
    public static final int CODE_PHONES_DIFFER = 20005;
    public static final int CODE_BAD_REQUEST = 20009;
    public static final int CODE_LOGGED_IN_ELSEWHERE = 21013;

    private static final int COMMENT_PAGE_SIZE = 10;

    private final HttpServer httpServer;
    private final String baseUrl;
    private final Content content;

    private final Map<String, User> usersByName = new LinkedHashMap<String, User>();
    private final Map<String, User> usersBySid = new HashMap<String, User>();
    private final Map<String, String> oldSids = new HashMap<String, String>();
    private final Map<String, Integer> ssoBindings = new HashMap<String, Integer>();
    private final Map<String, String> vcodes = new HashMap<String, String>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final Map<Integer, JsonObject> commentsById = new HashMap<Integer, JsonObject>();
    private final List<Integer> informedComments = new ArrayList<Integer>();
    private final Map<String, UserData> userData = new HashMap<String, UserData>();
    private final List<JsonObject> barrages = new ArrayList<JsonObject>();
    private final List<JsonObject> questionFeedbacks = new ArrayList<JsonObject>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private int nextId = 1;

    private StandInServer(int port, File dataFile) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        content = new Content(data, baseUrl);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(u.get("username").getAsString(), MD5Utils.md5AndHex(u.get("password").getAsString()))
                    .alias = u.get("alias").getAsString();
        }
        httpServer.createContext("/", new Handler());
    }

    /** Starts on 127.0.0.1 with stubs/server/data.json (or the file named by kzb.server.data). */
    public static StandInServer start(int port) throws IOException {
        File dataFile = new File(System.getProperty("kzb.server.data", "stubs/server/data.json"));
        StandInServer server = new StandInServer(port, dataFile);
        server.httpServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in server on " + server.getBaseUrl()
                + "; start the app with -D" + SERVER_PROPERTY + "=" + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Points constants/FCUrl at this server. */
    public StandInServer useAsAppServer() {
        System.setProperty(SERVER_PROPERTY, baseUrl);
        return this;
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** The last verification code user/vcode issued for the user name, or null. */
    public synchronized String lastVerificationCode(String userName) {
        return vcodes.get(userName);
    }

    /** The ids of the orders the user has made, oldest first. */
    public synchronized List<String> orderIdsOf(String userName) {
        List<String> ids = new ArrayList<String>();
        for (Order order : orders.values()) {
            if (order.userId == usersByName.get(userName).id) {
                ids.add(order.orderId);
            }
        }
        return ids;
    }

    /** The billing service's notice that an order was paid; nothing in the server calls it. */
    public synchronized void markOrderPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** Publishes a new app version (sys/update offers it to older clients). */
    public synchronized void publishAppVersion(int versionCode, String versionNumber, String changeLog) {
        content.publishAppVersion(versionCode, versionNumber, changeLog);
    }

    /** The ids of the comments users have reported, in order. */
    public synchronized List<Integer> reportedComments() {
        return new ArrayList<Integer>(informedComments);
    }

    /** The staff's reply to the latest feedback on a question: listed with that user's feedback texts. */
    public synchronized void replyToQuestionFeedback(int questionId, String reply) {
        for (int i = questionFeedbacks.size() - 1; i >= 0; i--) {
            JsonObject item = questionFeedbacks.get(i);
            if (item.get("question_id").getAsInt() == questionId) {
                JsonObject answer = item.deepCopy();
                answer.addProperty("content", reply);
                questionFeedbacks.add(answer);
                return;
            }
        }
    }

    /** Publishes a later content version of a subject: one entry like data.json's changes, as JSON. */
    public synchronized void publishContentChange(String changeJson) {
        content.publishContentChange(JsonParser.parseString(changeJson).getAsJsonObject());
    }

    /** An uploaded file by its address on the image host, or null. */
    public synchronized byte[] uploadedFile(String url) {
        return uploads.get(url.substring(url.indexOf("/img/") + "/img/".length()));
    }

    // ------------------------------------------------------------------ protocol

    static class ApiError extends Exception {
        final int code;
        final int httpStatus;

        ApiError(int code, String msg) {
            this(code, 200, msg);
        }

        ApiError(int code, int httpStatus, String msg) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    interface Route {
        JsonElement answer(JsonObject form) throws ApiError;
    }

    private final Map<String, Route> routes = buildRoutes();

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                synchronized (StandInServer.this) {
                    String path = exchange.getRequestURI().getPath();
                    if ("GET".equals(exchange.getRequestMethod())) {
                        serveGet(exchange, path);
                        return;
                    }
                    Route route = routes.get(path.startsWith("/") ? path.substring(1) : path);
                    if (route == null) {
                        send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    byte[] body = readAll(exchange.getRequestBody());
                    try {
                        checkKey(exchange);
                        JsonObject form = path.endsWith("user/picture")
                                ? parseMultipart(exchange, body) : parseForm(body);
                        // the client's version code, from the "v" header (sys/update reads it)
                        form.addProperty("_v", exchange.getRequestHeaders().getFirst("v"));
                        reply(exchange, 200, CODE_OK, "", route.answer(form));
                    } catch (ApiError e) {
                        reply(exchange, e.httpStatus, e.code, e.getMessage(), JsonNull.INSTANCE);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }
    }

    private static void checkKey(HttpExchange exchange) throws ApiError {
        String t = exchange.getRequestHeaders().getFirst("t");
        String key = exchange.getRequestHeaders().getFirst("key");
        if (t == null || key == null || !key.equals(SecUtil.getKey(t))) {
            throw new ApiError(CODE_BAD_KEY, "签名错误");
        }
    }

    private static JsonObject parseForm(byte[] body) throws ApiError {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(CODE_BAD_REQUEST, "请求格式错误");
        }
    }

    /** The text fields of a multipart form; the file part goes under "_file" (base64). */
    private static JsonObject parseMultipart(HttpExchange exchange, byte[] body) throws ApiError {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new ApiError(CODE_BAD_REQUEST, "请求格式错误");
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=")) {
                form.addProperty("_file", Base64.getEncoder().encodeToString(value));
            } else {
                form.addProperty(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return form;
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start) + start.length();
        return s.substring(i, s.indexOf(end, i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int httpStatus, int code, String msg, JsonElement data)
            throws IOException {
        exchange.getResponseHeaders().add("HTTP_HEADER_CODE", String.valueOf(code));
        exchange.getResponseHeaders().add("HTTP_HEADER_MSG", quoteAscii(msg));
        JsonObject body = new JsonObject();
        body.add("data", data);
        send(exchange, httpStatus, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON string literal with every non-ASCII character escaped, so it fits in a header. */
    static String quoteAscii(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private void serveGet(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            byte[] bytes = uploads.containsKey(name) ? uploads.get(name) : content.image(name);
            if (bytes == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
        } else if (path.startsWith("/offline/subject_") && path.endsWith(".zip")) {
            int subjectId = Integer.parseInt(path.substring("/offline/subject_".length(), path.length() - 4));
            byte[] zip = content.packageOf(subjectId);
            if (zip == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                // a resumed download asks for the rest: "Range: bytes=N-"
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range != null && range.matches("bytes=\\d+-") ? parseInt(range.substring(6, range.length() - 1)) : 0;
                if (from > 0 && from < zip.length) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
                    send(exchange, 206, "application/zip", java.util.Arrays.copyOfRange(zip, from, zip.length));
                } else {
                    send(exchange, 200, "application/zip", zip);
                }
            }
        } else if (path.startsWith("/barrage/")) {
            String query = exchange.getRequestURI().getRawQuery();
            int subjectId = 0;
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("sid=")) {
                        subjectId = parseInt(URLDecoder.decode(pair.substring(4), "UTF-8"));
                    }
                }
            }
            send(exchange, 200, "text/html; charset=utf-8", barragePage(subjectId).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/pages/")) {
            send(exchange, 200, "text/html; charset=utf-8", content.page(path.substring("/pages/".length()))
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String barragePage(int subjectId) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (JsonObject barrage : barrages) {
            if (barrage.get("subject_id").getAsInt() == subjectId) {
                sb.append("<p class=\"barrage\">").append(escapeHtml(barrage.get("content").getAsString())).append("</p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ users

    static class User {
        int id;
        String userName;
        String password;
        String alias = "";
        String picture = "";
        String sid;
    }

    static class Order {
        String orderId;
        int userId;
        int productId;
        boolean paid;
    }

    static class UserData {
        int version;
        String content;
    }

    private User addUser(String userName, String passwordMd5) {
        User user = new User();
        user.id = nextId++;
        user.userName = userName;
        user.password = passwordMd5;
        usersByName.put(userName, user);
        return user;
    }

    /** A new session for the user; the one it had before answers 21013 from now on. */
    private String newSession(User user) {
        if (user.sid != null) {
            usersBySid.remove(user.sid);
            oldSids.put(user.sid, user.userName);
        }
        user.sid = UUID.randomUUID().toString().replace("-", "");
        usersBySid.put(user.sid, user);
        return user.sid;
    }

    private User requireUser(JsonObject form) throws ApiError {
        String sid = str(form, "sid");
        User user = usersBySid.get(sid);
        if (user != null) {
            return user;
        }
        if (oldSids.containsKey(sid)) {
            throw new ApiError(CODE_LOGGED_IN_ELSEWHERE, "您的账户已在其他设备登录");
        }
        throw new ApiError(401, 401, "未登录");
    }

    private JsonObject loginResult(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("sid", newSession(user));
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.id);
        info.addProperty("username", user.userName);
        info.addProperty("alias", user.alias);
        info.addProperty("picture", user.picture);
        result.add("user_info", info);
        return result;
    }

    private static JsonObject result(int value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }

    static String str(JsonObject form, String name) {
        JsonElement e = form.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject form, String name) {
        return parseInt(str(form, name));
    }

    static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ routes

    private Map<String, Route> buildRoutes() {
        Map<String, Route> r = new HashMap<String, Route>();

        r.put("user/vcode", form -> {
            String userName = str(form, "username");
            int type = num(form, "type");
            if (userName.isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "手机号不能为空");
            }
            if (type == 1 && usersByName.containsKey(userName)) {
                throw new ApiError(CODE_USER_EXISTS, "该手机号已注册");
            }
            if (type == 2 && !usersByName.containsKey(userName)) {
                throw new ApiError(CODE_NO_USER, "该手机号未注册");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            vcodes.put(userName, code);
            return result(Integer.parseInt(code));
        });
        r.put("user/reg", form -> {
            String userName = str(form, "username");
            if (userName.isEmpty() || str(form, "password").isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "手机号和密码不能为空");
            }
            if (usersByName.containsKey(userName)) {
                throw new ApiError(CODE_USER_EXISTS, "该手机号已注册");
            }
            User user = addUser(userName, str(form, "password"));
            if (!str(form, "uid").isEmpty()) {
                ssoBindings.put(str(form, "type") + ":" + str(form, "uid"), user.id);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("user_id", user.id);
            reply.addProperty("sid", newSession(user));
            return reply;
        });
        r.put("user/login", form -> {
            User user = usersByName.get(str(form, "username"));
            if (user == null || !user.password.equalsIgnoreCase(str(form, "password"))) {
                throw new ApiError(CODE_WRONG_PASSWORD, "用户名或密码错误");
            }
            return loginResult(user);
        });
        r.put("user/loginout", form -> {
            User user = requireUser(form);
            usersBySid.remove(user.sid);
            user.sid = null;
            JsonObject reply = new JsonObject();
            reply.addProperty("login_out", 1);
            return reply;
        });
        r.put("user/check_passwd", form -> {
            User user = requireUser(form);
            if (!user.password.equalsIgnoreCase(str(form, "oldpassword"))) {
                throw new ApiError(CODE_WRONG_PASSWORD, "原密码错误");
            }
            user.password = str(form, "password");
            return result(1);
        });
        r.put("user/find_passwd", form -> {
            String userName = str(form, "username");
            User user = usersByName.get(userName);
            if (user == null) {
                throw new ApiError(CODE_NO_USER, "该手机号未注册");
            }
            String code = vcodes.get(userName);
            if (code == null || !code.equals(str(form, "vcode").trim())) {
                throw new ApiError(CODE_WRONG_VCODE, "验证码错误");
            }
            vcodes.remove(userName);
            user.password = str(form, "password");
            return result(1);
        });
        r.put("user/alias", form -> {
            User user = requireUser(form);
            user.alias = str(form, "alias");
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "1");
            return reply;
        });
        r.put("user/picture", form -> {
            User user = requireUser(form);
            if (!form.has("_file")) {
                throw new ApiError(CODE_BAD_REQUEST, "没有图片");
            }
            String name = "avatar/" + user.id + "_" + (nextId++) + ".jpg";
            uploads.put(name, Base64.getDecoder().decode(str(form, "_file")));
            user.picture = baseUrl + "/img/" + name;
            return new JsonPrimitive(user.picture);
        });
        r.put("user/auth", form -> {
            Integer userId = ssoBindings.get(str(form, "type") + ":" + str(form, "uid"));
            for (User user : usersByName.values()) {
                if (userId != null && user.id == userId) {
                    return loginResult(user);
                }
            }
            return new JsonObject();
        });
        Route bind = form -> {
            String userName = str(form, "username");
            if (!userName.equals(str(form, "repeat_username").trim())) {
                throw new ApiError(CODE_PHONES_DIFFER, "两次输入的手机号不一致");
            }
            User user = usersByName.get(userName);
            if (user == null) {
                throw new ApiError(CODE_NO_USER, "该手机号未注册");
            }
            if (str(form, "uid").isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "授权信息为空");
            }
            ssoBindings.put(str(form, "type") + ":" + str(form, "uid"), user.id);
            return result(1);
        };
        r.put("user/bind", bind);
        r.put("user/bind_account", bind);
        r.put("user/subject/get", form -> {
            User user = requireUser(form);
            int subjectId = num(form, "subject_id");
            for (Order order : orders.values()) {
                if (order.userId == user.id && order.paid && content.productCovers(order.productId, subjectId)) {
                    return result(1);
                }
            }
            return result(0);
        });

        // content
        r.put("content/exam/getAll", form -> content.exams());
        Route subjects = form -> content.subjectsOf(num(form, "exam_id"));
        r.put("content/subject/getAll", subjects);
        r.put("content/subject/getBetaAll", subjects);
        Route change = form -> content.changesAfter(num(form, "subject_id"), num(form, "version"),
                num(form, "need_paper") == 1);
        r.put("content/version/getChange", change);
        r.put("content/version/getBetaChange", change);
        r.put("content/paper/getLists", form -> content.initDatas(num(form, "subject_id")));
        r.put("teacher/get", form -> content.teachersOf(num(form, "subject_id")));
        r.put("activity/setting/get", form -> content.promotion());
        r.put("sys/update", form -> content.appUpdateFor(num(form, "_v")));
        r.put("product/get", form -> content.product());
        r.put("user/message/get", form -> {
            requireUser(form);
            return content.messagesAfter(Long.parseLong(str(form, "time").isEmpty() ? "0" : str(form, "time")),
                    str(form, "subject_ids"));
        });

        // orders: made unpaid; only the billing service's notice (markOrderPaid) pays one
        r.put("order/get", form -> {
            User user = requireUser(form);
            JsonObject product = content.productById(num(form, "product_id"));
            if (product == null) {
                throw new ApiError(CODE_BAD_REQUEST, "商品不存在");
            }
            if (Math.abs(product.get("price").getAsDouble() - form.get("price").getAsDouble()) > 0.001) {
                throw new ApiError(CODE_BAD_REQUEST, "价格已变化，请重新购买");
            }
            Order order = new Order();
            order.orderId = "KZB" + now() + (nextId++);
            order.userId = user.id;
            order.productId = num(form, "product_id");
            orders.put(order.orderId, order);
            JsonObject reply = new JsonObject();
            reply.addProperty("order_id", order.orderId);
            return reply;
        });

        // user data, by user and subject
        r.put("sync/detection", form -> {
            User user = requireUser(form);
            UserData stored = userData.get(user.id + ":" + num(form, "subject_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("is_sync", stored != null && stored.version > num(form, "udv") ? 1 : 0);
            return reply;
        });
        r.put("sync/put", form -> {
            User user = requireUser(form);
            String key = user.id + ":" + num(form, "subject_id");
            UserData stored = userData.get(key);
            if (stored == null) {
                stored = new UserData();
                userData.put(key, stored);
            }
            JsonObject datas;
            try {
                datas = JsonParser.parseString(str(form, "content")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(CODE_BAD_REQUEST, "数据格式错误");
            }
            stored.version++;
            datas.addProperty("user_data_version", stored.version);
            stored.content = datas.toString();
            return result(stored.version);
        });
        r.put("sync/get", form -> {
            User user = requireUser(form);
            UserData stored = userData.get(user.id + ":" + num(form, "subject_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("content", stored != null ? stored.content
                    : "{\"user_data_version\":0,\"ucq\":[],\"uwq\":[],\"ukp\":[]}");
            return reply;
        });

        // comments on keypoints
        r.put("comment/point/add", form -> {
            User user = requireUser(form);
            String text = str(form, "content").trim();
            if (text.isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "评论不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", nextId++);
            comment.addProperty("kp_id", num(form, "kp_id"));
            comment.addProperty("content", text);
            comment.addProperty("likes", 0);
            comment.addProperty("nickname", user.alias.isEmpty() ? user.userName : user.alias);
            comment.addProperty("avatar_url", user.picture);
            comment.addProperty("time", now());
            comments.add(comment);
            commentsById.put(comment.get("comment_id").getAsInt(), comment);
            return result(comment.get("comment_id").getAsInt());
        });
        r.put("comment/point/get", form -> {
            int kpId = num(form, "kp_id");
            long before = Long.parseLong(str(form, "time").isEmpty() ? "0" : str(form, "time"));
            JsonArray page = new JsonArray();
            int count = 0;
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject comment = comments.get(i);
                if (comment.get("kp_id").getAsInt() != kpId) {
                    continue;
                }
                count++;
                if (comment.get("time").getAsLong() < before && page.size() < COMMENT_PAGE_SIZE) {
                    page.add(comment);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("comments", page);
            reply.addProperty("count", count);
            return reply;
        });
        r.put("comment/point/like", form -> {
            requireUser(form);
            JsonObject comment = commentsById.get(num(form, "comment_id"));
            if (comment == null) {
                throw new ApiError(CODE_BAD_REQUEST, "评论不存在");
            }
            comment.addProperty("likes", comment.get("likes").getAsInt() + 1);
            return result(comment.get("likes").getAsInt());
        });
        r.put("comment/point/inform", form -> {
            requireUser(form);
            if (!commentsById.containsKey(num(form, "comment_id"))) {
                throw new ApiError(CODE_BAD_REQUEST, "评论不存在");
            }
            informedComments.add(num(form, "comment_id"));
            return result(1);
        });
        r.put("comment/point/count", form -> {
            int count = 0;
            for (JsonObject comment : comments) {
                if (comment.get("kp_id").getAsInt() == num(form, "kp_id")) {
                    count++;
                }
            }
            return result(count);
        });

        // feedback to the service staff
        Map<Integer, List<JsonObject>> feedbacks = new HashMap<Integer, List<JsonObject>>();
        r.put("user/feed_back/add", form -> {
            User user = requireUser(form);
            JsonObject item = new JsonObject();
            item.addProperty("content", str(form, "content"));
            item.addProperty("type", 1);
            item.addProperty("kefu_id", 0);
            item.addProperty("time", now());
            feedbacks.computeIfAbsent(user.id, k -> new ArrayList<JsonObject>()).add(item);
            return result(feedbacks.get(user.id).size());
        });
        r.put("user/feed_back/get", form -> {
            User user = requireUser(form);
            JsonArray items = new JsonArray();
            for (JsonObject item : feedbacks.getOrDefault(user.id, new ArrayList<JsonObject>())) {
                items.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("feedbacks", items);
            return reply;
        });

        // feedback on single questions (questionFeedbacks)
        r.put("user/checkout_question/save", form -> {
            User user = requireUser(form);
            JsonObject item = new JsonObject();
            item.addProperty("_id", nextId++);
            item.addProperty("user_id", user.id);
            item.addProperty("question_id", num(form, "question_id"));
            item.addProperty("content", str(form, "content"));
            item.addProperty("content_type", num(form, "content_type"));
            item.addProperty("time", now());
            questionFeedbacks.add(item);
            JsonObject reply = new JsonObject();
            reply.addProperty("_id", item.get("_id").getAsInt());
            return reply;
        });
        r.put("user/checkout_question/subject", form -> {
            User user = requireUser(form);
            return content.questionFeedbacks(user.id, num(form, "subject_id"), questionFeedbacks);
        });

        // barrage
        r.put("danmu/add", form -> {
            requireUser(form);
            String text = str(form, "content").trim();
            if (text.isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "弹幕不能为空");
            }
            JsonObject barrage = new JsonObject();
            barrage.addProperty("id", nextId++);
            barrage.addProperty("subject_id", num(form, "subject_id"));
            barrage.addProperty("user_id", num(form, "user_id"));
            barrage.addProperty("content", text);
            barrages.add(barrage);
            return result(barrage.get("id").getAsInt());
        });
        return r;
    }
}
