/*
 * Integration tests for the /app/user endpoints, covering profile and device lookup, follow
 * status, search, editing, per-channel login and registration, wx and mobile binding, verification
 * codes and logout. postUser posts JSON with a channelCode header straight through mvc, while get
 * and call go through the inherited call helper with a uid. readJson pulls one value out of a
 * response, so a uid returned by one request can be compared with later ones. Random keys and
 * mobile numbers keep device codes, openids and phones distinct across runs, and the Redis
 * template reads back the verification codes the endpoints store.
 */
package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import com.weltatro.common.constant.BaseConstant;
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
    static final String USER_PATH = "/app/user";
    static final String SVIP_AUTH_PATH = "$.data.authAggregate.svipAuth.";
    @Autowired
    StringRedisTemplate redisTemplate;

    static String randomKey() {
        // The first 8 characters of a UUID string are hex digits, since its first dash sits at
        // index 8.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    static String randomMobileNo() {
        // nextInt(99999999) yields 0 to 99999998, so numbers run from 13900000000 to 13999999998
        // and always have 11 digits.
        return "" + (13900000000L + new Random().nextInt(99999999));
    }

    ResultActions postUser(String url, String channelCode, Object body) throws Exception {
        // Bypasses call and sends no uid; the tests vary only the channelCode header and the body.
        return mvc.perform(post(USER_PATH + "/" + url).header("channelCode", channelCode).contentType(APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    ResultActions get(String url, String uid) throws Exception {
        return call("GET", USER_PATH + url, uid, null);
    }

    static String readJson(ResultActions resultActions, String path) throws Exception {
        // toString turns numeric matches into text, so uids and counts compare as strings.
        return JsonPath.read(resultActions.andReturn().getResponse().getContentAsString(), path).toString();
    }

    String queryString(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    @Test
    void info() throws Exception {
        String uid = newUser("i");
        // The address's detailed_address is expected back as receiveAddress, and a fresh user's
        // svip authType as 0.
        jdbc.update("insert into app_user_address(uid,name,mobile,detailed_address) values (?,'n','1','ad')", uid);
        get("", uid).andExpect(jsonPath("$.data.uid").value(uid)).andExpect(jsonPath("$.data.receiveAddress").value("ad"))
                .andExpect(jsonPath(SVIP_AUTH_PATH + "authType").value(0));
    }

    @Test
    void device() throws Exception {
        String uid = newUser("d");
        String deviceCode = randomKey();
        // With a device row for uid, both lookups by code return that user without any uid being
        // sent.
        jdbc.update("insert into app_user_devices(uid,code,create_time) values (?,?,now())", uid, deviceCode);
        get("/deviceCode/" + deviceCode, null).andExpect(jsonPath("$.data.uid").value(uid));
        get("/getDate/" + deviceCode, null).andExpect(jsonPath("$.data.uid").value(uid));
        // Once is_online is 1, the device lookup is expected to return no data.
        jdbc.update("update app_user set is_online=1 where uid=?", uid);
        get("/deviceCode/" + deviceCode, null).andExpect(jsonPath("$.data").doesNotExist());
        // With the user row gone, the lookup still answers code 200, only without data.
        jdbc.update("delete from app_user where uid=?", uid);
        get("/deviceCode/" + deviceCode, null).andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void byCode() throws Exception {
        String wxCode = randomKey();
        // 'bad' is expected to fail with msg 701, and an unbound code to return code 602 in data.
        String uid = newUser("w");
        get("/code/bad", null).andExpect(jsonPath("$.msg").value("701"));
        get("/code/" + wxCode, null).andExpect(jsonPath("$.data.code").value("602"));
        // Setting wx_open_id to 'o_' plus the code makes the same code resolve to uid.
        jdbc.update("update app_user set wx_open_id=? where uid=?", "o_" + wxCode, uid);
        get("/code/" + wxCode, null).andExpect(jsonPath("$.data.uid").value(uid));
    }

    @Test
    void other() throws Exception {
        String myUid = newUser("m");
        String followedUid = newUser("a");
        String mutualUid = newUser("b");
        String followerUid = newUser("c");
        String strangerUid = newUser("d");
        // Each pair is uid then fans_id: myUid follows followedUid and mutualUid, and mutualUid
        // and followerUid follow myUid, so myUid has 2 fans and 2 follows.
        jdbc.update("insert into app_user_fans(uid,fans_id) values (?,?),(?,?),(?,?),(?,?)",
                followedUid, myUid, mutualUid, myUid, myUid, mutualUid, myUid, followerUid);
        // The array index equals the expected interestStatus: none 0, followed only 1, both ways
        // 2, follower only 3.
        String[] otherUids = {strangerUid, followedUid, mutualUid, followerUid};
        for (int i = 0; i < 4; i++) {
            get("/" + otherUids[i], myUid).andExpect(jsonPath("$.data.interestStatus").value(i));
        }
        get("/" + myUid, strangerUid).andExpect(jsonPath("$.data.fansCount").value(2)).andExpect(jsonPath("$.data.interestCount").value(2));
    }

    @Test
    void search() throws Exception {
        // Both users share the random prefix, so total is 2 while pageSize 1 returns one row.
        String nickPrefix = randomKey();
        String uid = newUser(nickPrefix + "x");
        newUser(nickPrefix + "y");
        get("/list?pageSize=1&search=" + nickPrefix, uid).andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows.length()").value(1));
    }

    @Test
    void edit() throws Exception {
        String uid = newUser("e");
        String avatarBaseUrl = "https://static.example/images/v3/";
        jdbc.update("update app_user set avatar=? where uid=?", avatarBaseUrl + "boy.png", uid);
        // Gender 0 turns the boy.png avatar into girl.png under the same base, and the nickname
        // yields pinyin 'xiaoming' and initial 'xm'.
        call("PUT", USER_PATH, uid, Map.of("nickName", "小明", "gender", 0)).andExpect(jsonPath("$.data.pinyin").value("xiaoming"))
                .andExpect(jsonPath("$.data.initial").value("xm")).andExpect(jsonPath("$.data.avatar").value(avatarBaseUrl + "girl.png"));
        // This nickname is expected to be refused with 601, leaving the earlier nickname stored.
        call("PUT", USER_PATH, uid, Map.of("nickName", "小傻瓜")).andExpect(jsonPath("$.code").value(601));
        assertEquals("小明", queryString("select nick_name from app_user where uid=?", uid));
    }

    @Test
    void wxLogin() throws Exception {
        String deviceCode = randomKey();
        String wxCode = randomKey();
        String visitorPath = "visitorLoginRegist";
        String loginPath = "loginRegist";
        // A visitor registered by device keeps its uid when that device logs in with a wx code,
        // gaining wxOpenId 'o_' plus the code.
        String uid = readJson(postUser(visitorPath, "tv", Map.of("deviceCode", deviceCode)), "$.data.uid");
        postUser(loginPath, "tv", Map.of("code", wxCode, "deviceCode", deviceCode, "platform", 1)).andExpect(jsonPath("$.data.uid").value(uid))
                .andExpect(jsonPath("$.data.wxOpenId").value("o_" + wxCode));
        // The same wx code from another device still maps to uid, while a new code on a new device
        // gets another user.
        postUser(loginPath, "tv", Map.of("code", wxCode, "deviceCode", randomKey())).andExpect(jsonPath("$.data.uid").value(uid));
        assertNotEquals(uid, readJson(postUser(loginPath, "tv", Map.of("code", randomKey(), "deviceCode", randomKey())), "$.data.uid"));
        String staleDeviceCode = randomKey();
        String staleUid = readJson(postUser(visitorPath, "tv", Map.of("deviceCode", staleDeviceCode)), "$.data.uid");
        jdbc.update("delete from app_user where uid=?", staleUid);
        // After its user row is deleted, visitor login on the same device is expected to restore
        // the same uid.
        postUser(visitorPath, "tv", Map.of("deviceCode", staleDeviceCode)).andExpect(jsonPath("$.data.uid").value(staleUid));
        jdbc.update("delete from app_user where uid=?", staleUid);
        String staleWxCode = randomKey();
        // With the row deleted again, wx login on that device is expected to succeed with the new
        // openid.
        postUser(loginPath, "tv", Map.of("code", staleWxCode, "deviceCode", staleDeviceCode)).andExpect(jsonPath("$.data.wxOpenId").value("o_" + staleWxCode));
    }

    @Test
    void jihe() throws Exception {
        String deviceCode = randomKey();
        String visitorPath = "visitorLoginRegist";
        String uid = readJson(postUser(visitorPath, "jihe", Map.of("deviceCode", deviceCode)), "$.data.uid");
        get("", uid).andExpect(jsonPath(SVIP_AUTH_PATH + "authType").value(0));
        // Listing the device in jihe_device with a ten-day expiry makes later visitor logins keep
        // the uid and raise authType to 1 with an end time.
        jdbc.update("insert into jihe_device(channel,device_code,expire_time) values ('jihe',?,now()+interval 10 day)", deviceCode);
        for (int i = 0; i < 2; i++) {
            postUser(visitorPath, "jihe", Map.of("deviceCode", deviceCode)).andExpect(jsonPath("$.data.uid").value(uid));
        }
        get("", uid).andExpect(jsonPath(SVIP_AUTH_PATH + "authType").value(1)).andExpect(jsonPath(SVIP_AUTH_PATH + "endTime").isNotEmpty());
        // Two logins after the listing are expected to create just one app_order row.
        assertEquals("1", queryString("select count(*) from app_order where uid=?", uid));
    }

    @Test
    void skyworth() throws Exception {
        String deviceCode = randomKey();
        String visitorPath = "visitorLoginRegist";
        String channelCode = "chuangwei";
        // On this channel an unlisted device is refused with code 801. Once it is listed, the
        // first login already has authType 1, and a repeat login reuses the uid with one order.
        postUser(visitorPath, channelCode, Map.of("deviceCode", deviceCode)).andExpect(jsonPath("$.code").value(801));
        jdbc.update("insert into jihe_device(channel,device_code,expire_time) values (?,?,now()+interval 10 day)", channelCode, deviceCode);
        String uid = readJson(postUser(visitorPath, channelCode, Map.of("deviceCode", deviceCode))
                .andExpect(jsonPath(SVIP_AUTH_PATH + "authType").value(1)), "$.data.uid");
        postUser(visitorPath, channelCode, Map.of("deviceCode", deviceCode)).andExpect(jsonPath("$.data.uid").value(uid));
        assertEquals("1", queryString("select count(*) from app_order where uid=?", uid));
    }

    @Test
    void extOpenId() throws Exception {
        String extOpenId = randomKey();
        String registerPath = "registerExtOpenId";
        String uid = readJson(postUser(registerPath, "ext", Map.of("extOpenId", extOpenId, "deviceCode", randomKey()))
                .andExpect(jsonPath("$.data.extOpenId").value(extOpenId)), "$.data.uid");
        // The same extOpenId from a different device is expected to return the first uid.
        postUser(registerPath, "ext", Map.of("extOpenId", extOpenId, "deviceCode", randomKey())).andExpect(jsonPath("$.data.uid").value(uid));
    }

    @Test
    void bindWx() throws Exception {
        String uid = newUser("b");
        String deviceCode = randomKey();
        String wxCode = randomKey();
        String bindWxPath = USER_PATH + "/bindWx";
        // A device with no app_user_devices row for uid fails with 602. After one is added,
        // binding sets the openid and repeating the bind returns 603.
        call("POST", bindWxPath, uid, Map.of("code", wxCode, "deviceCode", randomKey())).andExpect(jsonPath("$.data.code").value("602"));
        jdbc.update("insert into app_user_devices(uid,code,create_time) values (?,?,now())", uid, deviceCode);
        call("POST", bindWxPath, uid, Map.of("code", wxCode, "deviceCode", deviceCode)).andExpect(jsonPath("$.data.wxOpenId").value("o_" + wxCode));
        call("POST", bindWxPath, uid, Map.of("code", wxCode, "deviceCode", deviceCode)).andExpect(jsonPath("$.data.code").value("603"));
    }

    @Test
    void sms() throws Exception {
        String uid = newUser("s");
        String mobileNo = randomMobileNo();
        String redisKey = BaseConstant.VERIFICATION_CODE_PREFIX + mobileNo;
        String bindPath = USER_PATH + "/mobileNo/bind";
        get("/verificationCode/" + mobileNo, null).andExpect(jsonPath("$.msg").value("操作成功"));
        String verificationCode = redisTemplate.opsForValue().get(redisKey);
        // The code stored under the prefix plus the mobile number must be six digits.
        assertTrue(verificationCode.matches("\\d{6}"));
        get("/verificationCode/" + mobileNo, null).andExpect(jsonPath("$.msg").value("操作成功"));
        // After a second request, the key's remaining lifetime must exceed 170 seconds.
        assertTrue(redisTemplate.getExpire(redisKey) > 170);
        // A wrong code is refused with 601 before the stored code binds the mobile.
        call("POST", bindPath, uid, Map.of("mobile", mobileNo, "code", "x")).andExpect(jsonPath("$.code").value(601));
        call("POST", bindPath, uid, Map.of("mobile", mobileNo, "code", verificationCode)).andExpect(jsonPath("$.data.mobile").value(mobileNo));
    }

    @Test
    void quit() throws Exception {
        // quit is called for its effect only; the fresh user then expects popNumber 2 from
        // updatePopNumber.
        String uid = newUser("q");
        get("/quit", uid);
        get("/updatePopNumber", uid).andExpect(jsonPath("$.data.popNumber").value(2));
        get("/logout", uid).andExpect(jsonPath("$.code").value(200));
        // After logout, is_online is expected to read 1.
        assertEquals("1", queryString("select is_online from app_user where uid=?", uid));
    }

    @Test
    void genie() throws Exception {
        String mobileNo = randomMobileNo();
        String deviceCode = randomKey();
        String tmallMobilePath = USER_PATH + "/getTMMobile";
        // JSON.parse reads the single-quoted template; %s is the accessToken, and userOpenId
        // carries the mobile number.
        String bodyTemplate = "{'accessToken':'%s','userOpenId':'" + mobileNo + "','deviceCode':'" + deviceCode + "','packageName':'p','channel':'g'}";
        // Token 't' registers a user with that mobile and a repeat returns the same uid. Token
        // 'bad' is answered with 500, and the device code stays linked to the uid.
        String uid = readJson(call("POST", tmallMobilePath, null, JSON.parse(String.format(bodyTemplate, "t")))
                .andExpect(jsonPath("$.data.mobile").value(mobileNo)), "$.data.uid");
        call("POST", tmallMobilePath, null, JSON.parse(String.format(bodyTemplate, "t"))).andExpect(jsonPath("$.data.uid").value(uid));
        call("POST", tmallMobilePath, null, JSON.parse(String.format(bodyTemplate, "bad"))).andExpect(jsonPath("$.code").value(500));
        assertEquals(uid, queryString("select uid from app_user_devices where code=?", deviceCode));
    }

    @Test
    void bindMobile() throws Exception {
        String mobileNo = randomMobileNo();
        String bindPath = USER_PATH + "/bindMobile";
        get("/verificationCode/" + mobileNo, null);
        String verificationCode = redisTemplate.opsForValue().get(BaseConstant.VERIFICATION_CODE_PREFIX + mobileNo);
        // Without a code the bind is refused with 601. The right code binds the number to a second
        // new user, and a third new user reusing it gets 500.
        call("POST", bindPath, newUser("p"), Map.of("mobile", mobileNo)).andExpect(jsonPath("$.code").value(601));
        call("POST", bindPath, newUser("p"), Map.of("mobile", mobileNo, "code", verificationCode)).andExpect(jsonPath("$.data.mobile").value(mobileNo));
        call("POST", bindPath, newUser("p"), Map.of("mobile", mobileNo, "code", verificationCode)).andExpect(jsonPath("$.code").value(500));
    }

    @Test
    void phone() throws Exception {
        // The test runs with no cached wx:access_token; the code passed in is expected back as the
        // phone number.
        redisTemplate.delete("wx:access_token");
        get("/phoneNumber?code=13912345678", null).andExpect(jsonPath("$.data").value("13912345678"));
    }
}
