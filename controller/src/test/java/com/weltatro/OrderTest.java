/*
 * Tests orders and payment callbacks end to end against the stub services. Helpers create a 30-day
 * product priced 100 for each order, create orders through IAppOrderService, and read the user's
 * remaining membership days from AuthRepo. Callback tests sign payloads as each provider does: MD5
 * for WeChat, RSA for the genie notify and RSA2 for the Lenovo pad notifies. Several first show
 * that a bad signature or a tampered payload grants no days. They then show that a valid callback
 * grants 30 days once and that a repeat grants nothing more. Subscription tests check renewal
 * orders and the billing sweep.
 */
package com.weltatro;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.github.binarywang.wxpay.util.SignUtils;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.common.utils.http.HttpUtils;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.vo.CreateOrderReq;
import com.weltatro.system.mapper.AppProductMapper;
import com.weltatro.system.service.IAppOrderService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import java.util.*;

import static java.util.stream.Collectors.joining;
import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

class OrderTest extends BaseTest {
    @Autowired
    IAppOrderService appOrderService;
    @Autowired
    AuthRepo authRepo;
    @Autowired
    AppProductMapper appProductMapper;
    @Value("${pay.billing.url}")
    String billingUrl;
    @Value("${pay.wx.mchKey}")
    String mchKey;

    long newProductId(int payType) {
        // Every order gets its own product row with price 100, 30 days and pid 'p'. Only the pay
        // type varies, and max(id) reads back the row just inserted.
        jdbc.update("insert into app_product(title,price,days,pid,pay_type) values('vip',100,30,'p',?)", payType);
        return jdbc.queryForObject("select max(id) from app_product", Long.class);
    }

    AppOrder createOrder(String uid, int payType, String channel) {
        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.setUid(uid);
        createOrderReq.setChannel(channel);
        createOrderReq.setProductId(newProductId(payType));
        return appOrderService.create(createOrderReq);
    }

    long vipDays(String uid) {
        List<?> auths = (List<?>) authRepo.findAuth(uid, null).getData();
        // Gives the days left on the first grant, rounded. An end time 30 days ahead minus a few
        // seconds gives 29.99..., which rounds to 30, and no grant gives 0. 864e5 is the number of
        // milliseconds in a day.
        return auths.isEmpty() ? 0 : Math.round((((JSONObject) auths.get(0)).getLongValue("endTime") - System.currentTimeMillis()) / 864e5);
    }

    int queryInt(String sql, Object arg) {
        return jdbc.queryForObject(sql, Integer.class, arg);
    }

