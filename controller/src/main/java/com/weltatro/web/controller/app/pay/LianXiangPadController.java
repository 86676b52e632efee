/*
 * Handles two signed notifications from a pad payment channel: payNotify for payments and
 * noticeNotify for subscription status changes. Both rebuild the signed string the same way. Named
 * fields go into a key-sorted map, blank values are dropped, and the pairs are joined as k=v with
 * &. That string is checked with RSA2 against the configured public key. A verified first payment
 * marks the existing unpaid order paid. A verified later payment with a new trade number creates a
 * copy of the order and marks the copy paid, which is how renewals are recorded. Replies are the
 * plain strings SUCCESS or failure.
 */
package com.weltatro.web.controller.app.pay;

import com.alibaba.fastjson.JSON;
import com.alipay.api.internal.util.AlipaySignature;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.vo.CreateOrderReq;
import com.weltatro.system.domain.vo.LXNoticeNotifyReq;
import com.weltatro.system.domain.vo.LXNotifyReq;
import com.weltatro.system.service.IAppOrderService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ott/lianxiangPad")
public class LianXiangPadController {
    private static final Logger log = LoggerFactory.getLogger(LianXiangPadController.class);

    @Value("${pay.lianxiangPad.public.key}")
    private String lianxiangPublicKey;

    @Autowired
    private IAppOrderService appOrderService;

