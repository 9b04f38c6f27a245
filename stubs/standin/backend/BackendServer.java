// Stand-in for the app's back end (the server behind ApiPath; none can be had here): a JDK HttpServer on
// loopback that reads the POSTed JSON by the app's model field names and keeps its state in memory.
// Answers carry ret_code 1, or 0 with msg_desc. Adding a path is one line in ROUTES.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import base.util.CipherUtils;
import base.util.Encryptor;

public class BackendServer {
    public static final int PORT = 18600;
    public static final Map<String, Function<JSONObject, JSONObject>> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("/userinfo/reequipment", BackendServer::reequipment);
        ROUTES.put("/mobile/smscode", BackendServer::smsCode);
        ROUTES.put("/login/mobile", BackendServer::loginMobile);
        ROUTES.put("/walk/walkInfo", BackendServer::walkInfo);
        ROUTES.put("/walk/walkReward", BackendServer::walkReward);
        ROUTES.put("/walk/videoReward", BackendServer::videoReward);
        ROUTES.put("/personalCenter/info", BackendServer::personalCenter);
        ROUTES.put("/medal/medalList", BackendServer::medalList);
        ROUTES.put("/medal/exchangeMedal", BackendServer::exchangeMedal);
        ROUTES.put("/userinfo/unsubscribe", BackendServer::unsubscribe);
        ROUTES.put("/event/log", BackendServer::eventLog);
        ROUTES.put("/userinfo/equipment", BackendServer::equipment);
        ROUTES.put("/mobile/bind", BackendServer::bindMobile);
    }

    // Walk rules: one red packet at the start of the day and one more per 1000 steps, at most 4 waiting.
    static final int STEPS_PER_PACKET = 1000, MAX_PACKETS = 4, RED_POINTS = 20, GUIDE_POINTS = 100, VIDEO_POINTS = 30;
    // Steps are exchanged in units of 1000, 10 points each; a claim must be under 5 minutes old.
    static final int STEP_UNIT = 1000, STEP_UNIT_POINTS = 10, CLAIM_MAX_AGE_S = 300;
    // Medals by total steps: id, name, steps, points.
    static final Object[][] MEDALS = {{1, "初出茅庐", 1000, 10}, {2, "健步如飞", 5000, 30}, {3, "万步达人", 10000, 50}, {4, "行者无疆", 100000, 200}};
    // The reward key's seed: the picture url the app keeps under SP_URL_USERPIC, as /userinfo/equipment
    // hands it out. Both sides hold "" until a value is set here.
    public static String urlUserPic = "";

    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, User> users = new HashMap<>(), guests = new HashMap<>(), byMobile = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>();
    static final Set<String> deletedMobiles = new HashSet<>();
    static final Map<String, JSONObject> devices = new HashMap<>();
    static final List<JSONObject> events = new ArrayList<>();
    static int nextUserId = 100001;
    private static HttpServer server;

    static class User {
        String id, mobile, name;
        int balance, total;
        boolean guide;
        long lastVideoOptime;
        final Map<String, Day> days = new HashMap<>();
        final Map<Integer, String> medals = new HashMap<>();
    }

    static class Day {
        long steps, stepsPaid;
        int claimed;
        String redkey = key();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        base = "http://127.0.0.1:" + port;
        server.start();
        log("listening on http://127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (PAGES.containsKey(path)) {
            page(ex, PAGES.get(path));
            return;
        }
        Function<JSONObject, JSONObject> route = ROUTES.get(path);
        JSONObject res;
        int status = 200;
        if (route == null) {
            status = 404;
            res = fail("no such path");
        } else {
            try {
                JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                synchronized (BackendServer.class) {
                    res = route.apply(req);
                }
            } catch (RuntimeException e) {
                status = 400;
                res = fail("bad request: " + e.getMessage());
            }
        }
        log(ex.getRequestMethod() + " " + path + " " + body + " -> " + res);
        byte[] out = res.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    static JSONObject ok() {
        JSONObject r = new JSONObject();
        r.put("ret_code", 1);
        return r;
    }

    static JSONObject fail(String msg) {
        JSONObject r = new JSONObject();
        r.put("ret_code", 0);
        r.put("msg_desc", msg);
        return r;
    }

    static String key() {
        return Long.toHexString(RANDOM.nextLong());
    }

    /** The logged-in user of the request's token, or null. */
    static User user(JSONObject req) {
        String id = tokens.get(req.getString("token"));
        return id == null ? null : users.get(id);
    }

    /** The user, or for a guest the device (equipmentid). */
    static User account(JSONObject req) {
        User u = user(req);
        return u != null ? u : guests.computeIfAbsent(String.valueOf(req.getString("equipmentid")), k -> new User());
    }

    static Day today(User u) {
        return u.days.computeIfAbsent(LocalDate.now().toString(), k -> new Day());
    }

    static int waitingPackets(Day d) {
        return (int) Math.min(MAX_PACKETS, 1 + d.steps / STEPS_PER_PACKET - d.claimed);
    }

    static long totalSteps(User u) {
        return u.days.values().stream().mapToLong(d -> d.steps).sum();
    }

    static JSONObject reward(User u, int points) {
        u.balance += points;
        u.total += points;
        JSONObject r = ok();
        r.put("profit", points);
        r.put("tips", "+" + points + "积分");
        return r;
    }

    static boolean checkSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    static JSONObject reequipment(JSONObject req) {
        String id = req.getString("equipmentid");
        if (id == null || id.isEmpty()) {
            return fail("设备号为空");
        }
        devices.put(id, req);
        return ok();
    }

    static JSONObject smsCode(JSONObject req) {
        String mobile = req.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS code for " + mobile + " (type " + req.getIntValue("codetype") + "): " + code);
        return ok();
    }

    static JSONObject loginMobile(JSONObject req) {
        String mobile = req.getString("mobile");
        if (deletedMobiles.contains(mobile)) {
            return fail("该手机号已注销");
        }
        if (!checkSmsCode(mobile, req.getString("smscode"))) {
            return fail("验证码错误");
        }
        User u = byMobile.computeIfAbsent(mobile, m -> {
            User n = new User();
            n.id = String.valueOf(nextUserId++);
            n.mobile = m;
            n.name = "用户" + m.substring(7);
            users.put(n.id, n);
            return n;
        });
        String token = key() + key();
        tokens.put(token, u.id);
        JSONObject r = ok();
        r.put("token", token);
        r.put("userid", u.id);
        r.put("usercode", u.id);
        r.put("username", u.name);
        r.put("mobile", u.mobile);
        return r;
    }

    static JSONObject walkInfo(JSONObject req) {
        Day d = today(account(req));
        d.steps = Math.max(d.steps, req.getLongValue("work"));
        JSONObject r = ok();
        r.put("walk", d.steps);
        r.put("workmile", String.format("%.2f", d.steps * 0.7 / 1000));
        r.put("workduration", String.valueOf(d.steps / 100));
        r.put("calorie", String.format("%.1f", d.steps * 0.04));
        r.put("red_packet_count", waitingPackets(d));
        r.put("redkey", d.redkey);
        r.put("isWalkStep", d.steps - d.stepsPaid >= STEP_UNIT ? 1 : 0);
        r.put("skip_reward_video", 0);
        return r;
    }

    /** data = service#position#steps#redkey#seconds, from FragmentDDZou.requestWalkReward. */
    static JSONObject walkReward(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        String[] p;
        try {
            p = Encryptor.decrypt(CipherUtils.deriveKey(urlUserPic, ""), req.getString("data")).split("#");
        } catch (Exception e) {
            return fail("数据校验失败");
        }
        if (p.length != 5 || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(p[4])) > CLAIM_MAX_AGE_S) {
            return fail("数据校验失败");
        }
        Day d = today(u);
        d.steps = Math.max(d.steps, Long.parseLong(p[2]));
        switch (p[0]) {
            case "red":
                if (waitingPackets(d) <= 0) {
                    return fail("暂无红包");
                }
                if (!p[3].equals(d.redkey)) {
                    return fail("红包已领取");
                }
                d.claimed++;
                d.redkey = key();
                return reward(u, RED_POINTS);
            case "step":
                long units = (d.steps - d.stepsPaid) / STEP_UNIT;
                if (units <= 0) {
                    return fail("步数不足");
                }
                d.stepsPaid += units * STEP_UNIT;
                return reward(u, (int) units * STEP_UNIT_POINTS);
            case "guide":
                if (u.guide) {
                    return fail("新手奖励已领取");
                }
                u.guide = true;
                return reward(u, GUIDE_POINTS);
            default:
                return fail("数据校验失败");
        }
    }

    /** data = optime#ctype#transmit_param, from RewardVideoManager.requestReward. */
    static JSONObject videoReward(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        long optime = req.getLongValue("optime");
        String plain;
        try {
            plain = Encryptor.decrypt(CipherUtils.deriveKey(urlUserPic, "YOUR_SECRET_KEY"), req.getString("data"));
        } catch (Exception e) {
            return fail("数据校验失败");
        }
        if (!plain.equals(optime + "#" + req.getString("ctype") + "#" + req.getString("transmit_param"))) {
            return fail("数据校验失败");
        }
        if (optime <= u.lastVideoOptime) {
            return fail("奖励已领取");
        }
        u.lastVideoOptime = optime;
        return reward(u, VIDEO_POINTS);
    }

    static JSONObject personalCenter(JSONObject req) {
        User u = user(req);
        JSONObject r = ok();
        r.put("hasMedal", 1);
        r.put("hasKefu", 1);
        r.put("hasMessage", u == null ? 0 : 1);
        r.put("username", u == null ? "未登录" : u.name);
        r.put("balance", String.valueOf(u == null ? 0 : u.balance));
        r.put("amount", String.valueOf(u == null ? 0 : u.total));
        if (u != null) {
            r.put("usercode", u.id);
            r.put("mobile", u.mobile);
            r.put("bindWx", "0");
        }
        return r;
    }

    static JSONObject medalList(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        long steps = totalSteps(u);
        JSONArray list = new JSONArray();
        int got = 0, waiting = 0;
        for (Object[] m : MEDALS) {
            JSONObject b = new JSONObject();
            b.put("id", m[0]);
            b.put("medaltype", 1);
            b.put("medalname", m[1]);
            b.put("comments", "累计走满" + m[2] + "步");
            b.put("reward_text", "奖励" + m[3] + "积分");
            String date = u.medals.get((Integer) m[0]);
            int flag = date != null ? 2 : steps >= (Integer) m[2] ? 3 : 1;
            b.put("flagstatus", flag);
            b.put("date", date);
            got += flag == 1 ? 0 : 1;
            waiting += flag == 3 ? 1 : 0;
            list.add(b);
        }
        long below = users.values().stream().filter(o -> o != u && totalSteps(o) < steps).count();
        JSONObject group = new JSONObject();
        group.put("list", list);
        JSONObject r = ok();
        r.put("medalList", List.of(group));
        r.put("medalGotCount", String.valueOf(got));
        r.put("needToReceive", String.valueOf(waiting));
        r.put("betterThanPercent", (users.size() > 1 ? below * 100 / (users.size() - 1) : 100) + "%");
        return r;
    }

    static JSONObject exchangeMedal(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        int id = req.getIntValue("id");
        for (Object[] m : MEDALS) {
            if ((Integer) m[0] != id) {
                continue;
            }
            if (u.medals.containsKey(id)) {
                return fail("勋章已领取");
            }
            if (totalSteps(u) < (Integer) m[2]) {
                return fail("还未获得该勋章");
            }
            u.medals.put(id, LocalDate.now().toString());
            return reward(u, (Integer) m[3]);
        }
        return fail("勋章不存在");
    }

    /** With a bound phone the SMS code issued to it is required; without one the request alone does. */
    static JSONObject unsubscribe(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        if (u.mobile != null && !(u.mobile.equals(req.getString("mobile")) && checkSmsCode(u.mobile, req.getString("smscode")))) {
            return fail("验证码错误");
        }
        users.remove(u.id);
        tokens.values().removeIf(u.id::equals);
        if (u.mobile != null) {
            byMobile.remove(u.mobile);
            deletedMobiles.add(u.mobile);
        }
        return ok();
    }

    static JSONObject eventLog(JSONObject req) {
        if (req.getString("event") == null || req.getString("event").isEmpty()) {
            return fail("事件为空");
        }
        events.add(req);
        return ok();
    }

    // Launch and login (issue 9): device registration, agreement pages, phone binding.
    // The agreement pages (GET, HTML) by path, and the base their handed-out urls start with.
    static final Map<String, String> PAGES = Map.of("/agreement/userAgreement", "用户协议", "/agreement/privacy", "隐私条款",
            "/agreement/logoff", "注销协议");
    static final Map<String, JSONObject> registered = new HashMap<>();
    static String base = "http://127.0.0.1:" + PORT;
    // Operator settings: the equipment ids of banned devices, and the newest published app (the appUp
    // fields plus versioncode), null while there is none.
    public static final Set<String> bannedDevices = new HashSet<>();
    public static JSONObject release;

    static void page(HttpExchange ex, String title) throws IOException {
        byte[] out = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * Registers a device: its stored equipment id, or one found again by its fingerprint (smid), or a new
     * one. Hands out what the app keeps, and the newest release when the app's version is older.
     */
    static JSONObject equipment(JSONObject req) {
        String id = req.getString("equipmentid"), smid = req.getString("smid");
        if (!registered.containsKey(id)) {
            id = registered.values().stream().filter(d -> smid != null && !smid.isEmpty() && smid.equals(d.getString("smid")))
                    .map(d -> d.getString("equipmentid")).findFirst().orElse(key());
        }
        if (bannedDevices.contains(id)) {
            JSONObject r = fail("该设备已被封禁，如有疑问请联系客服");
            r.put("action", "fenghao");
            return r;
        }
        final String eid = id;
        JSONObject d = registered.computeIfAbsent(id, k -> {
            JSONObject n = new JSONObject();
            n.put("equipmentid", eid);
            n.put("registertime", System.currentTimeMillis());
            n.put("is_analyze", 0);
            return n;
        });
        d.put("smid", smid);
        d.put("oaid", req.getString("oaid"));
        JSONObject r = ok();
        r.put("equipmentid", id);
        r.put("registertime", d.getLongValue("registertime"));
        r.put("is_analyze", d.getIntValue("is_analyze"));
        r.put("url_agreement", base + "/agreement/userAgreement?sysname=selbedex");
        r.put("url_protocol", base + "/agreement/privacy?sysname=selbedex");
        r.put("url_offprotocol", base + "/agreement/logoff?sysname=selbedex");
        r.put("url_userpic", urlUserPic);
        if (release != null && release.getIntValue("versioncode") > req.getIntValue("version")) {
            r.put("appUp", release);
        }
        return r;
    }

    /** Binds the phone the SMS code went to, to the logged-in user, unless another account holds it or it was deleted. */
    static JSONObject bindMobile(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        String mobile = req.getString("mobile");
        if (deletedMobiles.contains(mobile)) {
            return fail("该手机号已注销");
        }
        if (byMobile.containsKey(mobile) && byMobile.get(mobile) != u) {
            return fail("该手机号已被绑定");
        }
        if (!checkSmsCode(mobile, req.getString("smscode"))) {
            return fail("验证码错误");
        }
        if (u.mobile != null) {
            byMobile.remove(u.mobile);
        }
        u.mobile = mobile;
        byMobile.put(mobile, u);
        return ok();
    }
}
