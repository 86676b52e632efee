/*
 * 替身（stand-in）：代替 IaaS 用户服务（微信/用户标识/手机号的注册、登录，微信绑定）与权限服务
 * （会员权限的增减、查询，日报的两项会员统计），仅供本机运行与测试。内存保存，启动时为空：没有人是会员。
 */
package com.weltatro.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * IaaS 替身。应答为 {code, success, msg, data}；成功 code 200，用户不存在 404，已注册 430，参数缺失 400。
 * 用户：uid 为随机 32 位十六进制，eid 为随机 8 位数字。
 * 权限：按 (uid, pid) 记一条授权，addDays 为正则从 max(现在, 原到期) 起延长，为负则缩短（pid 为空时作用于该用户全部授权），
 * 到期即删除；findAuth 返回该用户未到期、gid 匹配（或授权未带 gid）的授权，按到期时间倒序。
 */
public class IaasStub {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 用户 */
    private static class User {
        String uid;
        String eid;
        String channel;
    }

    /** 授权 */
    private static class Grant {
        String uid;
        String pid;
        String gid;
        long startTime;
        long endTime;
    }

    private static final Object LOCK = new Object();
    private static final Map<String, User> USERS = new HashMap<>();
    /** unionId（无则 openId）-> uid */
    private static final Map<String, String> BY_WX = new HashMap<>();
    /** 用户标识（设备码 / 三方 openId）-> uid */
    private static final Map<String, String> BY_KEY = new HashMap<>();
    private static final Map<String, String> BY_MOBILE = new HashMap<>();
    private static final List<Grant> GRANTS = new ArrayList<>();
    /** 购买（加天数）记录：uid 与时间 */
    private static final List<Object[]> BUYS = new ArrayList<>();

