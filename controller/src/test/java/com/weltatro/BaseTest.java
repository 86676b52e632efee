/*
 * Shared base for the integration tests, giving each subclass a MockMvc client, a JdbcTemplate on
 * the test database and two helpers. The annotation properties send outside HTTP calls and the
 * genie endpoint to the in-process stub server. They also point the datasource at a MariaDB schema
 * that the driver creates when it is missing. Subclasses seed rows through newUser or jdbc. They
 * then drive the code either through call, which goes through the web layer, or by calling
 * injected services directly, and assert on JSON paths or row counts.
 */
package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.weltatro.stubs.StubServer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.UUID;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.http.HttpMethod.*;

/**
 * 测试基类：真实的 MariaDB（库 weltatro_test）与 Redis，stubs/ 替身服务在本进程启动（端口 stub.port，默认 19090）
 */
@SpringBootTest(properties = {
        "outside.url=http://localhost:${stub.port:19090}",
        "aligenie.endpoint=localhost:${stub.port:19090}",
        "spring.datasource.url=jdbc:mariadb://localhost:3306/${test.db:weltatro_test}?createDatabaseIfNotExist=true"})
@AutoConfigureMockMvc
public abstract class BaseTest {
    /** 天猫精灵私钥（与 application.yml 中的公钥成对，仅用于测试签名回调） */
    protected static final String GENIE_PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDuhenUGepcvS0+ZqsbyPDauQW1ah0xUr/pnEhyS3lcs16JAIdza+jr9E+RaCme5DSrfmpzCtcd+DM515wxU8wDmGie+NAmwghcyWF7X8lSw1hFojPmngEeYImhFRzLEcvYPCLaR2IdfBS7Rzp8FjGrao5rMfDDS9bmmdZZYi4MHj//7HjsI63O4LKFI3hVEuJUJ4EZAqypCdBMtYg0U5uIqbYE2Amsby/6YZxgYtJuYykI3+G5wfzbTyPFi/uEQC7+hJWQPmEcKgYQT0arHIxobOhAHjThRgJkB5EDyuc3wMV1D89zQFrwq30Jqa9lrpbVCmtZTa5rAyo2lZwqh7ElDpSFMZWQihFEM+PSaC4GuKEXTYP8boDev7F3KZYZ76R7z4hL/CTVPbDKD3rslDSlQhEjC1AMc3A23DSo29kBI10woHvfFixLutNNM1EQi+/0QuoWLCQi+GBbK4FeTQQejCuz3bUdgKrjzDZ+NANSxl/ayKlPVaLsR+1ooOB63w9rbFpk/CU7yUtRqgb3GmZ7FV3+h+jMPDUavEqcXa7QMNWy05pbc1cE1ka5uIZWLFc/dpkjE3W/Agtw+4UPzRaAs9Ei1AVY2tvddQbv6KGJoz9Y5kYJ+DgLNzZfKAXIxSIs8YnLiTD9gtcQzTcreewvI6GPIcq7CalSizeV6Bsx9V7zQy97xIV52MELhAK3hqyHI5hZMbP8iUKZzC4W4swPYr7ZgPwPTUVXXr7KC90KrG6x2SfQ5FwcB2xOUyeNS9sTb2szqMppa4vi5kaZOpsKwiuP6hfIrX5JNnt8a9i1UmLB4Rb3q6XG6upkYetxVi7BzQEtwTV30T31aRNIgogSTMafdUbwela9IDhIQJBLaRDomzdcvWd8/LYPkyN6qQnURsRKZWAQQKiYW/0TR7q86lJMEOYpw41+dL2VEaG2AEDGR8Yhd/I/nXkXBtYriDzLwAGZQnEAKsdFNU1dXa7/mxbxV+oqbLOwEWESEuzayKDQk+gFAcl3iVcM42Q0nkdeHS2HuuBmsM4YULr303TDsuCJoRAg4tedCCshou3aTZ5K8r4XjW000a6WKRs4vYcYLiA5Eu4A8j9vN+S+lsn9P6MJ2FAM5f4ZDRbfhvxis4hlucbnHyTjYY7shXPTn1IA1BvVmbpIZ2btm/7r3Q4Jg4agzjJlmOg1gO5JJossuw6v7gSj0iNHqpmIfMfnYg3Lp4CDzJILcZIaE+SqD4a9XZLiPPGVHFjBzyqeM1Bcn3xFviRf5tx11LETajO6fX4GgwQY8ayvxKypdIPJM0zn+yuukmfVEWWtgTTV57oim98ZrHNB44LCpG5Y7YSm1xWwUOL/2sOiuFJe+dnPJvqENV2yG6QHaRAuDZ7qH69G0f+MPkGUIHfoVhPTFAZxPe3V1eEwTLcOIyNF+rjBbQjfueX40J2it3LMsNkAMKSYy+24K+R7pgWwG2XhAGuhMe6WmEAOn99915x357iBJATALxk6h8eYO9rZyTmOnoJVGsB7SPQqbL7rKeOuX7mONcodRd8S1quGuzupTmSHntP9HDpm13tAnu0LHxwP";
    /** 联想私钥（与 application.yml 中的公钥成对，仅用于测试签名回调） */
    protected static final String LENOVO_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDlFS/NHAKQb6Z6UbMVUIZnqxWecwITr0wpY4sRA6KbTVOLMAuul4qvLVHEThpy5DNacRo/5RCCWR8U3bOUetE74hYhj+ImbiAq1Q5VnzHL4i+vzuDTKpwdDCsofGa6AmLXOjGBoUbnkjbVOErKwrcVB7w1It+5B87gf1ySd79eI+DSn93j67svgNY2shDHyBFrdHFl29AO5yVi7VtgSyLph9MRW8YuYtoecJWzm4WNYOD7cdJTOAvRFDUMAi+iO8Gv36jA8kHdEQ96C0RASpAPfDDmBJjN+S4oHPJa4n5954mzM2rrZASc4g7gcWdWuaOofsoFgCrzEIwQv24QQbcDYsUSZERQpzAXGxm1bWjB5Lz343i05tuUVeCtfhuF0RjIzRtxzHUG5Q27gKvdRGklAs+QBl+Y6Tm6RnnQEWcdjNlU0wTibqttMJz+MAnWiUX4qK63e8VJjeVEKvvg6+AnPy2mHGoGaMTKTrc3eCKN0ukv1a9Q7xB63RtWCpUYGzozbcgbi/AlAXy1aQqaWSbvfhknWxdOZYsWr5Bc2Y6dHc++TDc6MHhOtFWpGJFNpWHXuGAJX1gvL7w8I1MoYQ+FUZ4HT/KX1gRUmv2MiVdYuW2E5IfTHIMtPXbKInVKS3hlgoVle9oMn41AVzfAJP/ndcudrdsSidSbCFax5QJpkuqPYHHznBD+dkNDdPQ0ZPk0Vdt57xJDdAGa9u5fyr5pmNmAF1bzjN0tFk3Eg+/QiS7cUCBf8fI14iGPCMDm60T3XBTke4lGSMazGXte3mewKwBA3/VhusX1NWDqBlllO+aXKoco2XapY+oOc8DBelact1y92BNPASil+0MeL+sqUDtrdgxstkM1TXIW4zKRmKBygH/cFKG5BzuHA4Ns3PaIIWIhdPVrddNfDMcKKOpHlMZOr0RMWh2QNKzSZ7Itj5Bv1ESr68RouBfiXXx7R/BqCdOcRfvvkRI4X3b3HVSBqDyD9MU6faijoplQFNTKAKuAmFvgV5UMyM8S489KKIQwYxeebKpLKjSbCeTHXby0TfLSzG3o/rJoZ/7m8jMUXpfxL5nGeGSFckJ2PLr68uid8qpsyukfkZRi1TtJwnw6wNr/SYEFXU7ShZOkaVdi0rv9Md8q9NZx2LlZWOSJ85Hv0gMXzDfMqe9QeaWjyzEHaWaYcO+gU+3LVsLjzoInH/zQRBy2ebHpEd0VG+2o28P/xoLqTvSAMfSrMgyHTKzFHjg2/vFrKjlsyZtsqkjUMf/vAiAGuDdlkScPPQTb88KXhkPhfNCqyvU1YCm73+yKAyWbOmzBhQDXuF2E25zm1DMvgdG/0KwGYeONSu3XESVV4TRJObYVS8HQnXVsj4UWCwy0jTUjEUdq3gMGDb6RHWDTUyuP0pjMlPVXdomJ31gbCg6r4osC8kVTR5cTp/6txHqsWwSltwhbU/c815OiE8hDExF+8vXRJAX7YPCCUSNZFa+KcfursQ1o18MN2O7a6+vQBTl9TIYHAYKdRDl42VYGAxXZuzP71lfgtMHB9Ck1IUsNrEJl0jeXIlBqXJK5kqE5th1U88Tux2J=";

