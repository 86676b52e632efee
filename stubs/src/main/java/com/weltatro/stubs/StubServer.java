/*
 * 替身（stand-in）服务：本机运行与测试时，代替拿不到的外部服务（微信接口、IaaS 用户/权限服务、
 * 短信网关、文本审核、天猫精灵开放平台、微信支付），不是生产代码。全部数据在内存中，重启即清空。
 */
package com.weltatro.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 替身服务入口：端口取 args[0]，否则系统属性 stub.port，默认 9090。
 */
public class StubServer {

    private static HttpServer server;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 9090);
        start(port);
        System.out.println("stub server started on port " + port);
    }

    /** 启动替身服务；本 JVM 已启动时直接返回已有实例 */
    public static synchronized HttpServer start(int port) {
        if (server != null) {
            return server;
        }
        try {
            HttpServer newServer = HttpServer.create(new InetSocketAddress(port), 0);
            newServer.setExecutor(Executors.newCachedThreadPool());
            WxStub.register(newServer);
            IaasStub.register(newServer);
            MiscStub.register(newServer);
            PayStub.register(newServer);
            newServer.start();
            server = newServer;
            return newServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 注册处理器，未捕获的异常答 500 */
    static void route(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                send(ex, 500, new JSONObject().fluentPut("code", "InternalError").fluentPut("message", String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
    }

    /** 请求体 */
    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** JSON 请求体，空时为空对象 */
    static JSONObject json(HttpExchange ex) throws IOException {
        String body = body(ex);
        JSONObject obj = body.isBlank() ? null : JSON.parseObject(body);
        return obj == null ? new JSONObject() : obj;
    }

    /** 查询参数（已解码） */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            String name = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** 以 JSON 应答 */
    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static boolean blank(String text) {
        return text == null || text.isBlank();
    }

    /** 由任意字符串推出手机号：本身是 11 位 1 开头的数字则原样返回，否则 138 + 8 位（取自哈希） */
    static String phoneOf(String source) {
        if (source.matches("1\\d{10}")) {
            return source;
        }
        return "138" + String.format("%08d", Math.floorMod(source.hashCode(), 100000000));
    }
}