    @RequestMapping("/notify")
    public String  payNotify(@RequestBody LXNotifyReq notifyReq) throws Exception {
        log.info("lianxiang notify param : {}", JSON.toJSONString(notifyReq));
        //对象转map

        SortedMap<String, Object> contentObject = new TreeMap<>();
        contentObject.put("mchId", notifyReq.getMchId());
        contentObject.put("appId", notifyReq.getAppId());
        contentObject.put("version", notifyReq.getVersion());
        contentObject.put("signType", notifyReq.getSignType());
        contentObject.put("charSet", notifyReq.getCharSet());
        contentObject.put("nonce", notifyReq.getNonce());
        contentObject.put("mchNo", notifyReq.getMchNo());
        contentObject.put("tradeNo", notifyReq.getTradeNo());
        contentObject.put("serialsNo", notifyReq.getSerialsNo());
        contentObject.put("payFee", notifyReq.getPayFee());
        contentObject.put("payStatus", notifyReq.getPayStatus());
        contentObject.put("payTime", notifyReq.getPayTime());
        contentObject.put("attach", notifyReq.getAttach());

        Set<Map.Entry<String, Object>> entries = contentObject.entrySet(); //遍历
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        List<String> values = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            String k = String.valueOf(entry.getKey());
            // Null becomes an empty string, and blank values are skipped, so a missing field
            // leaves no k= pair. For example, payFee 100 and attach null give payFee=100 and
            // nothing for attach.
            String v = Objects.toString(entry.getValue(), "");
            if (StringUtils.isNotBlank(k) && StringUtils.isNotBlank(v)) {
                values.add(k + '=' + v);
            }
        }
        // Sorting the k=v strings puts them in key order, as in appId=..&charSet=..&mchId=...
        // Changing the field set or the join character changes the string and breaks verification.
        Collections.sort(values);
        String str = StringUtils.join(values, "&");
        // 公钥验签
        boolean flag = AlipaySignature.rsaCheck(str, notifyReq.getSign(), lianxiangPublicKey, "UTF-8", "RSA2");
        log.info("str check : str={} flag={}", str, flag);
        // Only a verified notice with payStatus "1" is processed; anything else falls through to
        // failure.
        if (flag && "1".equals(notifyReq.getPayStatus())) {
            AppOrder appOrder = appOrderService.selectAppOrderByOrderId(notifyReq.getMchNo());
            // tradeNo identifies this payment. Below, it is compared with the order's stored
            // third-party id to choose between first payment and renewal.
            String tradeNo = notifyReq.getTradeNo().toString();
            if(appOrder != null) {
                // 同一续费通知重发时不再建单
                AppOrder renewedOrder = new AppOrder();
                renewedOrder.setUid(appOrder.getUid());
                renewedOrder.setThirdPartOrderId(tradeNo);
                // 支付结果
                if (appOrder.getPayStatus() == 0){
                    // 初次订阅
                    appOrder = appOrderService.updateOrder(notifyReq.getMchNo(), tradeNo, "联想Pad");
                    // On a first payment the unpaid order is updated in place, with the trade
                    // number as its third-party id.
                    if (appOrder != null) {
                        return "SUCCESS";
                    }
                } else if(!tradeNo.equals(appOrder.getThirdPartOrderId()) && appOrderService.selectAppOrderList(renewedOrder).isEmpty()){
                    // 续费
                    CreateOrderReq createOrderReq = new CreateOrderReq();
                    // This renewal path is reached only when three things hold: the order is
                    // already paid, the trade number differs from the one stored on it, and no
                    // order of this user carries the trade number yet. A resent renewal notice
                    // therefore is not booked twice. The new order copies only the uid, channel
                    // and product from the original.
                    createOrderReq.setUid(appOrder.getUid());
                    createOrderReq.setChannel(appOrder.getChannel());
                    createOrderReq.setProductId(appOrder.getProductId());
                    appOrder = appOrderService.create(createOrderReq);
                    log.info("lianxiang  continuous  : orderId={} ", appOrder);
                    // If create returns null, updateOrder is skipped and the request ends in
                    // failure.
                    appOrder = appOrder == null ? null : appOrderService.updateOrder(appOrder.getOrderId(), tradeNo, "联想Pad");
                    if (appOrder != null) {
                        return "SUCCESS";
                    }
                }
            }
        }
        // Reached when the check fails, when payStatus is not "1", when mchNo matches no order,
        // for a repeated notice, or when the service returns null.
        return "failure";
    }

    @RequestMapping("/noticeNotify")
    public String  noticeNotify(@RequestBody LXNoticeNotifyReq notifyReq) throws Exception {
        log.info("lianxiang notice notify param : {}", JSON.toJSONString(notifyReq));

        //对象转map
        SortedMap<String, Object> contentObject = new TreeMap<>();
        contentObject.put("mchId", notifyReq.getMchId());
        contentObject.put("appId", notifyReq.getAppId());
        contentObject.put("version", notifyReq.getVersion());
        contentObject.put("signType", notifyReq.getSignType());
        contentObject.put("charSet", notifyReq.getCharSet());
        contentObject.put("nonce", notifyReq.getNonce());
        contentObject.put("mchNo", notifyReq.getMchNo());
        contentObject.put("tradeNo", notifyReq.getTradeNo());
        contentObject.put("status", notifyReq.getStatus());
        contentObject.put("changeTime", notifyReq.getChangeTime());

        Set<Map.Entry<String, Object>> entries = contentObject.entrySet(); //遍历
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        List<String> values = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            String k = String.valueOf(entry.getKey());
            String v = Objects.toString(entry.getValue(), "");
            if (StringUtils.isNotBlank(k) && StringUtils.isNotBlank(v)) {
                values.add(k + '=' + v);
            }
        }
        // The joined string follows the TreeMap's key order, since the pairs are added while
        // iterating it.
        String str = StringUtils.join(values, "&");
        // 公钥验签
        boolean flag = AlipaySignature.rsaCheck(str, notifyReq.getSign(), lianxiangPublicKey, "UTF-8", "RSA2");
        log.info("str check : str={} flag={}", str, flag);
        // Status "1" with a valid signature marks the mchNo order paid, storing the trade number
        // as its third-party id.
        if (flag && "1".equals(notifyReq.getStatus())) {
            // 订阅成功
            AppOrder appOrder = appOrderService.updateOrder(notifyReq.getMchNo(), notifyReq.getTradeNo().toString(), "联想Pad");
            if (appOrder != null) {
                return "SUCCESS";
            }
        }

        // 取消续订
        if ("2".equals(notifyReq.getStatus())){
            // Status "2" is acknowledged with SUCCESS and changes no order. This test does not
            // depend on flag.
            return "SUCCESS";
        }

        // Other statuses, or status "1" when the check or the update fails, get failure.
        return "failure";

    }
}