    static {
        // A static initializer runs once, when BaseTest is first initialized, so every subclass in
        // the JVM shares one stub server. The port comes from the stub.port system property, with
        // the same 19090 default as the placeholders in the annotation above.
        StubServer.start(Integer.getInteger("stub.port", 19090));
    }

    // Provided by @AutoConfigureMockMvc; requests pass through the filter and controller chain
    // without opening a socket.
    @Autowired
    protected MockMvc mvc;

    // Runs plain SQL against the test datasource to seed rows and check results. Nothing here
    // rolls rows back, so tests rely on fresh random uids and ids rather than on an empty
    // database.
    @Autowired
    protected JdbcTemplate jdbc;

    /** 以 uid 请求头发起请求，body 非空时按 JSON 发送 */
    protected ResultActions call(String method, String url, String uid, Object body) throws Exception {
        // The method string is turned into an HttpMethod by name, so callers pass names such as
        // "GET" or "DELETE".
        MockHttpServletRequestBuilder requestBuilder = request(valueOf(method), url);
        // A null uid sends no uid header, which is how the tests make anonymous calls to notify
        // and CMS endpoints.
        if (uid != null) {
            requestBuilder.header("uid", uid);
        }
        // A String body is sent verbatim, which lets a test post raw XML or hand-written JSON. Any
        // other object, such as a Map, is serialized with fastjson. Either way the content type is
        // set to JSON.
        if (body != null) {
            requestBuilder.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JSON.toJSONString(body));
        }
        // Returns the ResultActions unevaluated, so callers chain andExpect or read the raw
        // response themselves.
        return mvc.perform(requestBuilder);
    }

    /** 新建一个用户行，返回 uid */
    protected String newUser(String nickName) {
        // A random UUID with its dashes removed gives a 32-character hex uid, so each call makes a
        // user that no other test touches.
        String uid = UUID.randomUUID().toString().replace("-", "");
        // eid takes the uid's first 8 characters. Grade, gender and channel are fixed at 1, 1 and
        // 'tv', and the nickname is the only value the caller chooses.
        jdbc.update("insert into app_user(uid, eid, nick_name, grade, gender, channel, create_time) values (?,?,?,1,1,'tv',now())",
                uid, uid.substring(0, 8), nickName);
        return uid;
    }
}
