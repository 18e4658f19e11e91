/*
 * Stand-in for the app's own API server (HttpEngine.HttpHeadUrl + "index/api/...") and its flash-news server
 * (HttpPostApiImpl.Action_FastNews), written for the tests and the start command; it does not ship in the app.
 * JDK HttpServer and Gson only, listening on 127.0.0.1, state in memory, seeded from stubs/server/seed.json.
 * Replies have the shapes HttpEngine parses: index/api/* {"data":{"code":100,"msg":"...", payload...}},
 * flash news {"code":100,"msg":"...","data":{"date":..,"list":[..]}}; failures carry code 101 and a Chinese msg.
 * Test hooks (lastSmsCode, reportWxPaid, giveBeans, ...) are Java methods only, never HTTP endpoints.
 */
package com.britenor.newcfdx.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final int OK = 100, FAIL = 101, PAGE_SIZE = 10;
    /** Rows per page of every paged list; tests may lower it (setPageSize) to page through the small seed. */
    static volatile int pageSize = PAGE_SIZE;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Every index/api endpoint with the method the app uses; each is served by the method of the same name below. */
    static final Map<String, String> ENDPOINTS = new HashMap<>();
    /** Endpoints that need the uid of a registered user. */
    static final Set<String> NEED_USER = new HashSet<>(Arrays.asList("modifyname", "avatar", "rewardarc", "follow",
            "collect", "dianzan", "liuyan", "myticket", "mycollect", "mymessage", "myfollow", "messageDs", "myDy",
            "myprice", "liushui", "buyDy", "niudouDk", "ticketsDk", "order", "wxunifiedOrder"));
    static {
        for (String n : ("index ztlist ztdeatil send_reg_code register login findpwd arcdeatil liuyan myfollow teacherdetail"
                + " myDy modifyname myprice liushui buyDy niudouDk ticketsDk order wxunifiedOrder avatar").split(" ")) ENDPOINTS.put(n, "POST");
        for (String n : ("loginOut rewardarc follow collect dianzan niuren message tuijian huodong choosetea followarclist"
                + " vipdy search myticket mycollect mymessage messageDs").split(" ")) ENDPOINTS.put(n, "GET");
    }

    /** Parameters of one request: query plus form body (or multipart fields and file). */
    static final class P extends LinkedHashMap<String, String> {
        String method; byte[] file;
        String str(String k) { String v = get(k); return v == null ? "" : v.trim(); }
        int num(String k) { try { return Integer.parseInt(str(k)); } catch (NumberFormatException e) { return 0; } }
        /** Amounts come as "30", "68.0" or blank (0); unreadable text gives -1. */
        int amount(String k) { try { return str(k).isEmpty() ? 0 : (int) Math.round(Double.parseDouble(str(k))); } catch (NumberFormatException e) { return -1; } }
        int page() { return Math.max(1, num("page")); }
    }

    static final class User {
        int id, niubi, niudou; String mobile, name, password, img = "", token = ""; long created, loginTime;
        boolean notice; // an answer to one of the user's questions not yet listed in mymessage
        final Set<Integer> follows = new LinkedHashSet<>(), collects = new LinkedHashSet<>(), likes = new HashSet<>(), bought = new HashSet<>();
        final Map<Integer, Long> vipUntil = new HashMap<>();
        final List<Map<String, Object>> coupons = new ArrayList<>(), orders = new ArrayList<>(), bills = new ArrayList<>();
    }
    static final class Question { int id, tid, uid; String asker, content, reply = ""; long time, replyTime; }
    static final class WxOrder { String no, prepayId; int uid, price; boolean paid; }

    private final int requestedPort;
    private final String seedPath;
    private HttpServer http;
    private ExecutorService pool;
    private final Random rnd = new Random();
    private JsonObject seed;
    private final Map<Integer, JsonObject> teachers = new LinkedHashMap<>(), articles = new LinkedHashMap<>(), topics = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Question> questions = new ArrayList<>();
    private final List<WxOrder> wxOrders = new ArrayList<>();
    private final List<Map<String, Object>> rewards = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextUser = 1, nextQuestion = 1, nextCoupon = 1;

    public ApiServer(int port) { this(port, "stubs/server/seed.json"); }
    /** port 0 = any free port; seedPath relative to the working directory or absolute. */
    public ApiServer(int port, String seedPath) { this.requestedPort = port; this.seedPath = seedPath; }

    public static ApiServer start(int port) throws IOException { ApiServer s = new ApiServer(port); s.start(); return s; }

    /** java ApiServer [port [seed.json]]: serves until the process is ended. */
    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs/server/seed.json");
        s.start();
        log("flash news at " + s.fastNewsUrl());
        new java.util.concurrent.CountDownLatch(1).await();
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        if (seed == null) loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        Thread starter = new Thread(http::start); // the server's dispatcher thread inherits daemon, so it never holds the JVM
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        log("listening on " + baseUrl());
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0); pool.shutdownNow(); http = null;
    }

    public int port() { return http.getAddress().getPort(); }
    /** What the app uses as HttpEngine.HttpHeadUrl. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    /** What the app uses as the flash-news address (HttpPostApiImpl.Action_FastNews). */
    public String fastNewsUrl() { return baseUrl() + "v1/FastList"; }

    // ---- test hooks (Java only)

    /** The last SMS code issued for this mobile (what the SMS gateway would have sent), or null. */
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    /** Id of the user registered with this mobile, or -1. */
    public synchronized int userId(String mobile) { User u = byMobile(mobile); return u == null ? -1 : u.id; }

    /** The user's 牛币 balance, or -1 for an unknown user. */
    public synchronized int coins(int uid) { User u = users.get(uid); return u == null ? -1 : u.niubi; }

    /** Sets the rows per page of every paged list (n <= 0 restores the default). */
    public void setPageSize(int n) { pageSize = n > 0 ? n : PAGE_SIZE; }

    /** Gives a user 牛豆, as an offline grant would. */
    public synchronized void giveBeans(int uid, int n) {
        User u = users.get(uid);
        if (u == null || n <= 0) throw new IllegalArgumentException("no user " + uid + " or bad amount " + n);
        u.niudou += n;
        bill(u, "系统赠送牛豆", 4, 3, 0, n);
    }

    /** Reports a WeChat order (by order number or prepay id) as paid and credits its 牛币 once; false if unknown or already paid. */
    public synchronized boolean reportWxPaid(String orderNoOrPrepayId) {
        for (WxOrder o : wxOrders) {
            if (o.paid || !(o.no.equals(orderNoOrPrepayId) || o.prepayId.equals(orderNoOrPrepayId))) continue;
            o.paid = true;
            User u = users.get(o.uid);
            u.niubi += o.price;
            bill(u, "微信充值" + o.price + "元", 1, 1, o.price, 0);
            log("wx order " + o.no + " paid: user " + u.id + " +" + o.price + " 牛币");
            return true;
        }
        return false;
    }

    /** The adviser answers a stored question, which moves it to the answered lists. */
    public synchronized void answerQuestion(int questionId, String reply) {
        for (Question q : questions) if (q.id == questionId) {
            q.reply = reply; q.replyTime = now();
            if (users.containsKey(q.uid)) users.get(q.uid).notice = true;
            return;
        }
        throw new IllegalArgumentException("no question " + questionId);
    }

    // ---- seed

    private void loadSeed() throws IOException {
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("teachers")) teachers.put(i(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.put(i(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            e.getAsJsonObject().addProperty("create_time", parseTime(s(e, "time")));
            articles.put(i(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            Question q = new Question();
            q.id = nextQuestion++; q.tid = i(e, "tid"); q.asker = s(e, "asker"); q.content = s(e, "content");
            q.reply = s(e, "reply"); q.time = parseTime(s(e, "time")); q.replyTime = q.reply.isEmpty() ? 0 : q.time + 3600;
            questions.add(q);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) newUser(s(e, "mobile"), s(e, "name"), s(e, "password"));
    }

    private User newUser(String mobile, String name, String password) {
        User u = new User();
        u.id = nextUser++; u.mobile = mobile; u.name = name; u.password = pwd(password); u.created = now();
        for (JsonElement c : seed.getAsJsonArray("coupons")) {
            int days = i(c, "days");
            u.coupons.add(m("id", nextCoupon++, "title", s(c, "title"), "price", i(c, "price"), "mark", s(c, "mark"),
                    "create_time", u.created, "end_time", c.getAsJsonObject().has("no_end") ? 0L : u.created + days * 86400L, "time", days, "used", false));
        }
        users.put(u.id, u);
        return u;
    }

    // ---- http

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            P p = params(ex);
            Object reply;
            if (path.startsWith("/index/api/")) {
                String name = path.substring("/index/api/".length());
                log(p.method + " " + name + " " + masked(p));
                checkSign(ex);
                synchronized (this) { reply = m("data", api(name, p)); }
            } else if (path.equals("/v1/FastList")) {
                log(p.method + " FastList " + p);
                synchronized (this) { reply = m("code", OK, "msg", "获取成功", "data", fastNews(p)); }
            } else {
                serveFile(ex, path);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", ("error: " + e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> api(String name, P p) throws Exception {
        String method = ENDPOINTS.get(name);
        if (method == null) return m("code", 404, "msg", "接口不存在");
        if (!method.equals(p.method)) return fail("请求方式错误");
        if (NEED_USER.contains(name) && user(p) == null) return fail("请先登录");
        try {
            return (Map<String, Object>) ApiServer.class.getDeclaredMethod(name, P.class).invoke(this, p);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b = null;
        String type = "text/html; charset=utf-8";
        JsonObject pages = seed.getAsJsonObject("pages");
        if (path.startsWith("/img/") && path.endsWith(".png")) { b = png(path.substring(5, path.length() - 4)); type = "image/png"; }
        else if (path.startsWith("/upload/") && (b = uploads.get(path.substring(1))) != null) type = b[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        else if (path.startsWith("/page/") && pages.has(path.substring(6))) b = pages.get(path.substring(6)).getAsString().getBytes(UTF_8);
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, type, b);
    }

    // ---- catalogue endpoints

    private Map<String, Object> index(P p) {
        List<Object> banners = new ArrayList<>();
        for (JsonElement b : seed.getAsJsonArray("banners"))
            banners.add(m("litpic", s(b, "litpic"), "status", i(b, "status"), "url", s(b, "url").isEmpty() ? "" : baseUrl() + s(b, "url")));
        return data("banner", banners, "list", rows(page(sortedArticles(), p)));
    }

    private Map<String, Object> ztlist(P p) {
        List<Object> list = new ArrayList<>();
        for (JsonObject z : topics.values()) list.add(topicRow(z));
        return data("list", list);
    }

    private Map<String, Object> ztdeatil(P p) {
        JsonObject z = topics.get(p.num("id"));
        if (z == null) return fail("专题不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : z.getAsJsonArray("articles")) list.add(articles.get(e.getAsInt()));
        return data("zt", topicRow(z), "list", rows(list));
    }

    private Map<String, Object> tuijian(P p) { return articleList(p, a -> i(a, "tuijian") == 1); }
    private Map<String, Object> huodong(P p) { return articleList(p, a -> "活动".equals(s(a, "typename"))); }
    private Map<String, Object> followarclist(P p) {
        User u = user(p);
        return articleList(p, a -> u != null && u.follows.contains(i(a, "writer")));
    }

    private Map<String, Object> articleList(P p, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : sortedArticles()) if (keep.test(a)) list.add(a);
        return data("list", rows(page(list, p)));
    }

    /** VIP articles are locked (gmwz 1, gmbtn 1, no content) unless bought or the writer's VIP is active. */
    private Map<String, Object> arcdeatil(P p) {
        JsonObject a = articles.get(p.num("id"));
        if (a == null) return fail("文章不存在");
        User u = user(p);
        JsonObject t = teachers.get(i(a, "writer"));
        int id = i(a, "id"), tid = i(t, "id");
        boolean vip = i(a, "vip") == 1, open = !vip || u != null && (u.bought.contains(id) || subscribed(u, tid));
        boolean liked = u != null && u.likes.contains(id);
        Map<String, Object> arc = m("id", id, "title", s(a, "title"), "typename", s(a, "typename"), "vip", vip ? "1" : "0",
                "writer", tid, "price", i(a, "price"), "content", open ? s(a, "content").replace("{base}", baseUrl()) : "",
                "description", s(a, "description"), "username", s(t, "name"), "avatar", s(t, "avatar"), "info", s(t, "info"),
                "profit", "来源：" + s(t, "name"), "zan", String.valueOf(zan(a)), "create_time", i(a, "create_time"));
        return data("arc", arc, "is_follow", u != null && u.follows.contains(tid) ? 1 : 0,
                "is_collect", u != null && u.collects.contains(id) ? 1 : 0, "zan", liked ? 1 : 0, "isfavour", liked ? 1 : 0,
                "gmwz", vip ? 1 : 0, "gmbtn", open ? 0 : 1, "dswz", 1, "source", i(a, "source"),
                "shareUrl", baseUrl() + "page/share.html", "uid", u == null ? "0" : String.valueOf(u.id));
    }

    /** type 1: by followers (follow + xufollow, the seeded base), type 2: by likes of the adviser's articles. */
    private Map<String, Object> niuren(P p) {
        boolean byLikes = "2".equals(p.str("type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : teachers.values()) {
            Map<String, Object> r = teacherRow(t);
            r.put("follow", followers(i(t, "id"))); r.put("xufollow", i(t, "xufollow")); r.put("arczan", teacherLikes(i(t, "id")));
            list.add(r);
        }
        list.sort(Comparator.comparingInt(r -> byLikes ? -(Integer) r.get("arczan") : -(Integer) r.get("follow") - (Integer) r.get("xufollow")));
        return data("info", list);
    }

    private Map<String, Object> choosetea(P p) { return teacherList(p, "list", t -> i(t, "liuyan") == 1); }
    private Map<String, Object> vipdy(P p) { return teacherList(p, "list", t -> i(t, "vip") == 1); }
    private Map<String, Object> search(P p) {
        String k = p.str("keyword");
        return teacherList(p, "info", t -> s(t, "name").contains(k) || s(t, "info").contains(k));
    }

    private Map<String, Object> teacherList(P p, String key, java.util.function.Predicate<JsonObject> keep) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : teachers.values()) if (keep.test(t)) list.add(teacherRow(t));
        return ok(list.isEmpty() ? "没有找到相关老师" : "获取成功", key, page(list, p));
    }

    private Map<String, Object> teacherdetail(P p) {
        JsonObject t = teachers.get(p.num("tid"));
        if (t == null) return fail("老师不存在");
        User u = user(p);
        int tid = i(t, "id");
        List<JsonObject> arcs = new ArrayList<>();
        for (JsonObject a : sortedArticles()) if (i(a, "writer") == tid) arcs.add(a);
        List<Object> answers = new ArrayList<>();
        for (Question q : newestQuestions()) if (q.tid == tid && !q.reply.isEmpty()) answers.add(m("id", q.id, "content", q.content, "reply", q.reply));
        Map<String, Object> info = teacherRow(t);
        info.put("follow", u != null && u.follows.contains(tid) ? 1 : 0);
        info.put("vip", i(t, "vip"));
        info.put("fans", followers(tid) + i(t, "xufollow"));
        info.put("arclist", rows(page(arcs, p)));
        info.put("message", answers);
        return data("info", info, "shareUrl", baseUrl() + "page/share.html",
                "dingyue", i(t, "vip") == 1 && t.getAsJsonArray("plans").size() > 0 ? 1 : 0, "liuyan", i(t, "liuyan"));
    }

    /** Answered questions of all users (the public Q&A list). */
    private Map<String, Object> message(P p) {
        User u = user(p);
        List<Object> list = new ArrayList<>();
        for (Question q : newestQuestions()) if (!q.reply.isEmpty()) list.add(questionRow(q, u));
        return data("info", page(list, p));
    }

    /** One day per page, items strictly older than timerange ("yyyy-MM-dd HH:mm[:ss]"), newest first. */
    private Map<String, Object> fastNews(P p) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), cursor = p.str("timerange");
        if (cursor.isEmpty() || cursor.length() > 16) cursor = cursor.isEmpty() ? "9999" : cursor.substring(0, 16);
        int size = Math.min(50, p.num("pagesize") > 0 ? p.num("pagesize") : 20), n = 0;
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement f : seed.getAsJsonArray("flash")) {
            List<Object> stocks = new ArrayList<>();
            for (JsonElement st : f.getAsJsonObject().getAsJsonArray("stocks"))
                stocks.add(m("name", st.getAsJsonArray().get(0).getAsString(), "rate", st.getAsJsonArray().get(1).getAsString()));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - i(f, "day") * 86400000L));
            all.add(m("id", ++n, "date", date, "showtime", s(f, "time"), "sentiment", s(f, "tag"), "content", s(f, "text"), "stocklist", stocks));
        }
        all.sort(Comparator.comparing((Map<String, Object> f) -> f.get("date") + " " + f.get("showtime")).reversed());
        String day = null;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : all) {
            String key = f.get("date") + " " + f.get("showtime");
            if (key.compareTo(cursor) >= 0 || key.compareTo(now) > 0) continue;
            if (day == null) day = (String) f.get("date");
            if (!day.equals(f.get("date")) || list.size() >= size) break;
            list.add(f);
        }
        return m("date", day != null ? day : cursor.length() >= 10 ? cursor.substring(0, 10) : now.substring(0, 10), "list", list);
    }

    // ---- account endpoints

    private Map<String, Object> send_reg_code(P p) {
        String mobile = p.str("mobile");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean registered = byMobile(mobile) != null, forRegister = "1".equals(p.str("type"));
        if (forRegister && registered) return fail("该手机号已注册，请直接登录");
        if (!forRegister && !registered) return fail("该手机号未注册");
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile, code);
        // Nothing is sent to the phone. The code is only stored in smsCodes and written to the
        // log, which stands in for an SMS gateway.
        log("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送，请注意查收");
    }

    private Map<String, Object> register(P p) {
        String mobile = p.str("mobile"), name = p.str("name");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (byMobile(mobile) != null) return fail("该手机号已注册，请直接登录");
        if (!p.str("code").equals(smsCodes.get(mobile))) return fail("验证码错误");
        if (p.str("password").length() < 6) return fail("密码长度不能少于6位");
        smsCodes.remove(mobile);
        User u = newUser(mobile, name.isEmpty() ? "用户" + mobile.substring(7) : name, p.str("password"));
        log("registered user " + u.id + " " + mobile);
        return ok("注册成功");
    }

    private Map<String, Object> login(P p) {
        User u = byMobile(p.str("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (!u.password.equals(pwd(p.str("password")))) return fail("密码错误");
        u.token = md5(u.id + ":" + rnd.nextLong());
        u.loginTime = now();
        return ok("登录成功", "user", m("id", u.id, "name", u.name, "mobile", u.mobile, "img", u.img, "create_time", u.created,
                "status", 1, "is_notice", u.notice ? 1 : 0, "money", String.valueOf(u.niubi), "niubi", String.valueOf(u.niubi),
                "niudou", String.valueOf(u.niudou), "token", u.token, "login_time", String.valueOf(u.loginTime), "invalidTime", "12月31日"));
    }

    private Map<String, Object> loginOut(P p) {
        User u = users.get(p.num("userId"));
        if (u != null) u.token = "";
        return ok("退出成功");
    }

    private Map<String, Object> findpwd(P p) {
        User u = byMobile(p.str("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (!p.str("code").equals(smsCodes.get(u.mobile))) return fail("验证码错误");
        if (p.str("new_password").length() < 6) return fail("密码长度不能少于6位");
        smsCodes.remove(u.mobile);
        u.password = pwd(p.str("new_password"));
        return ok("密码修改成功，请重新登录");
    }

    private Map<String, Object> modifyname(P p) {
        String name = p.str("name");
        if (name.isEmpty() || name.length() > 16) return fail("昵称长度应为1-16个字");
        user(p).name = name;
        return ok("昵称修改成功");
    }

    /** Multipart: field uid, file part "avatar". The reply's img is a path relative to the base url. */
    private Map<String, Object> avatar(P p) {
        if (p.file == null || p.file.length == 0) return fail("请选择图片");
        User u = user(p);
        u.img = "upload/avatar/" + u.id + "_" + System.currentTimeMillis() + (p.file[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(u.img, p.file);
        return ok("上传成功", "img", u.img);
    }

    // ---- follows, collections, likes, questions

    private Map<String, Object> follow(P p) { return toggle(p, teachers.containsKey(p.num("tid")), user(p).follows, p.num("tid"), "关注成功", "已取消关注", "老师不存在"); }
    private Map<String, Object> collect(P p) { return toggle(p, articles.containsKey(p.num("aid")), user(p).collects, p.num("aid"), "收藏成功", "已取消收藏", "文章不存在"); }
    private Map<String, Object> dianzan(P p) { return toggle(p, articles.containsKey(p.num("aid")), user(p).likes, p.num("aid"), "点赞成功", "已取消点赞", "文章不存在"); }

    /** type 1 adds, type 2 removes. */
    private Map<String, Object> toggle(P p, boolean exists, Set<Integer> set, int id, String onMsg, String offMsg, String missing) {
        if (!exists) return fail(missing);
        if (!"1".equals(p.str("type")) && !"2".equals(p.str("type"))) return fail("参数错误");
        if ("1".equals(p.str("type"))) set.add(id); else set.remove(id);
        return ok("1".equals(p.str("type")) ? onMsg : offMsg);
    }

    private Map<String, Object> myfollow(P p) {
        List<Object> list = new ArrayList<>();
        for (int tid : user(p).follows) list.add(teacherRow(teachers.get(tid)));
        return data("info", list);
    }

    private Map<String, Object> mycollect(P p) {
        List<JsonObject> list = new ArrayList<>();
        for (int aid : user(p).collects) list.add(0, articles.get(aid));
        return data("list", rows(page(list, p)));
    }

    private Map<String, Object> liuyan(P p) {
        JsonObject t = teachers.get(p.num("tid"));
        String c = p.str("content");
        if (t == null) return fail("请选择讲师后再留言");
        if (i(t, "liuyan") != 1) return fail("该老师暂未开通提问");
        if (c.isEmpty() || c.length() > 300) return fail(c.isEmpty() ? "留言内容不可以为空" : "留言内容不能超过300字");
        Question q = new Question();
        q.id = nextQuestion++; q.tid = i(t, "id"); q.uid = user(p).id; q.asker = user(p).name; q.content = c; q.time = now();
        questions.add(q);
        return ok("提问成功，请等待老师回复");
    }

    /** The user's own questions; status 2 = answered, 1 = waiting. */
    private Map<String, Object> mymessage(P p) {
        User u = user(p);
        List<Object> list = new ArrayList<>();
        for (Question q : newestQuestions()) if (q.uid == u.id) list.add(questionRow(q, u));
        u.notice = false;
        return data("info", page(list, p));
    }

    // ---- money endpoints

    private Map<String, Object> myprice(P p) {
        User u = user(p);
        return data("list", m("money", String.valueOf(u.niubi), "niubi", String.valueOf(u.niubi),
                "niudou", String.valueOf(u.niudou), "invalidTime", "12月31日"));
    }

    private Map<String, Object> liushui(P p) {
        List<Map<String, Object>> list = new ArrayList<>(user(p).bills);
        Collections.reverse(list);
        return data("list", page(list, p));
    }

    private Map<String, Object> myticket(P p) { return data("info", usableCoupons(user(p))); }

    /** type 2 buys a paid VIP article (niubi + niudou must cover the price), type 3 rewards it with niubi. */
    private Map<String, Object> rewardarc(P p) {
        User u = user(p);
        JsonObject a = articles.get(p.num("aid"));
        if (a == null) return fail("文章不存在");
        int niubi = p.amount("niubi"), niudou = p.amount("niudou"), id = i(a, "id"), price = i(a, "price");
        String title = "《" + s(a, "title") + "》", err;
        if (niubi < 0 || niudou < 0) return fail("金额有误");
        if ("2".equals(p.str("type"))) {
            if (i(a, "vip") != 1 || price <= 0) return fail("该文章无需购买");
            if (u.bought.contains(id)) return fail("您已购买过该文章");
            if (niubi + niudou < price) return fail("支付金额不足，文章价格为" + price + "牛币");
            if ((err = spend(u, niubi, niudou, "购买文章" + title)) != null) return fail(err);
            u.bought.add(id);
            return ok("购买成功");
        }
        if (!"3".equals(p.str("type"))) return fail("参数错误");
        if (niubi <= 0) return fail("请选择打赏金额");
        if ((err = spend(u, niubi, 0, "打赏文章" + title)) != null) return fail(err);
        rewards.add(m("uid", u.id, "aid", id, "niubi", niubi, "create_time", now()));
        return ok("打赏成功，感谢您的支持");
    }

    /** Rewards an answered question (mid) with niubi. */
    private Map<String, Object> messageDs(P p) {
        User u = user(p);
        Question q = null;
        for (Question x : questions) if (x.id == p.num("mid")) q = x;
        int niubi = p.amount("niubi");
        String err;
        if (q == null || q.reply.isEmpty()) return fail(q == null ? "问答不存在" : "老师尚未回答该问题");
        if (niubi <= 0) return fail("请选择打赏金额");
        if ((err = spend(u, niubi, 0, "打赏回答")) != null) return fail(err);
        rewards.add(m("uid", u.id, "mid", q.id, "niubi", niubi, "create_time", now()));
        return ok("打赏成功，感谢您的支持");
    }

    /** The adviser's VIP plans (month, half year, year, other) and the user's 牛币. */
    private Map<String, Object> buyDy(P p) {
        JsonObject t = teachers.get(p.num("tid"));
        if (t == null) return fail("老师不存在");
        List<Object> dy = new ArrayList<>();
        for (JsonElement d : t.getAsJsonArray("plans")) dy.add(m("id", s(d, "id"), "title", s(d, "title"), "price", i(d, "price"), "days", i(d, "days")));
        return data("teacher", m("avatar", s(t, "avatar"), "name", s(t, "name"), "info", s(t, "info"),
                "certificateNo", s(t, "certificateNo")), "user", m("niubi", user(p).niubi, "niudou", user(p).niudou), "dy", dy);
    }

    /** How many 牛豆 may pay for plan sid. The app reads any "不能用" in the reply as "none". */
    private Map<String, Object> niudouDk(P p) {
        JsonObject plan = plan(p.str("sid"));
        if (plan == null) return fail("服务不存在");
        int n = Math.min(user(p).niudou, i(plan, "price"));
        return n > 0 ? ok("可用牛豆抵扣", "user", m("niudou", n)) : ok("牛豆余额为0，不能用牛豆抵扣", "user", m("niudou", 0));
    }

    /** The user's usable coupons, best first; the app uses the first. */
    private Map<String, Object> ticketsDk(P p) {
        if (plan(p.str("sid")) == null) return fail("服务不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : usableCoupons(user(p))) list.add(m("qid", String.valueOf(c.get("id")), "price", String.valueOf(c.get("price"))));
        return data("info", list);
    }

    /** Buys VIP plan sid of adviser tid: coupon qid worth ticket, plus niudou and niubi, must cover the price. */
    private Map<String, Object> order(P p) {
        User u = user(p);
        JsonObject t = teachers.get(p.num("tid")), plan = plan(p.str("sid"));
        if (t == null || plan == null || !t.getAsJsonArray("plans").contains(plan)) return fail("服务不存在");
        int price = i(plan, "price"), ticket = p.amount("ticket"), niudou = p.amount("niudou"), niubi = p.amount("niubi"), tid = i(t, "id");
        if (ticket < 0 || niudou < 0 || niubi < 0) return fail("金额有误");
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : usableCoupons(u)) if (String.valueOf(c.get("id")).equals(p.str("qid"))) coupon = c;
        if (ticket > (coupon == null ? 0 : (Integer) coupon.get("price"))) return fail("优惠券不可用");
        ticket = Math.min(ticket, price);
        if (niudou > price - ticket) return fail("牛豆抵扣金额有误");
        if (ticket + niudou + niubi < price) return fail("支付金额不足，该服务价格为" + price + "牛币");
        String err = spend(u, niubi, niudou, "开通" + s(t, "name") + "老师" + s(plan, "title"));
        if (err != null) return fail(err);
        if (coupon != null && ticket > 0) coupon.put("used", true);
        int days = i(plan, "days");
        long start = Math.max(now(), u.vipUntil.getOrDefault(tid, 0L)), end = start + days * 86400L;
        u.vipUntil.put(tid, end);
        u.orders.add(m("tid", tid, "sid", s(plan, "id"), "title", s(plan, "title"), "avatar", s(t, "avatar"), "name", s(t, "name"),
                "info", s(t, "info"), "start_time", String.valueOf(start), "end_time", String.valueOf(end),
                "time_type", days == 30 ? 1 : days == 180 ? 2 : days == 360 ? 3 : 0, "amount", price - ticket,
                "niudou", niudou, "niubi", niubi, "ticket", ticket, "create_time", now()));
        return ok("订阅成功");
    }

    private Map<String, Object> myDy(P p) {
        List<Map<String, Object>> list = new ArrayList<>(user(p).orders);
        Collections.reverse(list);
        return data("order", list);
    }

    /** A WeChat order for price yuan (= 牛币); coins are credited only by reportWxPaid. */
    private Map<String, Object> wxunifiedOrder(P p) {
        int price = p.num("price");
        if (price <= 0 || price > 50000) return fail("充值金额有误");
        WxOrder o = new WxOrder();
        o.no = "WX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", wxOrders.size() + 1);
        // The prepay id is built here from the MD5 of the order number, and no unified-order
        // request goes to WeChat Pay. WeChat therefore never learns of the order and sends no
        // payment notice.
        o.prepayId = "wx" + md5(o.no).substring(0, 28); o.uid = user(p).id; o.price = price;
        wxOrders.add(o);
        String nonce = md5(o.no + rnd.nextLong()).substring(0, 16), ts = String.valueOf(now());
        // The appid and partnerid are fixed values, and the sign is the upper-cased MD5 of the
        // prepay id, nonce and timestamp alone. WeChat Pay signs the sorted key=value string of
        // these fields with the merchant key, so a real WeChat client would reject this payment
        // request.
        Map<String, Object> arr = m("appid", "wx0000000000stub", "partnerid", "1900000000", "prepayid", o.prepayId,
                "package", "Sign=WXPay", "packagex", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(o.prepayId + nonce + ts).toUpperCase());
        log("wx order " + o.no + " (prepayid " + o.prepayId + ") for user " + o.uid + ": " + price + " 元, unpaid");
        return ok("下单成功", "info", m("order_no", o.no, "price", price, "order_arr", arr));
    }

    /** Takes both amounts or returns why not; records one bill. */
    private String spend(User u, int niubi, int niudou, String mark) {
        if (niubi > u.niubi) return "牛币余额不足，请先充值（当前余额" + u.niubi + "牛币）";
        if (niudou > u.niudou) return "牛豆余额不足（当前余额" + u.niudou + "牛豆）";
        u.niubi -= niubi;
        u.niudou -= niudou;
        bill(u, mark, 2, 1, niubi, niudou);
        return null;
    }

    /** A LiuShuiModel row: type 1 recharge, 2 spending, 4 offline; from 1 Android, 3 offline. */
    private void bill(User u, String mark, int type, int from, int money, int niudou) {
        u.bills.add(m("mark", mark, "create_time", String.valueOf(now()), "type", type, "from", from, "money", money, "niudou", niudou));
    }

    private List<Map<String, Object>> usableCoupons(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) if (!(Boolean) c.get("used") && ((Long) c.get("end_time") > 0 ? (Long) c.get("end_time") : u.created + (Integer) c.get("time") * 86400L) > now()) list.add(c);
        list.sort(Comparator.comparingInt(c -> -(Integer) c.get("price")));
        return list;
    }

    // ---- rows (extra keys are ignored by Gson)

    /** One article row for every list model: thumb is absolute (IndexArticleModel), litpic relative (ZtDeatilListModel). */
    private List<Object> rows(List<JsonObject> list) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : list) {
            JsonObject t = teachers.get(i(a, "writer"));
            out.add(m("id", i(a, "id"), "aid", i(a, "id"), "title", s(a, "title"), "typename", s(a, "typename"), "vip", i(a, "vip"),
                    "ding", i(a, "ding"), "price", i(a, "price"), "thumb", s(a, "thumb").isEmpty() ? "" : baseUrl() + s(a, "thumb"),
                    "litpic", s(a, "thumb"), "writer", i(t, "id"), "username", s(t, "name"), "description", s(a, "description"),
                    "create_time", i(a, "create_time"), "zan", String.valueOf(zan(a))));
        }
        return out;
    }

    private Map<String, Object> topicRow(JsonObject z) {
        return m("id", i(z, "id"), "litpic", s(z, "litpic"), "temparticle", s(z, "title"), "typename", s(z, "typename"),
                "description", s(z, "description"), "create_time", parseTime(s(z, "time")));
    }

    private Map<String, Object> teacherRow(JsonObject t) {
        int id = i(t, "id");
        return m("id", id, "tid", id, "uid", id, "avatar", s(t, "avatar"), "name", s(t, "name"), "username", s(t, "name"), "info", s(t, "info"));
    }

    private Map<String, Object> questionRow(Question q, User u) {
        JsonObject t = teachers.get(q.tid);
        return m("id", q.id, "tid", q.tid, "avatar", s(t, "avatar"), "name", s(t, "name"), "info", s(t, "info"), "asker", q.asker,
                "content", q.content, "reply", q.reply, "reply_time", q.replyTime, "create_time", q.time,
                "status", q.reply.isEmpty() ? 1 : 2, "is_follow", u != null && u.follows.contains(q.tid) ? 1 : 0);
    }

    // ---- state helpers

    private List<JsonObject> sortedArticles() {
        List<JsonObject> list = new ArrayList<>(articles.values());
        list.sort(Comparator.comparingInt(a -> -i(a, "create_time")));
        return list;
    }

    private List<Question> newestQuestions() {
        List<Question> list = new ArrayList<>(questions);
        list.sort(Comparator.comparingLong(q -> -q.time));
        return list;
    }

    /** Seeded likes plus the users' likes. */
    private int zan(JsonObject a) {
        int n = i(a, "zan");
        for (User u : users.values()) if (u.likes.contains(i(a, "id"))) n++;
        return n;
    }

    private int followers(int tid) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(tid)) n++;
        return n;
    }

    private int teacherLikes(int tid) {
        int n = 0;
        for (JsonObject a : articles.values()) if (i(a, "writer") == tid) n += zan(a);
        return n;
    }

    private boolean subscribed(User u, int tid) { return u.vipUntil.getOrDefault(tid, 0L) > now(); }

    private JsonObject plan(String sid) {
        for (JsonObject t : teachers.values())
            for (JsonElement e : t.getAsJsonArray("plans")) if (s(e, "id").equals(sid)) return e.getAsJsonObject();
        return null;
    }

    private User user(P p) { return users.get(p.num("uid")); }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    // ---- small utilities

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object... kv) { Map<String, Object> r = m("code", OK, "msg", msg); r.putAll(m(kv)); return r; }
    static Map<String, Object> fail(String msg) { return m("code", FAIL, "msg", msg); }
    static Map<String, Object> data(Object... kv) { return ok("获取成功", kv); }

    static <T> List<T> page(List<T> all, P p) {
        int size = pageSize, from = (p.page() - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String s(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? "" : v.getAsString(); }
    static int i(JsonElement o, String k) { JsonElement v = o.getAsJsonObject().get(k); return v == null ? 0 : v.getAsInt(); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static void log(String s) { System.out.println("[api-stub] " + s); }

    static long parseTime(String t) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t).getTime() / 1000; } catch (Exception e) { return now(); }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Passwords compare with spaces read as '+', so raw and URL-encoded clients agree. */
    static String pwd(String s) { return s.replace(' ', '+'); }

    static String masked(P p) {
        Map<String, String> c = new LinkedHashMap<>(p);
        c.replaceAll((k, v) -> k.contains("password") ? "***" : v);
        return c + (p.file != null ? " +file " + p.file.length + " bytes" : "");
    }

    /** The app signs each call with Sign = md5(AppId + Nonce + Timestamp + secret); only logged, never rejected. */
    static void checkSign(HttpExchange ex) {
        Headers h = ex.getRequestHeaders();
        if (h.getFirst("Sign") != null && !h.getFirst("Sign").equalsIgnoreCase(md5(h.getFirst("AppId") + h.getFirst("Nonce") + h.getFirst("Timestamp") + "YOUR_SIGN_SECRET")))
            log("note: Sign header does not match (not rejected)");
    }

    /**
     * Query plus form body, URL-encoded by the app (HttpUtil.getRequestData): split on '&' and the first '=',
     * decode only valid %XX, and read '+' as a space only when the text looks encoded (a %XX escape, or nothing an encoder
     * would have escaped). Blank and "null" values count as missing. Multipart bodies give fields and one file.
     */
    static P params(HttpExchange ex) throws IOException {
        P p = new P();
        p.method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        String q = ex.getRequestURI().getRawQuery(), type = ex.getRequestHeaders().getFirst("Content-Type");
        if (q != null) parseForm(new String(q.getBytes(ISO_8859_1), UTF_8), p);
        if (type != null && type.startsWith("multipart/")) multipart(type, body, p);
        else if (body.length > 0) parseForm(new String(body, UTF_8), p);
        return p;
    }

    static void parseForm(String s, P p) {
        boolean plusIsSpace = s.matches("(?s).*%[0-9A-Fa-f]{2}.*") || s.matches("[A-Za-z0-9.*_+=&%-]*");
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String v = eq <= 0 ? "" : pctDecode(plusIsSpace ? pair.substring(eq + 1).replace('+', ' ') : pair.substring(eq + 1));
            if (!v.trim().isEmpty() && !v.equals("null")) p.put(pctDecode(pair.substring(0, eq)), v);
        }
    }

    static String pctDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '%' && k + 2 < s.length() && Character.digit(s.charAt(k + 1), 16) >= 0 && Character.digit(s.charAt(k + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(k + 1, k + 3), 16));
                k += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), UTF_8);
    }

    /** A small multipart/form-data reader (what OkHttp's MultipartBody sends): text parts to p, the file part to p.file. */
    static void multipart(String type, byte[] body, P p) {
        byte[] delim = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(ISO_8859_1);
        for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            next = indexOf(body, delim, start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) p.file = content;
            else if (name.find()) p.put(name.group(1), new String(content, UTF_8).trim());
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = Math.max(0, from); k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    /** A plain solid-colour PNG made here; colour and size from the seed's "images" ("#rrggbb" or "#rrggbb WxH"). */
    private byte[] png(String name) throws IOException {
        JsonObject imgs = seed.getAsJsonObject("images");
        String[] spec = (imgs.has(name) ? imgs.get(name).getAsString() : String.format("#%06x 160x160", 0x808080 + (name.hashCode() & 0x3f3f3f))).split("[ x]");
        int rgb = Integer.parseInt(spec[0].substring(1), 16), w = spec.length > 2 ? Integer.parseInt(spec[1]) : 160, h = spec.length > 2 ? Integer.parseInt(spec[2]) : 160;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
