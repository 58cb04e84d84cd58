/*
 * Each request passes through handle, which counts it, resolves the token header to a seller id on
 * /na/ paths, and then calls route while holding the server's lock, so every read and write of the
 * shared db tree runs one at a time; a null from route becomes HTTP 404 and any runtime exception
 * becomes HTTP 500, both in the same envelope. Totals and day views are computed on each read from
 * ledger, which merges seeded capital rows with income rows built from orders of status 1 and from
 * coupon write-offs, so a write-off made through writeOffOrder or addCouponOrder shows up in them
 * at once. reset swaps in a freshly resolved copy of seed.json, dropping every change made by
 * earlier calls while the token map is kept.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in for the seller backend (the hosts api.shop.example, seller.example, backend.example ...),
 * which cannot be reached here. A small HTTP server on the loopback address that serves the paths
 * the app's screens call, under any host, from seed.json beside this class and from what earlier
 * calls changed: login issues tokens, /na/ paths need one in the "token" header (else HTTP 401,
 * code 401), write-offs and settings change the data (a single coupon only from its limitAmount
 * up; amounts with at most two decimals), lists page with page (from 1) and num, newest first.
 * Every reply is {code, message, data}; code 0 success, 1 a refused action with its reason.
 * Seed times are written relative to the (re)load time: "@-2d", "@+30d", "@-90m" (now plus or minus
 * minutes, hours or days) and "@today-90m" (90 minutes ago, but not before today's midnight).
 * Capital rows: type 6 order income (derived from done goods orders), 12 coupon write-off income
 * (derived from coupon write-offs), 16 subsidy, 0 commission, 9 promotion, 13 linked order,
 * 15 share (alliance income), 3 reversal. Money is in yuan, times in epoch milliseconds.
 */
public class BackendServer {
    public static final String TOKEN_HEADER = "token";
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<Integer> OWN = Arrays.asList(6, 12, 16);
    private static final List<Integer> ALLIANCE = Arrays.asList(0, 9, 13, 15);
    private static final int REVERSAL = 3;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private JsonObject db;