    public static void register(HttpServer server) {
        api(server, "/iaas/user/wx/login", b -> {
            String wx = wxKey(b);
            return wx == null ? missing() : found(BY_WX.get(wx));
        });
        api(server, "/iaas/user/wx/register", b -> {
            String wx = wxKey(b);
            if (wx == null) {
                return missing();
            }
            if (BY_WX.containsKey(wx)) {
                return result(430, false, "微信已注册", null);
            }
            User user = create(b.getString("channel"));
            BY_WX.put(wx, user.uid);
            return ok(user);
        });
        api(server, "/iaas/user/key/login", b -> {
            String key = b.getString("key");
            return StubServer.blank(key) ? missing() : found(BY_KEY.get(key));
        });
        api(server, "/iaas/user/key/register", b -> {
            String key = b.getString("key");
            if (StubServer.blank(key)) {
                return missing();
            }
            if (BY_KEY.containsKey(key)) {
                return result(430, false, "用户标识已注册", null);
            }
            User user = create(b.getString("channel"));
            BY_KEY.put(key, user.uid);
            return ok(user);
        });
        api(server, "/iaas/user/wx/bind", b -> {
            String key = b.getString("key");
            String wx = wxKey(b);
            if (StubServer.blank(key) || wx == null) {
                return missing();
            }
            String uid = BY_KEY.get(key);
            if (uid == null) {
                return found(null);
            }
            String bound = BY_WX.get(wx);
            if (bound != null && !bound.equals(uid)) {
                return result(431, false, "微信已绑定其他用户", null);
            }
            BY_WX.put(wx, uid);
            return ok(USERS.get(uid));
        });
        api(server, "/iaas/user/mobile/register", b -> {
            String mobile = b.getString("mobile");
            if (StubServer.blank(mobile)) {
                return missing();
            }
            if (BY_MOBILE.containsKey(mobile)) {
                return result(430, false, "手机号已注册", null);
            }
            User user = create(b.getString("channel"));
            BY_MOBILE.put(mobile, user.uid);
            return ok(user);
        });
        api(server, "/iaas/user/mobile/login", b -> {
            String mobile = b.getString("mobile");
            return StubServer.blank(mobile) ? missing() : found(BY_MOBILE.get(mobile));
        });

        api(server, "/iaas/auth/find", b -> {
            String uid = b.getString("uid");
            String gid = b.getString("gid");
            if (StubServer.blank(uid)) {
                return missing();
            }
            long now = System.currentTimeMillis();
            List<JSONObject> list = new ArrayList<>();
            GRANTS.stream().filter(g -> g.uid.equals(uid) && g.endTime > now && (StubServer.blank(g.gid) || g.gid.equals(gid)))
                    .sorted(Comparator.comparingLong((Grant g) -> g.endTime).reversed())
                    .forEach(g -> list.add(new JSONObject().fluentPut("pid", g.pid).fluentPut("endTime", g.endTime)));
            return result(200, true, "操作成功", list);
        });
        api(server, "/iaas/auth/update", b -> {
            String uid = b.getString("uid");
            String pid = b.getString("pid") == null ? "" : b.getString("pid");
            String days = b.getString("addDays");
            if (StubServer.blank(uid) || days == null || !days.trim().matches("-?\\d+")) {
                return missing();
            }
            long add = Long.parseLong(days.trim()) * DAY;
            long now = System.currentTimeMillis();
            if (add > 0) {
                Grant grant = GRANTS.stream().filter(g -> g.uid.equals(uid) && g.pid.equals(pid)).findFirst().orElse(null);
                if (grant == null) {
                    grant = new Grant();
                    grant.uid = uid;
                    grant.pid = pid;
                    grant.gid = b.getString("gid");
                    grant.startTime = now;
                    grant.endTime = now;
                    GRANTS.add(grant);
                }
                grant.endTime = Math.max(grant.endTime, now) + add;
                BUYS.add(new Object[]{uid, now});
            } else if (add < 0) {
                for (Grant g : GRANTS) {
                    if (g.uid.equals(uid) && (pid.isEmpty() || g.pid.equals(pid))) {
                        g.endTime += add;
                    }
                }
                GRANTS.removeIf(g -> g.endTime <= now);
            }
            return result(200, true, "操作成功", null);
        });
        api(server, "/iaas/auth/userBuyCount", b -> {
            long from = b.getLongValue("date");
            Set<Object> uids = new HashSet<>(b.getJSONArray("uids") == null ? List.of() : b.getJSONArray("uids"));
            long count = BUYS.stream().filter(x -> uids.contains(x[0]) && (long) x[1] >= from && (long) x[1] < from + DAY)
                    .map(x -> x[0]).distinct().count();
            return result(200, true, "操作成功", count);
        });
        api(server, "/iaas/auth/vipCount", b -> {
            long day = b.getLongValue("date");
            String channel = b.getString("channel");
            long count = GRANTS.stream().filter(g -> g.startTime < day + DAY && g.endTime > day)
                    .filter(g -> USERS.containsKey(g.uid) && equal(USERS.get(g.uid).channel, channel))
                    .map(g -> g.uid).distinct().count();
            return result(200, true, "操作成功", count);
        });
    }

    private interface Action {
        JSONObject apply(JSONObject body);
    }

    /** 注册一个 POST JSON 接口，处理时持锁 */
    private static void api(HttpServer server, String path, Action action) {
        StubServer.route(server, path, (HttpExchange ex) -> {
            JSONObject body = StubServer.json(ex);
            JSONObject resp;
            synchronized (LOCK) {
                resp = action.apply(body);
            }
            StubServer.send(ex, 200, resp);
        });
    }

    private static String wxKey(JSONObject b) {
        String unionId = b.getString("unionId");
        String openId = b.getString("openId");
        return !StubServer.blank(unionId) ? unionId : (!StubServer.blank(openId) ? openId : null);
    }

    private static User create(String channel) {
        User user = new User();
        user.uid = UUID.randomUUID().toString().replace("-", "");
        user.eid = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        user.channel = channel;
        USERS.put(user.uid, user);
        return user;
    }

    private static JSONObject found(String uid) {
        return uid == null ? result(404, false, "用户不存在", null) : ok(USERS.get(uid));
    }

    private static JSONObject ok(User user) {
        return result(200, true, "操作成功", new JSONObject().fluentPut("uid", user.uid).fluentPut("eid", user.eid));
    }

    private static JSONObject missing() {
        return result(400, false, "参数缺失", null);
    }

    private static JSONObject result(int code, boolean success, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("success", success).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
