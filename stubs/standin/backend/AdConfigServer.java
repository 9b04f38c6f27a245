// Stand-in for the ad SDK's config server (the host behind com.zenreren.adsdk's Constants paths; none can be
// had here): answers the SDK's base info and each location's waterfall from stubs/standin/adconfig.json, and
// keeps the event reports in memory. Requests must carry the SDK's secret (MD5 of registerTime + userId +
// appCode + requestTime). Answers are {code, msg, data}, code 0 on success. Served by BackendServer.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AdConfigServer {
    static final String DATA_FILE = "stubs/standin/adconfig.json";
    /** The config the answers are built from: platforms, and locations with their limits and sources. */
    public static JSONObject config = load();
    static final List<JSONObject> events = new ArrayList<>();

    static JSONObject load() {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JSONObject answer(int code, String msg, Object data) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static boolean signed(JSONObject req) throws Exception {
        String text = req.getLong("registerTime") + String.valueOf(req.getString("userId")) + req.getString("appCode") + req.getLong("requestTime");
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest)).equals(req.getString("secret"));
    }

    static JSONObject platform(String type) {
        for (Object p : config.getJSONArray("platforms")) {
            if (type.equals(((JSONObject) p).getString("platformType"))) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    static JSONObject location(String code) {
        for (Object l : config.getJSONArray("locations")) {
            if (((JSONObject) l).getString("adLocationCode").equals(code)) {
                return (JSONObject) l;
            }
        }
        return null;
    }

    static JSONObject baseInfo(JSONObject req) {
        try {
            if (req.getString("appCode") == null || !signed(req)) {
                return answer(1, "签名错误", null);
            }
        } catch (Exception e) {
            return answer(1, "签名错误", null);
        }
        JSONArray locations = new JSONArray();
        for (Object l : config.getJSONArray("locations")) {
            JSONObject location = (JSONObject) ((JSONObject) l).clone();
            location.remove("sources");
            locations.add(location);
        }
        JSONObject data = new JSONObject();
        data.put("cacheTime", config.getIntValue("cacheTime"));
        data.put("requestId", BackendServer.key());
        data.put("appInfo", new JSONObject());
        data.put("platformList", config.getJSONArray("platforms"));
        data.put("locationInfoList", locations);
        return answer(0, "ok", data);
    }

    /** The location's sources whose platform is configured ("stt" brings its own app id, or none). */
    static JSONObject adSource(JSONObject req) {
        try {
            if (!signed(req)) {
                return answer(1, "签名错误", null);
            }
        } catch (Exception e) {
            return answer(1, "签名错误", null);
        }
        String code = req.getString("adLocationCode");
        JSONObject location = location(code);
        if (location == null) {
            return answer(1, "广告位不存在: " + code, null);
        }
        JSONArray sources = new JSONArray();
        JSONArray configured = location.getJSONArray("sources");
        for (int i = 0; i < configured.size(); i++) {
            JSONObject source = (JSONObject) configured.getJSONObject(i).clone();
            JSONObject platform = platform(source.getString("platformType"));
            if (platform == null && !"stt".equals(source.getString("platformType"))) {
                continue;
            }
            if (platform != null) {
                source.put("appId", platform.getString("appId"));
            }
            source.put("id", code + "-" + i);
            source.put("adLocationCode", code);
            sources.add(source);
        }
        JSONObject target = new JSONObject();
        target.put("adLocationCode", code);
        target.put("adType", req.getString("adType"));
        target.put("subStyle", req.getString("subStyle"));
        target.put("requestId", req.getString("requestId"));
        target.put("userId", req.getString("userId"));
        JSONObject data = new JSONObject();
        data.put("sourceInfoList", sources);
        data.put("target", target);
        return answer(sources.isEmpty() ? 1 : 0, sources.isEmpty() ? "广告位没有可用的广告源" : "ok", data);
    }

    static JSONObject reportEvent(JSONObject req) {
        if (req.getString("event") == null) {
            return answer(1, "事件为空", null);
        }
        events.add(req);
        return answer(0, "ok", null);
    }
}