    private BackendServer(HttpServer http) {
        this.http = http;
        reset();
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How many requests reached the server. */
    public int requestCount() {
        return requests.get();
    }

    /** Reloads the seed, times relative to now. Issued tokens stay valid. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not found beside BackendServer");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            db = (JsonObject) resolveTimes(seed, System.currentTimeMillis());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Start command: optional port (default 8088). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer server = start(port);
        System.out.println("backend stand-in at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        int status = 200;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String body = readBody(ex.getRequestBody());
            Long sellerId = null;
            if (path.contains("/na/")) {
                sellerId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst(TOKEN_HEADER)));
                if (sellerId == null) {
                    status = 401;
                    reply = envelope(401, "登录已失效，请重新登录", JsonNull.INSTANCE);
                    send(ex, status, reply);
                    return;
                }
            }
            synchronized (this) {
                reply = route(method, path, q, body, sellerId, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
            }
            if (reply == null) {
                status = 404;
                reply = envelope(404, "接口不存在: " + method + " " + path, JsonNull.INSTANCE);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, "服务器错误: " + e, JsonNull.INSTANCE);
        }
        send(ex, status, reply);
    }

    private void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, "成功", data);
    }

    private static JsonObject refuse(String why) {
        return envelope(1, why, JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- routes

    private JsonObject route(String method, String path, Map<String, String> q, String body, Long sid, String token) {
        String app = "/api/seller/na/app/seller";
        switch (method + " " + path) {
            case "POST /api/user/noa/auth/seller/login":
                return login(parseObject(body));
            case "GET /api/user/noa/auth/seller/logout":
                if (token != null) tokens.remove(token);
                return ok(new JsonPrimitive(true));
            case "GET /api/seller/noa/app/upgrade/android":
                return upgrade(q);
            case "PUT /api/seller/na/platform/order/writeoff/order":
                return writeOffOrder(sid, q);
            case "POST /api/seller/na/coupon/order/add":
                return addCouponOrder(sid, parseObject(body));
            default:
                break;
        }
        if (!path.startsWith(app + "/")) return null;
        String p = path.substring(app.length());
        if (method.equals("PUT") && p.equals("/recevice/update")) return updateReminder(sid, parseObject(body), q);
        if (!method.equals("GET")) return null;
        switch (p) {
            case "/home": return home(sid, q);
            case "/today/amount/info": return todayAmount(sid);
            case "/today/order/info": return todayRows(sid, q, Arrays.asList(6), "orderAmount");
            case "/today/coupon/info": return todayRows(sid, q, Arrays.asList(12), "couponAmount");
            case "/today/subsidy/info": return todayRows(sid, q, Arrays.asList(16), "couponAmount");
            case "/today/other/info": return todayRows(sid, q, ALLIANCE, "otherAmount");
            case "/order/list": return orderList(sid, q);
            case "/order/coupon": return couponList(sid, q);
            case "/management": return management(sid, q);
            case "/management/detail": return managementDetail(sid, q);
            case "/securityamount": return security(sid, q);
            case "/cash": return cash(sid, q);
            case "/waitfinishmoney": return waitFinish(sid, q);
            case "/children": return children(sid, q);
            case "/message": return messages(sid, q);
            case "/recevice": return reminder(sid);
            case "/closer": return closer(sid, q);
            default: return null;
        }
    }

    private JsonObject login(JsonObject in) {
        String account = str(in, "account"), password = str(in, "password");
        if (account.isEmpty() || password.isEmpty()) return refuse("账号和密码不能为空");
        for (JsonObject s : list("sellers")) {
            if (account.equals(str(s, "account")) && password.equals(str(s, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, lng(s, "id"));
                JsonObject si = new JsonObject();
                for (String k : new String[]{"id", "name", "eName", "pics"}) si.add(k, s.get(k));
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.add("si", si);
                return ok(data);
            }
        }
        return refuse("账号或密码错误");
    }

    private JsonObject upgrade(Map<String, String> q) {
        long current = parseLong(q.get("versionCode"), 0);
        JsonObject up = db.getAsJsonObject("upgrade");
        return ok(lng(up, "versionCode") > current ? up.deepCopy() : JsonNull.INSTANCE);
    }

    private JsonObject home(long sid, Map<String, String> q) {
        JsonObject s = seller(sid);
        List<JsonObject> today = filter(ledger(sid), r -> isToday(lng(r, "time")));
        JsonObject d = new JsonObject();
        d.addProperty("sellerName", str(s, "name"));
        d.addProperty("pics", firstPic(s));
        d.add("status", s.get("status"));
        d.add("type", s.get("type"));
        d.add("enableCommission", s.get("enableCommission"));
        List<JsonObject> orders = filter(today, r -> num(r, "type") == 6);
        List<JsonObject> coupons = filter(today, r -> num(r, "type") == 12 || num(r, "type") == 16);
        List<JsonObject> others = filter(today, r -> ALLIANCE.contains(num(r, "type")));
        d.addProperty("orderCount", orders.size());
        d.addProperty("orderAmount", sum(orders, "finalMoney"));
        d.addProperty("couponCount", coupons.size());
        d.addProperty("couponAmount", sum(coupons, "finalMoney"));
        d.addProperty("otherCount", others.size());
        d.addProperty("otherAmount", sum(others, "finalMoney"));
        d.addProperty("amount", round(dec(sum(orders, "finalMoney")).add(dec(sum(coupons, "finalMoney")))
                .add(dec(sum(others, "finalMoney")))));
        d.addProperty("spellCount", orders.size());
        d.addProperty("spellAmount", sum(orders, "payMoney"));
        d.addProperty("saleAmount", sum(orders, "payMoney"));
        d.addProperty("todayTime", dayStart(System.currentTimeMillis()));
        d.add("commission", db.get("commission").deepCopy());
        String t = q.getOrDefault("time", "");
        long since = t.trim().isEmpty() ? Long.MAX_VALUE : parseTime(t);
        boolean newer = list("messages").stream().anyMatch(m -> lng(m, "sellerId") == sid && lng(m, "createdAt") > since);
        d.addProperty("messageSgin", newer ? 1 : 0);
        return ok(d);
    }

    private JsonObject todayAmount(long sid) {
        List<JsonObject> today = filter(ledger(sid), r -> isToday(lng(r, "time")));
        List<JsonObject> orders = ofType(today, 6);
        JsonObject d = new JsonObject();
        d.addProperty("userPayMoney", sum(orders, "payMoney"));
        d.addProperty("payFee", sum(orders, "payOther"));
        d.addProperty("orderAmount", sum(orders, "finalMoney"));
        d.addProperty("closerAmount", sum(ofType(today, 12), "finalMoney"));
        d.addProperty("getFee", sum(ofType(today, 16), "finalMoney"));
        d.addProperty("feeAmount", sum(ofType(today, 0), "finalMoney"));
        d.addProperty("recommedAmount", sum(ofType(today, 9), "finalMoney"));
        d.addProperty("couponFeeAmount", sum(ofType(today, 13), "finalMoney"));
        d.addProperty("couponRecommedAmount", sum(ofType(today, 15), "finalMoney"));
        List<JsonObject> others = filter(today, r -> ALLIANCE.contains(num(r, "type")));
        d.addProperty("otherAmount", sum(others, "finalMoney"));
        d.addProperty("todayAmount", sum(filter(today, r -> num(r, "type") != REVERSAL), "finalMoney"));
        d.addProperty("todayTime", dayStart(System.currentTimeMillis()));
        return ok(d);
    }

    private JsonObject todayRows(long sid, Map<String, String> q, List<Integer> types, String sumKey) {
        List<JsonObject> rows = filter(ledger(sid), r -> isToday(lng(r, "time")) && types.contains(num(r, "type")));
        JsonObject d = page(rows, q);
        d.addProperty(sumKey, sum(rows, "finalMoney"));
        d.addProperty("todayTime", dayStart(System.currentTimeMillis()));
        return ok(d);
    }

    private JsonObject orderList(long sid, Map<String, String> q) {
        int status = (int) parseLong(q.get("status"), -1);
        int wanted = status == 0 ? 4 : status == 1 ? 5 : status == 2 ? 1 : -1;
        List<JsonObject> rows = filter(list("orders"), o -> lng(o, "sellerId") == sid && (wanted == -1 || num(o, "status") == wanted));
        return ok(page(newestFirst(rows, "createdAt"), q));
    }

    private JsonObject couponList(long sid, Map<String, String> q) {
        List<JsonObject> rows = filter(list("couponWriteoffs"), w -> lng(w, "sellerId") == sid);
        return ok(page(newestFirst(rows, "time"), q));
    }

    private JsonObject management(long sid, Map<String, String> q) {
        long before = q.containsKey("time") && !q.get("time").trim().isEmpty() ? parseTime(q.get("time")) : Long.MAX_VALUE;
        List<JsonObject> ledger = ledger(sid);
        Map<Long, BigDecimal> days = new HashMap<>();
        for (JsonObject r : ledger) {
            BigDecimal v = dec(r.get("finalMoney").getAsDouble());
            days.merge(dayStart(lng(r, "time")), num(r, "type") == REVERSAL ? v.negate() : v, BigDecimal::add);
        }
        List<JsonObject> rows = new ArrayList<>();
        days.keySet().stream().filter(day -> day < before).sorted(Comparator.reverseOrder()).forEach(day -> {
            JsonObject o = new JsonObject();
            o.addProperty("myDate", day);
            o.addProperty("amount", round(days.get(day)));
            rows.add(o);
        });
        int num = (int) parseLong(q.get("num"), 10);
        JsonObject d = new JsonObject();
        // the time cursor already skips the loaded days, so page is not applied again
        JsonArray arr = new JsonArray();
        rows.stream().limit(num).forEach(arr::add);
        d.add("list", arr);
        d.addProperty("total", rows.size());
        BigDecimal income = dec(sum(filter(ledger, r -> num(r, "type") != REVERSAL), "finalMoney"));
        BigDecimal reversed = dec(sum(ofType(ledger, REVERSAL), "finalMoney"));
        List<JsonObject> cash = filter(list("cash"), c -> lng(c, "sellerId") == sid);
        d.addProperty("securityAmount", sum(filter(list("security"), c -> lng(c, "sellerId") == sid), "amount"));
        d.addProperty("balance", round(income.subtract(reversed).subtract(dec(sum(cash, "amount")))));
        d.addProperty("totalCash", sum(filter(cash, c -> num(c, "status") == 2), "amount"));
        return ok(d);
    }

    private JsonObject managementDetail(long sid, Map<String, String> q) {
        long day = dayStart(parseTime(q.getOrDefault("time", "")));
        int kind = (int) parseLong(q.get("type"), 0);
        List<Integer> types = kind == 0 ? OWN : kind == 1 ? ALLIANCE : Arrays.asList(REVERSAL);
        List<JsonObject> rows = filter(ledger(sid), r -> dayStart(lng(r, "time")) == day && types.contains(num(r, "type")));
        JsonObject d = page(rows, q);
        d.addProperty("amount", sum(rows, "finalMoney"));
        return ok(d);
    }

    private JsonObject security(long sid, Map<String, String> q) {
        List<JsonObject> rows = filter(list("security"), r -> lng(r, "sellerId") == sid);
        JsonObject d = page(newestFirst(rows, "timeAt"), q);
        d.addProperty("securityAmount", sum(rows, "amount"));
        return ok(d);
    }

    private JsonObject cash(long sid, Map<String, String> q) {
        List<JsonObject> rows = filter(list("cash"), r -> lng(r, "sellerId") == sid);
        JsonObject d = page(newestFirst(rows, "proposAt"), q);
        d.addProperty("cashAmount", sum(filter(rows, r -> num(r, "status") != 2), "amount"));
        d.addProperty("cumulativeCashAmount", sum(filter(rows, r -> num(r, "status") == 2), "amount"));
        return ok(d);
    }

    private JsonObject waitFinish(long sid, Map<String, String> q) {
        List<JsonObject> rows = filter(list("waitFinish"), r -> lng(r, "sellerId") == sid);
        JsonObject d = page(newestFirst(rows, "time"), q);
        d.addProperty("waitFinishMoney", sum(rows, "finalMoney"));
        return ok(d);
    }

    private JsonObject children(long sid, Map<String, String> q) {
        int level = (int) parseLong(q.get("type"), 0) + 1;
        List<JsonObject> rows = filter(list("members"), m -> lng(m, "sellerId") == sid && num(m, "level") == level);
        return ok(page(newestFirst(rows, "time"), q));
    }

    private JsonObject messages(long sid, Map<String, String> q) {
        List<JsonObject> rows = filter(list("messages"), m -> lng(m, "sellerId") == sid);
        return ok(page(newestFirst(rows, "createdAt"), q));
    }

    private JsonObject reminder(long sid) {
        JsonObject d = new JsonObject();
        d.addProperty("sellerId", sid);
        d.add("messageReminder", seller(sid).get("messageReminder"));
        return ok(d);
    }

    private JsonObject updateReminder(long sid, JsonObject in, Map<String, String> q) {
        String v = in.has("messageReminder") ? str(in, "messageReminder") : q.getOrDefault("messageReminder", "");
        if (!v.equals("0") && !v.equals("1")) return refuse("messageReminder 只能是 0 或 1");
        if (in.has("sellerId") && lng(in, "sellerId") != sid) return refuse("不能修改其他商户的设置");
        seller(sid).addProperty("messageReminder", Integer.parseInt(v));
        return ok(new JsonPrimitive(true));
    }

    private JsonObject closer(long sid, Map<String, String> q) {
        String closerNumber = q.getOrDefault("closerNumber", "").trim();
        if (closerNumber.isEmpty()) return refuse("核销码不能为空");
        for (JsonObject o : list("orders")) {
            if (lng(o, "sellerId") != sid || !closerNumber.equals(str(o, "closerNumber"))) continue;
            if (num(o, "status") == 1) return refuse("该核销码已使用");
            if (num(o, "status") != 5) return refuse("订单未支付，不能核销");
            JsonObject d = new JsonObject();
            d.addProperty("type", 1);
            d.add("order", o.deepCopy());
            return ok(d);
        }
        for (JsonObject c : list("couponOrders")) {
            if (lng(c, "sellerId") != sid || !closerNumber.equals(str(c, "closerNumber"))) continue;
            if (num(c, "status") != 0 || num(c, "validCount") <= 0) return refuse("该核销码已使用");
            JsonObject d = new JsonObject();
            d.addProperty("type", 0);
            d.add("couponOrder", c.deepCopy());
            return ok(d);
        }
        return refuse("核销码不存在");
    }

    private JsonObject writeOffOrder(long sid, Map<String, String> q) {
        String closerNumber = q.getOrDefault("closerNumber", "").trim();
        for (JsonObject o : list("orders")) {
            if (lng(o, "sellerId") != sid || !closerNumber.equals(str(o, "closerNumber"))) continue;
            String code = q.getOrDefault("code", "");
            if (!code.isEmpty() && !code.equals(str(o, "code"))) return refuse("订单号与核销码不符");
            if (num(o, "status") == 1) return refuse("该订单已核销");
            if (num(o, "status") != 5) return refuse("订单未支付，不能核销");
            o.addProperty("status", 1);
            o.addProperty("payTime", System.currentTimeMillis());
            o.addProperty("closer", q.getOrDefault("closer", ""));
            return ok(new JsonPrimitive(true));
        }
        return refuse("核销码不存在");
    }

    private JsonObject addCouponOrder(long sid, JsonObject in) {
        long id = parseLong(str(in, "couponOrderId"), -1);
        JsonObject c = null;
        for (JsonObject o : list("couponOrders")) {
            if (lng(o, "couponOrderId") == id && lng(o, "sellerId") == sid) c = o;
        }
        if (c == null) return refuse("优惠券订单不存在");
        if (num(c, "status") != 0 || num(c, "validCount") <= 0) return refuse("该优惠券已使用");
        for (String k : new String[]{"amount", "payMoney", "noDiscountMoney"}) {
            if (!str(in, k).matches("\\d*(\\.\\d{1,2})?")) return refuse("金额格式不正确");
        }
        int count = 1;
        if (num(c, "type") == 2) {
            count = (int) parseLong(str(in, "couponMutiCount"), 0);
            if (count <= 0) return refuse("使用数量必须大于0");
            if (count > num(c, "validCount")) return refuse("使用数量超过剩余数量" + num(c, "validCount"));
        } else if (parseDouble(str(in, "amount")) < c.get("limitAmount").getAsDouble()) {
            return refuse("未满足优惠券使用条件");
        }
        int left = num(c, "validCount") - count;
        c.addProperty("validCount", left);
        if (left == 0) c.addProperty("status", 1);

        JsonArray ws = db.getAsJsonArray("couponWriteoffs");
        long next = 1;
        for (JsonElement w : ws) next = Math.max(next, lng(w.getAsJsonObject(), "id") + 1);
        JsonObject w = new JsonObject();
        w.addProperty("id", next);
        w.addProperty("sellerId", sid);
        w.addProperty("couponOrderId", id);
        w.add("type", c.get("type"));
        w.addProperty("useCount", count);
        w.add("couponName", c.get("couponName"));
        w.add("memberId", c.get("memberId"));
        w.add("name", c.get("name"));
        w.add("avatar", c.get("avatar"));
        w.addProperty("closeStoreName", str(seller(sid), "name"));
        w.addProperty("amount", round(dec(parseDouble(str(in, "amount")))));
        w.addProperty("payMoney", round(dec(parseDouble(str(in, "payMoney")))));
        w.addProperty("noDiscountMoney", round(dec(parseDouble(str(in, "noDiscountMoney")))));
        w.addProperty("discount", parseDouble(str(in, "discount")));
        w.addProperty("closer", str(in, "closer"));
        w.addProperty("code", String.format("CW%04d", next));
        w.addProperty("time", System.currentTimeMillis());
        ws.add(w);
        return ok(w.deepCopy());
    }

    // ---------------------------------------------------------------- data

    /** All capital rows of a seller: the seeded ones plus order and coupon write-off income. */
    private List<JsonObject> ledger(long sid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : list("capital")) {
            if (lng(r, "sellerId") == sid) rows.add(row(r, num(r, "type"), r.get("finalMoney").getAsDouble(), 0, 0, lng(r, "time")));
        }
        for (JsonObject o : list("orders")) {
            if (lng(o, "sellerId") != sid || num(o, "status") != 1) continue;
            double pay = o.get("payMoney").getAsDouble(), fee = o.get("payOther").getAsDouble();
            rows.add(row(o, 6, round(dec(pay).subtract(dec(fee))), pay, fee, lng(o, "payTime")));
        }
        for (JsonObject w : list("couponWriteoffs")) {
            if (lng(w, "sellerId") != sid) continue;
            double pay = w.get("payMoney").getAsDouble();
            JsonObject r = row(w, 12, pay, pay, 0, lng(w, "time"));
            r.addProperty("sellerName", str(seller(sid), "name"));
            rows.add(r);
        }
        return newestFirst(rows, "time");
    }

