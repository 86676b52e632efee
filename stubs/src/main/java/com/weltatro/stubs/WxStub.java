/*
 * 替身（stand-in）：代替微信开放接口（小程序登录 jscode2session、接口凭证 token、获取手机号 getuserphonenumber），
 * 仅供本机运行与测试。
 */
package com.weltatro.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 微信接口替身。
 * 规则：code 为空或以 "bad" 开头视为无效（errcode 40029）；有效 code 的 openid = "o_" + code，unionid = "u_" + code；
 * 手机号由 code 推出（11 位手机号原样返回，否则 138 + 8 位）；只认本替身发出的 access_token（否则 errcode 40001）。
 */
public class WxStub {

    /** 已发出的 access_token */
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    public static void register(HttpServer server) {
        StubServer.route(server, "/sns/jscode2session", ex -> {
            Map<String, String> params = StubServer.query(ex);
            String code = params.get("js_code");
            if (StubServer.blank(params.get("appid")) || StubServer.blank(params.get("secret"))) {
                StubServer.send(ex, 200, error(40013, "invalid appid"));
            } else if (invalidCode(code)) {
                StubServer.send(ex, 200, error(40029, "invalid code"));
            } else {
                // Unlike WeChat, a login code can be reused here, and unionid is always returned.
                StubServer.send(ex, 200, new JSONObject().fluentPut("openid", "o_" + code).fluentPut("unionid", "u_" + code)
                        .fluentPut("session_key", "sk_" + code));
            }
        });
        StubServer.route(server, "/cgi-bin/token", ex -> {
            Map<String, String> params = StubServer.query(ex);
            String appid = params.get("appid");
            if (StubServer.blank(appid) || StubServer.blank(params.get("secret"))) {
                StubServer.send(ex, 200, error(40013, "invalid appid"));
                return;
            }
            String token = "at_" + appid + "_" + UUID.randomUUID().toString().replace("-", "");
            // Tokens here never expire, even though expires_in says 7200 seconds as WeChat's
            // tokens do.
            TOKENS.add(token);
            StubServer.send(ex, 200, new JSONObject().fluentPut("access_token", token).fluentPut("expires_in", 7200));
        });
        StubServer.route(server, "/wxa/business/getuserphonenumber", ex -> {
            String token = StubServer.query(ex).get("access_token");
            String code = StubServer.json(ex).getString("code");
            if (token == null || !TOKENS.contains(token)) {
                StubServer.send(ex, 200, error(40001, "invalid credential, access_token is invalid or not latest"));
            } else if (invalidCode(code)) {
                StubServer.send(ex, 200, error(40029, "invalid code"));
            } else {
                // WeChat's phone_info also carries phoneNumber, countryCode and watermark, but
                // this stub sends only purePhoneNumber.
                JSONObject info = new JSONObject().fluentPut("purePhoneNumber", StubServer.phoneOf(code));
                StubServer.send(ex, 200, error(0, "ok").fluentPut("phone_info", info));
            }
        });
    }

    private static boolean invalidCode(String code) {
        return StubServer.blank(code) || code.startsWith("bad");
    }

    private static JSONObject error(int errcode, String errmsg) {
        return new JSONObject().fluentPut("errcode", errcode).fluentPut("errmsg", errmsg);
    }
}