    String postLenovoPad(String path, String query, String privateKey) throws Exception {
        // Turns the query string into a sorted map of posted fields and adds "sign", an RSA2
        // signature of the query string itself under the given key. Each pair must have a
        // non-empty value, since the value is read as the second part of split("=").
        Map<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            params.put(pair.split("=")[0], pair.split("=")[1]);
        }
        params.put("sign", AlipaySignature.rsaSign(query, privateKey, "UTF-8", "RSA2"));
        // The fields are posted as a JSON object, and the raw response text, such as "SUCCESS" or
        // "failure", is returned.
        return call("POST", "/ott/lianxiangPad/" + path, null, params).andReturn().getResponse().getContentAsString();
    }

    @Test
    void list() throws Exception {
        String uid = newUser("o1");
        AppOrder appOrder = createOrder(uid, 0, "tv");
        createOrder(uid, 0, "tv");
        appOrderService.updateOrder(appOrder.getOrderId(), "t", "x");
        // Only the order passed through updateOrder shows in the list; the second, untouched order
        // does not.
        call("GET", "/app/order/list", uid, null).andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].orderId").value(appOrder.getOrderId()));
    }

    @Test
    void get() throws Exception {
        String uid = newUser("o2");
        String orderId = createOrder(uid, 0, "tv").getOrderId();
        call("GET", "/app/order/" + orderId, uid, null).andExpect(jsonPath("$.data.orderId").value(orderId));
        // Another user's header gets no data for the same order id.
        call("GET", "/app/order/" + orderId, newUser("other"), null).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void ott() throws Exception {
        String orderId = createOrder(newUser("o3"), 0, "tv").getOrderId();
        // The ott lookup needs no uid header and answers with a success flag.
        call("GET", "/app/order/ott/" + orderId, null, null).andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.orderId").value(orderId));
    }

    @Test
    void add() throws Exception {
        String uid = newUser("o4");
        // Pay type 2 gives an unpaid order at the product's price with contractStatus 1.
        call("POST", "/app/order", uid, Map.of("productId", newProductId(2))).andExpect(jsonPath("$.data.uid").value(uid))
                .andExpect(jsonPath("$.data.payStatus").value(0)).andExpect(jsonPath("$.data.price").value(100))
                .andExpect(jsonPath("$.data.contractStatus").value(1));
    }

    @Test
    void wxCreate() throws Exception {
        call("POST", "/app/order/create", newUser("o5"), Map.of("productId", newProductId(0)))
                .andExpect(jsonPath("$.data.codeUrl").value(startsWith("weixin://")));
    }

    @Test
    void wxNotify() throws Exception {
        String uid = newUser("o6");
        // The notify fields sit in a TreeMap, so both the MD5 signature and the XML list them in
        // key order. The signature uses the merchant key from configuration.
        Map<String, String> params = new TreeMap<>(Map.of("return_code", "SUCCESS", "result_code", "SUCCESS", "appid", "wx-dev-appid",
                "mch_id", "1900000109", "out_trade_no", createOrder(uid, 0, "tv").getOrderId(), "transaction_id", "w1", "total_fee", "100", "nonce_str", "n"));
        params.put("sign", SignUtils.createSign(params, "MD5", mchKey, null));
        String notifyXml = params.entrySet().stream().map(entry -> "<" + entry.getKey() + ">" + entry.getValue() + "</" + entry.getKey() + ">")
                .collect(joining("", "<xml>", "</xml>"));
        // Changing the transaction id after signing breaks the signature, so the callback answers
        // FAIL and grants no days.
        call("POST", "/app/order/notify", null, notifyXml.replace("w1", "w2")).andExpect(content().string(containsString("FAIL")));
        assertEquals(0, vipDays(uid));
        // The genuine callback is sent twice and both answers are SUCCESS, but only 30 days are
        // granted, so a repeated notify is not credited again.
        for (int i = 0; i < 2; i++) {
            call("POST", "/app/order/notify", null, notifyXml).andExpect(content().string(containsString("SUCCESS")));
        }
        assertEquals(30, vipDays(uid));
    }

    @Test
    void chuangwei() throws Exception {
        String uid = newUser("o7");
        // The chuangwei endpoint takes uid in the body instead of the header and tags the order
        // with its channel.
        call("POST", "/app/order/chuangwei", null, Map.of("uid", uid, "productId", newProductId(0)))
                .andExpect(jsonPath("$.data.uid").value(uid)).andExpect(jsonPath("$.data.channel").value("chuangwei"));
    }

    @Test
    void sign() throws Exception {
        String orderId = createOrder(newUser("o8"), 0, "chuangwei").getOrderId();
        // The response holds the parameters to sign, echoing the order id, and a non-empty
        // signature.
        call("POST", "/app/order/chuangwei/sign", null, Map.of("orderId", orderId))
                .andExpect(jsonPath("$.data.params.orderId").value(orderId)).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    @Test
    void lianxiang() throws Exception {
        // mchNo must be 23 digits, and mchId comes from configuration.
        call("POST", "/app/order/lianxiang", newUser("o9"), Map.of("productId", newProductId(2)))
                .andExpect(jsonPath("$.data.params.mchNo").value(matchesPattern("\\d{23}")))
                .andExpect(jsonPath("$.data.params.mchId").value("dev-lenovo-mch")).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    @Test
    void genie() throws Exception {
        // The genie order returns the seller id, content that mentions outOrderId, and a
        // signature.
        call("POST", "/app/genie", newUser("p1"), Map.of("productId", newProductId(0)))
                .andExpect(jsonPath("$.data.sellerId").value("dev-seller"))
                .andExpect(jsonPath("$.data.content").value(containsString("outOrderId"))).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    @Test
    void genieNotify() throws Exception {
        String uid = newUser("p2");
        String content = "{\"outOrderId\":\"" + createOrder(uid, 0, "ali").getOrderId() + "\",\"orderId\":\"g1\"}";
        // Signed with the Lenovo key instead of the genie key, the notify fails verification and
        // grants nothing; the same content signed with the genie key succeeds and grants 30 days.
        call("POST", "/app/genie/notify", null, Map.of("content", content, "sign", AlipaySignature.rsaSign(content, LENOVO_PRIVATE_KEY, "UTF-8", "RSA")))
                .andExpect(jsonPath("$.success").value(false));
        assertEquals(0, vipDays(uid));
        call("POST", "/app/genie/notify", null, Map.of("content", content, "sign", AlipaySignature.rsaSign(content, GENIE_PRIVATE_KEY, "UTF-8", "RSA")))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(30, vipDays(uid));
    }

    @Test
    void huawei() throws Exception {
        String uid = newUser("p3");
        String orderId = "hw" + uid;
        // Stores an unpaid order under a chosen id, as the Huawei flow does before its callback.
        appOrderService.saveHuaWeiOrderIno(uid, appProductMapper.selectAppProductById(newProductId(0)), orderId);
        assertEquals(0, queryInt("select pay_status from app_order where order_id=?", orderId));
        call("POST", "/ott/huawei/notify?thirdPartOrderId=h&purchaseToken=t&order=" + orderId, null, null).andExpect(jsonPath("$.success").value(true));
        // A second notify for the same order reports failure, and the days stay at 30.
        call("POST", "/ott/huawei/notify?thirdPartOrderId=h&purchaseToken=t&order=" + orderId, null, null).andExpect(jsonPath("$.success").value(false));
        assertEquals(30, vipDays(uid));
    }

    @Test
    void xiaomi() throws Exception {
        String uid = newUser("p4");
        String orderId = createOrder(uid, 0, "xiaomi").getOrderId();
        // The Xiaomi notify replies with the updated order, now paid.
        call("POST", "/ott/xiaomi/notify?thirdPartOrderId=x&orderId=" + orderId, null, null).andExpect(jsonPath("$.data.payStatus").value(1));
        assertEquals(30, vipDays(uid));
    }

    @Test
    void lenovoNotify() throws Exception {
        String uid = newUser("p5");
        // The query is written with its keys in alphabetical order, the same order in which the
        // TreeMap posts them. %d is filled with the tradeNo, so each trade number is a separate
        // payment.
        String query = "appId=a&attach=1&charSet=UTF-8&mchId=m&mchNo=" + createOrder(uid, 2, "lenovo").getOrderId()
                + "&nonce=n&payFee=100&payStatus=1&payTime=t&serialsNo=s&signType=RSA2&tradeNo=%d&version=1";
        // Signed with the wrong key, the callback is refused and no days are granted.
        assertEquals("failure", postLenovoPad("notify", String.format(query, 1), GENIE_PRIVATE_KEY));
        assertEquals(0, vipDays(uid));
        assertEquals("SUCCESS", postLenovoPad("notify", String.format(query, 1), LENOVO_PRIVATE_KEY));
        // Replaying tradeNo 1 is refused, leaving 30 days.
        assertEquals("failure", postLenovoPad("notify", String.format(query, 1), LENOVO_PRIVATE_KEY));
        assertEquals(30, vipDays(uid));
        // tradeNo 2 without attach is a further charge on the same order. It succeeds once and a
        // replay is refused, after which days reach 60 and the user has two paid orders.
        String renewQuery = String.format(query, 2).replace("attach=1&", "");
        assertEquals("SUCCESS", postLenovoPad("notify", renewQuery, LENOVO_PRIVATE_KEY));
        assertEquals("failure", postLenovoPad("notify", renewQuery, LENOVO_PRIVATE_KEY));
        assertEquals(60, vipDays(uid));
        assertEquals(2, queryInt("select count(*) from app_order where pay_status=1 and uid=?", uid));
    }

    @Test
    void lenovoNotice() throws Exception {
        String uid = newUser("p6");
        String query = "appId=a&changeTime=t&charSet=UTF-8&mchId=m&mchNo=" + createOrder(uid, 2, "lenovo").getOrderId()
                + "&nonce=n&signType=RSA2&status=%d&tradeNo=3&version=1";
        // A contract notice signed with the wrong key is refused; with the right key, status 1
        // grants 30 days.
        assertEquals("failure", postLenovoPad("noticeNotify", String.format(query, 1), GENIE_PRIVATE_KEY));
        assertEquals(0, vipDays(uid));
        assertEquals("SUCCESS", postLenovoPad("noticeNotify", String.format(query, 1), LENOVO_PRIVATE_KEY));
        assertEquals(30, vipDays(uid));
        // A status 2 notice is also acknowledged with SUCCESS; the test checks only the reply.
        assertEquals("SUCCESS", postLenovoPad("noticeNotify", String.format(query, 2), LENOVO_PRIVATE_KEY));
    }

    @Test
    void giveVipDay() {
        String uid = newUser("s1");
        // giveVipDay writes an order that is already paid and grants exactly the given 7 days.
        assertEquals(1, queryInt("select pay_status from app_order where order_id=?", appOrderService.giveVipDay(uid, "tv", "gift", 7).getOrderId()));
        assertEquals(7, vipDays(uid));
    }

    @Test
    void renewAndCancel() {
        String uid = newUser("s2");
        String orderId = createOrder(uid, 2, "ali").getOrderId();
        String contractStatusSql = "select contract_status from app_order where order_id=?";
        // updateOrder marks the first order paid, granting its 30 days.
        appOrderService.updateOrder(orderId, "t0", "ali");
        // The renewal becomes a new paid order whose contract code is the first order's id.
        AppOrder renewOrder = appOrderService.updateContinuousOrder(orderId, uid, "renew", "t1", orderId);
        assertEquals(1, renewOrder.getPayStatus());
        assertEquals(orderId, renewOrder.getContractCode());
        // The contract moves to the newest order: status 0 on the first and 1 on the renewal,
        // while the days add up to 60.
        assertEquals(0, queryInt(contractStatusSql, orderId));
        assertEquals(1, queryInt(contractStatusSql, renewOrder.getOrderId()));
        assertEquals(60, vipDays(uid));
        // Cancelling by the first order's id clears the contract status on the renewal order, the
        // one that now holds it.
        appOrderService.cancelContinuousOrder(orderId);
        assertEquals(0, queryInt(contractStatusSql, renewOrder.getOrderId()));
    }

    @Test
    void sweepChargesOnlyPaid() {
        String uid = newUser("ali");
        String orderId = createOrder(uid, 2, "ali").getOrderId();
        String countSql = "select count(*) from app_order where contract_code=?";
        appOrderService.updateOrder(orderId, "t", "ali");
        // Backdating pay_time by 31 days makes the 30-day contract due for the sweep.
        jdbc.update("update app_order set pay_time=now()-interval 31 day where order_id=?", orderId);
        // Before the billing stub is told that the contract is paid, the sweep leaves one order
        // with this contract code.
        appOrderService.continuousALiOrder();
        assertEquals(1, queryInt(countSql, orderId));
        // Marks the contract as paid in the billing stub. The two sweeps that follow add just one
        // order, and days reach 60.
        HttpUtils.doRequest(billingUrl + "/paid", "POST", "{\"contractCode\":\"" + orderId + "\"}");
        appOrderService.continuousALiOrder();
        appOrderService.continuousALiOrder();
        assertEquals(2, queryInt(countSql, orderId));
        assertEquals(60, vipDays(uid));
    }
}
