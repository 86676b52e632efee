/*
 * 替身（stand-in）：代替短信网关、文本内容审核、天猫精灵开放平台的获取手机号（GetPhoneNumber），
 * 仅供本机运行与测试。
 */
package com.weltatro.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.UUID;

/**
 * 其他外部服务替身。
 * 短信：POST /sms/send {mobile, code}，mobile 须为 1 开头的 11 位数字、code 须为 6 位数字，否则 400；发出的短信打印到标准输出。
 * 审核：POST /content/check {text, service}，文本含 WORDS 中任一词则不通过。
 * 天猫精灵：GET /v1.0/iap/profile/phoneNumber（aligenieiap_1_0 1.0.17 客户端的请求），
 * 令牌头 x-acs-aligenie-access-token 为空或以 "bad" 开头则 403；手机号由 UserInfo.Id 推出（11 位手机号原样返回，否则 138 + 8 位）。
 */
public class MiscStub {

    /** 审核拒绝的词 */
    public static final List<String> WORDS = List.of("傻瓜", "笨蛋");

    public static void register(HttpServer server) {
        StubServer.route(server, "/sms/send", ex -> {
            JSONObject body = StubServer.json(ex);
            String mobile = body.getString("mobile");
            String code = body.getString("code");
            if (mobile == null || !mobile.matches("1\\d{10}") || code == null || !code.matches("\\d{6}")) {
                StubServer.send(ex, 400, new JSONObject().fluentPut("code", "isv.MOBILE_NUMBER_ILLEGAL").fluentPut("message", "非法手机号或验证码"));
                return;
            }
            System.out.println("sms to " + mobile + " : " + code);
            StubServer.send(ex, 200, new JSONObject().fluentPut("code", "OK").fluentPut("message", "OK").fluentPut("bizId", UUID.randomUUID().toString()));
        });
        StubServer.route(server, "/content/check", ex -> {
            JSONObject body = StubServer.json(ex);
            String text = body.getString("text") == null ? "" : body.getString("text");
            String hit = WORDS.stream().filter(text::contains).findFirst().orElse(null);
            JSONObject resp = new JSONObject().fluentPut("service", body.getString("service")).fluentPut("pass", hit == null);
            StubServer.send(ex, 200, hit == null ? resp : resp.fluentPut("hit", hit));
        });
        // The phone number is derived from UserInfo.Id, not taken from a real bound account, so
        // any Id gives a number.
        StubServer.route(server, "/v1.0/iap/profile/phoneNumber", ex -> {
            String token = ex.getRequestHeaders().getFirst("x-acs-aligenie-access-token");
            token = token == null ? null : token.replace("\"", "");
            String userInfo = StubServer.query(ex).get("UserInfo");
            JSONObject user = StubServer.blank(userInfo) ? null : JSON.parseObject(userInfo);
            if (StubServer.blank(token) || token.startsWith("bad")) {
                StubServer.send(ex, 403, error("InvalidAccessToken", "access token is invalid"));
            } else if (user == null || StubServer.blank(user.getString("Id"))) {
                StubServer.send(ex, 400, error("MissingUserInfo", "UserInfo.Id is required"));
            } else {
                StubServer.send(ex, 200, new JSONObject().fluentPut("phoneNumber", StubServer.phoneOf(user.getString("Id")))
                        .fluentPut("requestId", UUID.randomUUID().toString()));
            }
        });
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("requestId", UUID.randomUUID().toString());
    }
}