    private static JsonObject row(JsonObject src, int type, double finalMoney, double pay, double fee, long time) {
        JsonObject r = new JsonObject();
        r.add("id", src.get("id"));
        r.addProperty("type", type);
        r.addProperty("finalMoney", finalMoney);
        r.addProperty("payMoney", pay);
        r.addProperty("payOther", fee);
        for (String k : new String[]{"code", "name", "avatar", "sellerName", "couponName"}) {
            r.addProperty(k, src.has(k) ? str(src, k) : "");
        }
        for (String k : new String[]{"time", "timeAt", "payTime", "closeTime"}) r.addProperty(k, time);
        return r;
    }

    private JsonObject seller(long sid) {
        for (JsonObject s : list("sellers")) if (lng(s, "id") == sid) return s;
        throw new IllegalStateException("no seller " + sid);
    }

    private static String firstPic(JsonObject s) {
        JsonArray shop = s.getAsJsonObject("pics").getAsJsonArray("shop");
        return shop.size() > 0 ? str(shop.get(0).getAsJsonObject(), "url") : "";
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (p.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> ofType(List<JsonObject> in, int type) {
        return filter(in, r -> num(r, "type") == type);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> in, String key) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((JsonObject o) -> lng(o, key)).reversed());
        return out;
    }

    /** {list: rows of page (from 1) with num rows, total}. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> q) {
        int page = Math.max(1, (int) parseLong(q.get("page"), 1));
        int num = Math.max(1, (int) parseLong(q.get("num"), 10));
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(rows.size(), page * num); i++) arr.add(rows.get(i).deepCopy());
        JsonObject d = new JsonObject();
        d.add("list", arr);
        d.addProperty("total", rows.size());
        d.addProperty("page", page);
        d.addProperty("num", num);
        return d;
    }

    private static double sum(List<JsonObject> rows, String key) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject r : rows) s = s.add(dec(r.get(key).getAsDouble()));
        return round(s);
    }

    private static BigDecimal dec(double v) {
        return BigDecimal.valueOf(v);
    }

    private static double round(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static boolean isToday(long t) {
        return dayStart(t) == dayStart(System.currentTimeMillis());
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A time parameter: epoch millis, epoch seconds or "yyyy-MM-dd[ HH:mm[:ss]]". */
    private static long parseTime(String t) {
        t = t.trim();
        if (t.matches("\\d+")) {
            long v = Long.parseLong(t);
            return t.length() <= 10 ? v * 1000 : v;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(t).getTime();
            } catch (Exception ignored) {
            }
        }
        return System.currentTimeMillis();
    }

    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) out.add(en.getKey(), resolveTimes(en.getValue(), now));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(resolveTimes(x, now));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(relativeTime(e.getAsString(), now));
        }
        return e.deepCopy();
    }

    private static long relativeTime(String expr, long now) {
        boolean today = expr.startsWith("@today");
        String s = expr.substring(today ? 6 : 1);
        long unit;
        switch (s.charAt(s.length() - 1)) {
            case 'm': unit = 60_000L; break;
            case 'h': unit = 3_600_000L; break;
            case 'd': unit = DAY; break;
            default: throw new IllegalArgumentException("bad seed time " + expr);
        }
        long t = now + Long.parseLong(s.substring(0, s.length() - 1).replace("+", "")) * unit;
        return today ? Math.max(t, dayStart(now)) : t;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : parseLong(e.getAsString(), 0);
    }

    private static int num(JsonObject o, String k) {
        return (int) lng(o, k);
    }

    private static long parseLong(String s, long dflt) {
        if (s == null || s.trim().isEmpty()) return dflt;
        try {
            return new BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
