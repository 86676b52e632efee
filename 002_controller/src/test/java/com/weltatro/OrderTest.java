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
    IAppOrderService s;
    @Autowired
    AuthRepo auth;
    @Autowired
    AppProductMapper pm;
    @Value("${pay.billing.url}")
    String bill;
    @Value("${pay.wx.mchKey}")
    String key;

    long prod(int type) {
        jdbc.update("insert into app_product(title,price,days,pid,pay_type) values('vip',100,30,'p',?)", type);
        return jdbc.queryForObject("select max(id) from app_product", Long.class);
    }

    AppOrder ord(String u, int type, String ch) {
        CreateOrderReq r = new CreateOrderReq();
        r.setUid(u);
        r.setChannel(ch);
        r.setProductId(prod(type));
        return s.create(r);
    }

    long days(String u) {
        List<?> l = (List<?>) auth.findAuth(u, null).getData();
        return l.isEmpty() ? 0 : Math.round((((JSONObject) l.get(0)).getLongValue("endTime") - System.currentTimeMillis()) / 864e5);
    }

    int q(String sql, Object a) {
        return jdbc.queryForObject(sql, Integer.class, a);
    }

    String lx(String path, String q, String k) throws Exception {
        Map<String, String> m = new TreeMap<>();
        for (String kv : q.split("&")) {
            m.put(kv.split("=")[0], kv.split("=")[1]);
        }
        m.put("sign", AlipaySignature.rsaSign(q, k, "UTF-8", "RSA2"));
        return call("POST", "/ott/lianxiangPad/" + path, null, m).andReturn().getResponse().getContentAsString();
    }

    // O1
    @Test
    void list() throws Exception {
        String u = newUser("o1");
        AppOrder o = ord(u, 0, "tv");
        ord(u, 0, "tv");
        s.updateOrder(o.getOrderId(), "t", "x");
        call("GET", "/app/order/list", u, null).andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].orderId").value(o.getOrderId()));
    }

    // O2
    @Test
    void get() throws Exception {
        String id = ord(newUser("o2"), 0, "tv").getOrderId();
        call("GET", "/app/order/" + id, null, null).andExpect(jsonPath("$.data.orderId").value(id));
    }

    // O3
    @Test
    void ott() throws Exception {
        String id = ord(newUser("o3"), 0, "tv").getOrderId();
        call("GET", "/app/order/ott/" + id, null, null).andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.orderId").value(id));
    }

    // O4
    @Test
    void add() throws Exception {
        String u = newUser("o4");
        call("POST", "/app/order", u, Map.of("productId", prod(2))).andExpect(jsonPath("$.data.uid").value(u))
                .andExpect(jsonPath("$.data.payStatus").value(0)).andExpect(jsonPath("$.data.price").value(100))
                .andExpect(jsonPath("$.data.contractStatus").value(1));
    }

    // O5
    @Test
    void wxCreate() throws Exception {
        call("POST", "/app/order/create", newUser("o5"), Map.of("productId", prod(0)))
                .andExpect(jsonPath("$.data.codeUrl").value(startsWith("weixin://")));
    }

    // O6
    @Test
    void wxNotify() throws Exception {
        String u = newUser("o6");
        Map<String, String> m = new TreeMap<>(Map.of("return_code", "SUCCESS", "result_code", "SUCCESS", "appid", "wx-dev-appid",
                "mch_id", "1900000109", "out_trade_no", ord(u, 0, "tv").getOrderId(), "transaction_id", "w1", "total_fee", "100", "nonce_str", "n"));
        m.put("sign", SignUtils.createSign(m, "MD5", key, null));
        String x = m.entrySet().stream().map(e -> "<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">").collect(joining("", "<xml>", "</xml>"));
        call("POST", "/app/order/notify", null, x.replace("w1", "w2")).andExpect(content().string(containsString("FAIL")));
        assertEquals(0, days(u));
        for (int i = 0; i < 2; i++) {
            call("POST", "/app/order/notify", null, x).andExpect(content().string(containsString("SUCCESS")));
        }
        assertEquals(30, days(u));
    }

    // O7
    @Test
    void chuangwei() throws Exception {
        String u = newUser("o7");
        call("POST", "/app/order/chuangwei", null, Map.of("uid", u, "productId", prod(0)))
                .andExpect(jsonPath("$.data.uid").value(u)).andExpect(jsonPath("$.data.channel").value("chuangwei"));
    }

    // O8
    @Test
    void sign() throws Exception {
        String id = ord(newUser("o8"), 0, "chuangwei").getOrderId();
        call("POST", "/app/order/chuangwei/sign", null, Map.of("orderId", id))
                .andExpect(jsonPath("$.data.params.orderId").value(id)).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    // O9
    @Test
    void lianxiang() throws Exception {
        call("POST", "/app/order/lianxiang", newUser("o9"), Map.of("productId", prod(2)))
                .andExpect(jsonPath("$.data.params.mchNo").value(matchesPattern("\\d{23}")))
                .andExpect(jsonPath("$.data.params.mchId").value("dev-lenovo-mch")).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    // P1
    @Test
    void genie() throws Exception {
        call("POST", "/app/genie", newUser("p1"), Map.of("productId", prod(0)))
                .andExpect(jsonPath("$.data.sellerId").value("dev-seller"))
                .andExpect(jsonPath("$.data.content").value(containsString("outOrderId"))).andExpect(jsonPath("$.data.sign").isNotEmpty());
    }

    // P2
    @Test
    void genieNotify() throws Exception {
        String u = newUser("p2"), c = "{\"outOrderId\":\"" + ord(u, 0, "ali").getOrderId() + "\",\"orderId\":\"g1\"}";
        call("POST", "/app/genie/notify", null, Map.of("content", c, "sign", AlipaySignature.rsaSign(c, LENOVO_PRIVATE_KEY, "UTF-8", "RSA")))
                .andExpect(jsonPath("$.success").value(false));
        assertEquals(0, days(u));
        for (int i = 0; i < 2; i++) {
            call("POST", "/app/genie/notify", null, Map.of("content", c, "sign", AlipaySignature.rsaSign(c, GENIE_PRIVATE_KEY, "UTF-8", "RSA")))
                    .andExpect(jsonPath("$.success").value(true));
        }
        assertEquals(30, days(u));
    }

    // P3, S11
    @Test
    void huawei() throws Exception {
        String u = newUser("p3"), id = "hw" + u;
        s.saveHuaWeiOrderIno(u, pm.selectAppProductById(prod(0)), id);
        assertEquals(0, q("select pay_status from app_order where order_id=?", id));
        call("POST", "/ott/huawei/notify?thirdPartOrderId=h&purchaseToken=t&order=" + id, null, null).andExpect(jsonPath("$.success").value(true));
        call("POST", "/ott/huawei/notify?thirdPartOrderId=h&purchaseToken=t&order=" + id, null, null).andExpect(jsonPath("$.success").value(false));
        assertEquals(30, days(u));
    }

    // P4
    @Test
    void xiaomi() throws Exception {
        String u = newUser("p4"), id = ord(u, 0, "xiaomi").getOrderId();
        for (int i = 0; i < 2; i++) {
            call("POST", "/ott/xiaomi/notify?thirdPartOrderId=x&orderId=" + id, null, null).andExpect(jsonPath("$.data.payStatus").value(1));
        }
        assertEquals(30, days(u));
    }

    // P5
    @Test
    void lenovoNotify() throws Exception {
        String u = newUser("p5"), q = "appId=a&attach=1&charSet=UTF-8&mchId=m&mchNo=" + ord(u, 2, "lenovo").getOrderId()
                + "&nonce=n&payFee=100&payStatus=1&payTime=t&serialsNo=s&signType=RSA2&tradeNo=%d&version=1";
        assertEquals("failure", lx("notify", String.format(q, 1), GENIE_PRIVATE_KEY));
        assertEquals(0, days(u));
        assertEquals("SUCCESS", lx("notify", String.format(q, 1), LENOVO_PRIVATE_KEY));
        assertEquals("failure", lx("notify", String.format(q, 1), LENOVO_PRIVATE_KEY));
        assertEquals(30, days(u));
        assertEquals("SUCCESS", lx("notify", String.format(q, 2), LENOVO_PRIVATE_KEY));
        assertEquals(60, days(u));
        assertEquals(2, q("select count(*) from app_order where pay_status=1 and uid=?", u));
    }

    // P6
    @Test
    void lenovoNotice() throws Exception {
        String u = newUser("p6"), q = "appId=a&changeTime=t&charSet=UTF-8&mchId=m&mchNo=" + ord(u, 2, "lenovo").getOrderId()
                + "&nonce=n&signType=RSA2&status=%d&tradeNo=3&version=1";
        assertEquals("failure", lx("noticeNotify", String.format(q, 1), GENIE_PRIVATE_KEY));
        assertEquals(0, days(u));
        assertEquals("SUCCESS", lx("noticeNotify", String.format(q, 1), LENOVO_PRIVATE_KEY));
        assertEquals("SUCCESS", lx("noticeNotify", String.format(q, 1), LENOVO_PRIVATE_KEY));
        assertEquals(30, days(u));
        assertEquals("SUCCESS", lx("noticeNotify", String.format(q, 2), LENOVO_PRIVATE_KEY));
    }

    // S11
    @Test
    void giveVipDay() {
        String u = newUser("s1");
        assertEquals(1, q("select pay_status from app_order where order_id=?", s.giveVipDay(u, "tv", "gift", 7).getOrderId()));
        assertEquals(7, days(u));
    }

    // S11
    @Test
    void renewAndCancel() {
        String u = newUser("s2"), id = ord(u, 2, "ali").getOrderId(), c = "select contract_status from app_order where order_id=?";
        s.updateOrder(id, "t0", "ali");
        AppOrder n = s.updateContinuousOrder(id, u, "renew", "t1", id);
        assertEquals(1, n.getPayStatus());
        assertEquals(id, n.getContractCode());
        assertEquals(0, q(c, id));
        assertEquals(1, q(c, n.getOrderId()));
        assertEquals(60, days(u));
        s.cancelContinuousOrder(id);
        assertEquals(0, q(c, n.getOrderId()));
    }

    // S11
    @Test
    void sweepChargesOnlyPaid() {
        for (String ch : new String[]{"ali", "dangbei", "chuangwei"}) {
            String u = newUser(ch), id = ord(u, 2, ch).getOrderId(), n = "select count(*) from app_order where contract_code=?";
            s.updateOrder(id, "t", ch);
            jdbc.update("update app_order set pay_time=now()-interval 31 day where order_id=?", id);
            Runnable r = ch.equals("ali") ? s::continuousALiOrder : ch.equals("dangbei") ? s::continuousDangBeiOrder : s::continuousChuangWeiOrder;
            r.run();
            assertEquals(1, q(n, id));
            HttpUtils.doRequest(bill + "/paid", "POST", "{\"contractCode\":\"" + id + "\"}");
            r.run();
            r.run();
            assertEquals(2, q(n, id));
            assertEquals(60, days(u));
        }
    }
}
