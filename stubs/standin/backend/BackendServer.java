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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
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
        ROUTES.put("/userinfo/equipment", BackendServer::equipment);
        ROUTES.put("/mobile/bind", BackendServer::bindMobile);
        ROUTES.put("/medal/exchangeMedal", BackendServer::exchangeMedal);
        ROUTES.put("/userinfo/unsubscribe", BackendServer::unsubscribe);
        ROUTES.put("/event/log", BackendServer::eventLog);
        ROUTES.put("/login/out", BackendServer::loginOut);
        ROUTES.put("/userMessage/list", BackendServer::userMessageList);
        ROUTES.put("/feedback/list", BackendServer::feedbackList);
        ROUTES.put("/feedback/add", BackendServer::feedbackAdd);
        ROUTES.put("/medal/myMedalList", BackendServer::myMedalList);
        ROUTES.put("/medal/aMedalList", BackendServer::shopMedalList);
        ROUTES.put("/medal/aExchangeMedal", BackendServer::shopExchangeMedal);
        ROUTES.put("/task/taskCenter", BackendServer::taskCenter);
        ROUTES.put("/task/reward", BackendServer::taskReward);
        ROUTES.put("/xzsdk/baseInfo", AdConfigServer::baseInfo);
        ROUTES.put("/xzsdk/adSource", AdConfigServer::adSource);
        ROUTES.put("/xzsdk/reportEvent", AdConfigServer::reportEvent);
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
        final List<JSONObject> messages = new ArrayList<>(), feedback = new ArrayList<>();
    }

    static class Day {
        long steps, stepsPaid;
        int claimed, videoTasks;
        String redkey = key();
        final Set<Integer> tasksClaimed = new HashSet<>();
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
        String token = signIn(mobile);
        User u = users.get(tokens.get(token));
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
        if (TASK_VIDEO_CTYPE.equals(req.getString("ctype")) && today(u).videoTasks >= VIDEO_TASK_TIMES) {
            return fail("今日视频任务已完成");
        }
        today(u).videoTasks += TASK_VIDEO_CTYPE.equals(req.getString("ctype")) ? 1 : 0;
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
            String date = u.medals.get(m[0]);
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

    // Task centre: daily sign-in, a day's steps, a video task (claimed at /walk/videoReward with its
    // ctype) up to VIDEO_TASK_TIMES a day. status: 0 to do, 1 finished, 2 done for today.
    static final int TASK_SIGN = 1, TASK_WALK = 2, TASK_VIDEO = 3, SIGN_POINTS = 10, TASK_WALK_STEPS = 3000,
            TASK_WALK_POINTS = 30, VIDEO_TASK_TIMES = 5;
    static final String TASK_VIDEO_CTYPE = "task_video";

    static int taskStatus(Day d, int id) {
        switch (id) {
            case TASK_SIGN:
                return d.tasksClaimed.contains(id) ? 2 : 1;
            case TASK_WALK:
                return d.tasksClaimed.contains(id) ? 2 : d.steps >= TASK_WALK_STEPS ? 1 : 0;
            default:
                return d.videoTasks >= VIDEO_TASK_TIMES ? 2 : 0;
        }
    }

    static JSONObject task(Day d, int id, String title, String des, String type) {
        JSONObject t = new JSONObject();
        t.put("id", id);
        t.put("title", title);
        t.put("des", des);
        t.put("tasktype", type);
        t.put("status", taskStatus(d, id));
        return t;
    }

    static JSONObject taskCenter(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        Day d = today(u);
        JSONArray list = new JSONArray();
        list.add(task(d, TASK_SIGN, "每日签到", "签到得" + SIGN_POINTS + "积分", "normal"));
        list.add(task(d, TASK_WALK, "今日走满" + TASK_WALK_STEPS + "步", "已走" + d.steps + "步，完成得" + TASK_WALK_POINTS + "积分", "normal"));
        JSONObject video = task(d, TASK_VIDEO, "看视频领积分", "每次得" + VIDEO_POINTS + "积分（" + d.videoTasks + "/" + VIDEO_TASK_TIMES + "）", "video");
        video.put("ctype", TASK_VIDEO_CTYPE);
        video.put("transmit_param", String.valueOf(TASK_VIDEO));
        list.add(video);
        JSONObject r = ok();
        r.put("taskList", list);
        return r;
    }

    static JSONObject taskReward(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        int id = req.getIntValue("taskid");
        Day d = today(u);
        if (id != TASK_SIGN && id != TASK_WALK) {
            return fail("任务不存在");
        }
        int status = taskStatus(d, id);
        if (status != 1) {
            return fail(status == 2 ? "奖励已领取" : "任务未完成");
        }
        d.tasksClaimed.add(id);
        return reward(u, id == TASK_SIGN ? SIGN_POINTS : TASK_WALK_POINTS);
    }

    // Log out, messages, feedback, my medals and the medal shop.
    // Shop medals: id, name, points they cost.
    static final Object[][] SHOP_MEDALS = {{101, "青铜徽章", 100}, {102, "白银徽章", 500}, {103, "黄金徽章", 2000}};

    /**
     * A new session for the account of this phone (made on its first sign-in). A null mobile makes an
     * account without a phone, as a sign-in this stand-in doesn't serve (WeChat) would.
     */
    public static synchronized String signIn(String mobile) {
        User u = mobile == null ? null : byMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.mobile = mobile;
            u.name = "用户" + (mobile == null ? u.id : mobile.substring(7));
            users.put(u.id, u);
            if (mobile != null) {
                byMobile.put(mobile, u);
            }
            message(u, "欢迎加入", "走路也能赚积分，积分可在勋章商店兑换勋章");
        }
        String token = key() + key();
        tokens.put(token, u.id);
        return token;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static void message(User u, String title, String content) {
        JSONObject m = new JSONObject();
        m.put("title", title);
        m.put("content", content);
        m.put("time", now());
        u.messages.add(0, m);
    }

    static JSONObject list(User u, List<JSONObject> list) {
        if (u == null) {
            return fail("请先登录");
        }
        JSONObject r = ok();
        r.put("list", list);
        return r;
    }

    static JSONObject loginOut(JSONObject req) {
        tokens.remove(req.getString("token"));
        return ok();
    }

    static JSONObject userMessageList(JSONObject req) {
        User u = user(req);
        return list(u, u == null ? null : u.messages);
    }

    static JSONObject feedbackList(JSONObject req) {
        User u = user(req);
        return list(u, u == null ? null : u.feedback);
    }

    static JSONObject feedbackAdd(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        String content = req.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入反馈内容");
        }
        JSONObject f = new JSONObject();
        f.put("content", content.trim());
        f.put("time", now());
        u.feedback.add(0, f);
        message(u, "反馈已收到", "感谢您的反馈，我们会尽快处理");
        return ok();
    }

    /** flagstatus in the shop: 2 owned, 1 affordable, 0 too few points; elsewhere 2 owned, 1 not. */
    static JSONObject shopMedals(User u, boolean shop) {
        JSONArray list = new JSONArray();
        for (Object[] m : SHOP_MEDALS) {
            int cost = (Integer) m[2];
            String date = u.medals.get(m[0]);
            JSONObject b = new JSONObject();
            b.put("id", m[0]);
            b.put("medaltype", 2);
            b.put("medalname", m[1]);
            b.put("exchange_coin", cost);
            b.put("comments", "消耗" + cost + "积分兑换");
            b.put("date", date);
            b.put("flagstatus", date != null ? 2 : !shop || u.balance >= cost ? 1 : 0);
            list.add(b);
        }
        JSONObject group = new JSONObject();
        group.put("list", list);
        return group;
    }

    /** The medal centre's medals, then the shop's, each with what this user has of it. */
    static JSONObject myMedalList(JSONObject req) {
        JSONObject r = medalList(req);
        User u = user(req);
        if (u == null) {
            return r;
        }
        List<Object> groups = new ArrayList<>((List<?>) r.get("medalList"));
        groups.add(shopMedals(u, false));
        r.put("medalList", groups);
        long owned = Arrays.stream(SHOP_MEDALS).filter(m -> u.medals.containsKey(m[0])).count();
        r.put("medalGotCount", String.valueOf(r.getIntValue("medalGotCount") + owned));
        return r;
    }

    static JSONObject shopMedalList(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        JSONObject r = ok();
        r.put("medalList", List.of(shopMedals(u, true)));
        return r;
    }

    static JSONObject shopExchangeMedal(JSONObject req) {
        User u = user(req);
        if (u == null) {
            return fail("请先登录");
        }
        int id = req.getIntValue("id");
        for (Object[] m : SHOP_MEDALS) {
            if ((Integer) m[0] != id) {
                continue;
            }
            int cost = (Integer) m[2];
            if (u.medals.containsKey(id)) {
                return fail("勋章已兑换");
            }
            if (u.balance < cost) {
                return fail("积分不足");
            }
            u.balance -= cost;
            u.medals.put(id, LocalDate.now().toString());
            message(u, "兑换成功", "已用" + cost + "积分兑换勋章「" + m[1] + "」");
            JSONObject r = ok();
            r.put("title", "兑换成功");
            r.put("tips", "已兑换勋章「" + m[1] + "」，消耗" + cost + "积分");
            return r;
        }
        return fail("勋章不存在");
    }

    // Launch and login: device registration, agreement pages, phone binding.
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
