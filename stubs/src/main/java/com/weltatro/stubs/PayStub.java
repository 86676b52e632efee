/*
 * Answers WeChat Pay v2 unified orders after checking only the MD5 signature, so unlike WeChat Pay
 * it never rejects a request for missing or invalid fields such as total_fee or notify_url. It
 * also always returns a code_url, which WeChat Pay gives only when trade_type is NATIVE.
 */
package com.weltatro.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身（stand-in）：不是真实的微信支付与渠道扣款服务，仅供本机运行与测试，数据在内存中。
 * <ul>
 * <li>POST /pay/unifiedorder：微信支付 v2 统一下单，解析请求 XML，返回用同一商户密钥 MD5 签名的结果，code_url 由订单号生成；
 * 它从不通知支付结果。</li>
 * <li>POST /billing/charge（JSON：contractCode, orderId ...）：渠道续费扣款；只有测试先调用过
 * POST /billing/paid（JSON：contractCode）时才扣款成功一次（返回 paid=true 与 tradeNo），否则 paid=false。</li>
 * </ul>
 * 商户密钥与 application.yml 的 pay.wx.mchKey 相同。
 */
public class PayStub {

    private static final String MCH_KEY = "weltatrodevmchkey0123456789abcde";

    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL);

    /** 测试设为扣款成功的签约号 -> 待扣次数 */
    private static final Map<String, Integer> PAID_CHARGES = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        server.createContext("/pay/unifiedorder", PayStub::unifiedOrder);
        server.createContext("/billing/paid", PayStub::setPaid);
        server.createContext("/billing/charge", PayStub::charge);
    }

    private static void unifiedOrder(HttpExchange ex) throws IOException {
        Map<String, String> req = parseXml(StubServer.body(ex));
        Map<String, String> resp = new TreeMap<>();
        if (!sign(req).equals(req.get("sign"))) {
            resp.put("return_code", "FAIL");
            resp.put("return_msg", "签名错误");
            sendXml(ex, toXml(resp));
            return;
        }
        String outTradeNo = req.get("out_trade_no");
        resp.put("return_code", "SUCCESS");
        resp.put("return_msg", "OK");
        resp.put("result_code", "SUCCESS");
        resp.put("appid", req.get("appid"));
        resp.put("mch_id", req.get("mch_id"));
        resp.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        resp.put("trade_type", req.get("trade_type"));
        resp.put("prepay_id", "wx" + md5(outTradeNo).substring(0, 20).toLowerCase());
        resp.put("code_url", "weixin://wxpay/bizpayurl?pr=" + md5(req.get("mch_id") + outTradeNo).substring(0, 12).toLowerCase());
        resp.put("sign", sign(resp));
        sendXml(ex, toXml(resp));
    }

    private static void setPaid(HttpExchange ex) throws IOException {
        JSONObject req = JSON.parseObject(StubServer.body(ex));
        String contractCode = req == null ? null : req.getString("contractCode");
        JSONObject resp = new JSONObject();
        if (contractCode == null) {
            resp.put("success", false);
        } else {
            PAID_CHARGES.merge(contractCode, 1, Integer::sum);
            resp.put("success", true);
        }
        StubServer.send(ex, 200, resp);
    }

    private static void charge(HttpExchange ex) throws IOException {
        JSONObject req = JSON.parseObject(StubServer.body(ex));
        String contractCode = req == null ? null : req.getString("contractCode");
        JSONObject resp = new JSONObject();
        boolean paid = contractCode != null && consume(contractCode);
        resp.put("paid", paid);
        if (paid) {
            resp.put("tradeNo", "BILL" + md5(contractCode + req.getString("orderId")).substring(0, 16));
        }
        StubServer.send(ex, 200, resp);
    }

    /** 消耗一次测试设置的扣款成功 */
    private static boolean consume(String contractCode) {
        boolean[] hit = {false};
        PAID_CHARGES.computeIfPresent(contractCode, (k, n) -> {
            hit[0] = true;
            return n > 1 ? n - 1 : null;
        });
        return hit[0];
    }

    /** 微信支付 v2 MD5 签名：非空参数（除 sign）按键排序 k=v&...&key=商户密钥 */
    private static String sign(Map<String, String> params) {
        // Always signs with MD5 whatever sign_type the request names, whereas WeChat Pay v2 also
        // signs with HMAC-SHA256 when sign_type asks for it.
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) {
                sb.append(k).append('=').append(v).append('&');
            }
        });
        sb.append("key=").append(MCH_KEY);
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new TreeMap<>();
        Matcher m = XML_FIELD.matcher(xml.replace("<xml>", "").replace("</xml>", ""));
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    private static String toXml(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("<xml>");
        map.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return sb.append("</xml>").toString();
    }

    private static void sendXml(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
