/*
 * Minimal HTTP client over HttpURLConnection. It sends an optional UTF-8 JSON body and returns the
 * response text, or null on any failure.
 */
package com.weltatro.common.utils.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用http请求工具类
 */
public class HttpUtils {
    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * 发送请求（无请求体）
     *
     * @param url    请求地址
     * @param method 请求方法
     * @return 响应内容
     */
    public static String doRequest(String url, String method) {
        return doRequest(url, method, null);
    }

    /**
     * 发送请求（JSON请求体）
     *
     * @param url    请求地址
     * @param method 请求方法
     * @param body   JSON请求体
     * @return 响应内容，请求失败时为null
     */
    public static String doRequest(String url, String method, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // Timeouts of 5 s to connect and 10 s to read bound how long a caller can block.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // With a null body, no output stream or content type is set, as for a plain GET.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or above reads the error stream, so error bodies still come back as
            // text. That stream can be null, which yields null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            try (InputStream is = in) {
                // readAllBytes requires Java 9 or later.
                return new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Every exception is logged and turned into null, including malformed URLs and
            // timeouts.
            log.error("doRequest error, url: {}", url, e);
            return null;
        } finally {
            if (conn != null) {
                // Runs whether the request succeeded or failed, releasing the connection.
                conn.disconnect();
            }
        }
    }
}
