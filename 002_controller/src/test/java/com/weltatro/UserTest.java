package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.ResultActions;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserTest extends BaseTest {
    static final String U = "/app/user", A = "$.data.authAggregate.svipAuth.";
    @Autowired
    StringRedisTemplate redis;

    static String r() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    static String m() {
        return "" + (13900000000L + new Random().nextInt(99999999));
    }

    ResultActions h(String url, String ch, Object b) throws Exception {
        return mvc.perform(post(U + "/" + url).header("channelCode", ch).contentType(APPLICATION_JSON).content(JSON.toJSONString(b)));
    }

    ResultActions get(String url, String uid) throws Exception {
        return call("GET", U + url, uid, null);
    }

    static String s(ResultActions a, String p) throws Exception {
        return JsonPath.read(a.andReturn().getResponse().getContentAsString(), p).toString();
    }

    String q(String sql, Object... a) {
        return jdbc.queryForObject(sql, String.class, a);
    }

    // U1
    @Test
    void info() throws Exception {
        String u = newUser("i");
        jdbc.update("insert into app_user_address(uid,name,mobile,detailed_address) values (?,'n','1','ad')", u);
        get("", u).andExpect(jsonPath("$.data.uid").value(u)).andExpect(jsonPath("$.data.receiveAddress").value("ad"))
                .andExpect(jsonPath(A + "authType").value(0));
    }

    // U2 U3
    @Test
    void device() throws Exception {
        String u = newUser("d"), d = r();
        jdbc.update("insert into app_user_devices(uid,code,create_time) values (?,?,now())", u, d);
        get("/deviceCode/" + d, null).andExpect(jsonPath("$.data.uid").value(u));
        get("/getDate/" + d, null).andExpect(jsonPath("$.data.uid").value(u));
        jdbc.update("update app_user set is_online=1 where uid=?", u);
        get("/deviceCode/" + d, null).andExpect(jsonPath("$.data").doesNotExist());
    }

    // U4
    @Test
    void byCode() throws Exception {
        String c = r(), u = newUser("w");
        get("/code/bad", null).andExpect(jsonPath("$.msg").value("701"));
        get("/code/" + c, null).andExpect(jsonPath("$.data.code").value("602"));
        jdbc.update("update app_user set wx_open_id=? where uid=?", "o_" + c, u);
        get("/code/" + c, null).andExpect(jsonPath("$.data.uid").value(u));
    }

    // U5
    @Test
    void other() throws Exception {
        String me = newUser("m"), a = newUser("a"), b = newUser("b"), c = newUser("c"), d = newUser("d");
        jdbc.update("insert into app_user_fans(uid,fans_id) values (?,?),(?,?),(?,?),(?,?)", a, me, b, me, me, b, me, c);
        String[] o = {d, a, b, c};
        for (int i = 0; i < 4; i++) {
            get("/" + o[i], me).andExpect(jsonPath("$.data.interestStatus").value(i));
        }
        get("/" + me, d).andExpect(jsonPath("$.data.fansCount").value(2)).andExpect(jsonPath("$.data.interestCount").value(2));
    }

    // U6
    @Test
    void search() throws Exception {
        String n = r(), u = newUser(n + "x");
        newUser(n + "y");
        get("/list?pageSize=1&search=" + n, u).andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows.length()").value(1));
    }

    // U7
    @Test
    void edit() throws Exception {
        String u = newUser("e"), g = "https://static.example/images/v3/";
        jdbc.update("update app_user set avatar=? where uid=?", g + "boy.png", u);
        call("PUT", U, u, Map.of("nickName", "小明", "gender", 0)).andExpect(jsonPath("$.data.pinyin").value("xiaoming"))
                .andExpect(jsonPath("$.data.initial").value("xm")).andExpect(jsonPath("$.data.avatar").value(g + "girl.png"));
        call("PUT", U, u, Map.of("nickName", "小傻瓜")).andExpect(jsonPath("$.code").value(601));
        assertEquals("小明", q("select nick_name from app_user where uid=?", u));
    }

    // U8
    @Test
    void wxLogin() throws Exception {
        String d = r(), c = r(), v = "visitorLoginRegist", l = "loginRegist";
        String u = s(h(v, "tv", Map.of("deviceCode", d)), "$.data.uid");
        h(l, "tv", Map.of("code", c, "deviceCode", d, "platform", 1)).andExpect(jsonPath("$.data.uid").value(u))
                .andExpect(jsonPath("$.data.wxOpenId").value("o_" + c));
        h(l, "tv", Map.of("code", c, "deviceCode", r())).andExpect(jsonPath("$.data.uid").value(u));
        assertNotEquals(u, s(h(l, "tv", Map.of("code", r(), "deviceCode", r())), "$.data.uid"));
    }

    // U9
    @Test
    void jihe() throws Exception {
        String d = r(), v = "visitorLoginRegist";
        String u = s(h(v, "jihe", Map.of("deviceCode", d)), "$.data.uid");
        get("", u).andExpect(jsonPath(A + "authType").value(0));
        jdbc.update("insert into jihe_device(channel,device_code,expire_time) values ('jihe',?,now()+interval 10 day)", d);
        for (int i = 0; i < 2; i++) {
            h(v, "jihe", Map.of("deviceCode", d)).andExpect(jsonPath("$.data.uid").value(u));
        }
        get("", u).andExpect(jsonPath(A + "authType").value(1)).andExpect(jsonPath(A + "endTime").isNotEmpty());
        assertEquals("1", q("select count(*) from app_order where uid=?", u));
    }

    // U9
    @Test
    void skyworth() throws Exception {
        String d = r(), v = "visitorLoginRegist", w = "chuangwei";
        h(v, w, Map.of("deviceCode", d)).andExpect(jsonPath("$.code").value(801));
        jdbc.update("insert into jihe_device(channel,device_code,expire_time) values (?,?,now()+interval 10 day)", w, d);
        String u = s(h(v, w, Map.of("deviceCode", d)).andExpect(jsonPath(A + "authType").value(1)), "$.data.uid");
        h(v, w, Map.of("deviceCode", d)).andExpect(jsonPath("$.data.uid").value(u));
        assertEquals("1", q("select count(*) from app_order where uid=?", u));
    }

    // U10
    @Test
    void ext() throws Exception {
        String e = r(), x = "registerExtOpenId";
        String u = s(h(x, "ext", Map.of("extOpenId", e, "deviceCode", r())).andExpect(jsonPath("$.data.extOpenId").value(e)), "$.data.uid");
        h(x, "ext", Map.of("extOpenId", e, "deviceCode", r())).andExpect(jsonPath("$.data.uid").value(u));
    }

    // U11
    @Test
    void bindWx() throws Exception {
        String u = newUser("b"), d = r(), c = r(), b = U + "/bindWx";
        call("POST", b, u, Map.of("code", c, "deviceCode", r())).andExpect(jsonPath("$.data.code").value("602"));
        jdbc.update("insert into app_user_devices(uid,code,create_time) values (?,?,now())", u, d);
        call("POST", b, u, Map.of("code", c, "deviceCode", d)).andExpect(jsonPath("$.data.wxOpenId").value("o_" + c));
        call("POST", b, u, Map.of("code", c, "deviceCode", d)).andExpect(jsonPath("$.data.code").value("603"));
    }

    // U12 U13
    @Test
    void sms() throws Exception {
        String u = newUser("s"), m = m(), k = "cn:school:user:verification_code_" + m, b = U + "/mobileNo/bind";
        String c = s(get("/verificationCode/" + m, null), "$.msg");
        assertEquals(c, redis.opsForValue().get(k));
        assertTrue(redis.getExpire(k) > 170);
        call("POST", b, u, Map.of("mobile", m, "code", "x")).andExpect(jsonPath("$.code").value(601));
        call("POST", b, u, Map.of("mobile", m, "code", c)).andExpect(jsonPath("$.data.mobile").value(m));
    }

    // U14 U15 U16
    @Test
    void quit() throws Exception {
        String u = newUser("q");
        get("/quit", u);
        get("/updatePopNumber", u).andExpect(jsonPath("$.data.popNumber").value(2));
        get("/logout", u).andExpect(jsonPath("$.code").value(200));
        assertEquals("1", q("select is_online from app_user where uid=?", u));
    }

    // U17
    @Test
    void genie() throws Exception {
        String m = m(), d = r(), t = U + "/getTMMobile";
        String b = "{'accessToken':'%s','userOpenId':'" + m + "','deviceCode':'" + d + "','packageName':'p','channel':'g'}";
        String u = s(call("POST", t, null, JSON.parse(String.format(b, "t"))).andExpect(jsonPath("$.data.mobile").value(m)), "$.data.uid");
        call("POST", t, null, JSON.parse(String.format(b, "t"))).andExpect(jsonPath("$.data.uid").value(u));
        call("POST", t, null, JSON.parse(String.format(b, "bad"))).andExpect(jsonPath("$.code").value(500));
        assertEquals(u, q("select uid from app_user_devices where code=?", d));
    }

    // U18
    @Test
    void bindMobile() throws Exception {
        String m = m(), b = U + "/bindMobile";
        call("POST", b, newUser("p"), Map.of("mobile", m)).andExpect(jsonPath("$.data.mobile").value(m));
        call("POST", b, newUser("p"), Map.of("mobile", m)).andExpect(jsonPath("$.code").value(500));
    }

    // U19
    @Test
    void phone() throws Exception {
        redis.delete("wx:access_token");
        get("/phoneNumber?code=13912345678", null).andExpect(jsonPath("$.data").value("13912345678"));
    }
}
