/*
 * Builds a signed payment payload for a newly created order and handles the matching payment
 * notification. create saves the order through IAppOrderService and puts the order's price,
 * product, title and id into a JSON content string, along with the configured app and seller ids.
 * It signs that exact string with the private key and returns the seller id, content and signature
 * together. payNotify checks the notified content's signature against the configured public key.
 * Only if the check holds does it mark the order paid via updateOrder, using the outOrderId from
 * that content.
 */
package com.weltatro.web.controller.app.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.domain.iaas.ApiCode;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.vo.CreateOrderReq;
import com.weltatro.system.domain.vo.GenieNotifyReq;
import com.weltatro.system.service.IAppOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "天猫精灵订单相关接口")
@RestController
@RequestMapping("/app/genie")
public class GenieController {
    private static final Logger log = LoggerFactory.getLogger(GenieController.class);

    /**
     * Four values come from configuration: the seller and app ids that go into the signed content,
     * a private key for signing, and a public key for verifying notifications.
     */
    @Value("${pay.alipay.genie.seller.id}")
    private String sellerId;
    @Value("${pay.alipay.genie.app.id}")
    private String appId;
    @Value("${pay.alipay.efunbox.private.key}")
    private String geniePrivateKey;
    @Value("${pay.alipay.genie.public.key}")
    private String geniePublicKey;

    @Autowired
    private IAppOrderService orderService;

    @ApiOperation(value = "创建订单",notes = "")
    @PostMapping
    public AjaxResult create(@RequestHeader(value = "uid") String uid, @RequestBody CreateOrderReq createOrderReq) throws AlipayApiException {
        log.info("create pay url 参数   createOrderReq {} , uid = {}", JSON.toJSONString(createOrderReq), uid);
        createOrderReq.setUid(uid);
        // Without a product id no order is created and a plain error result is returned. A null
        // order from the service is treated the same way.
        if (Objects.isNull(createOrderReq.getProductId())) {
            return AjaxResult.error();
        }

        AppOrder appOrder = orderService.create(createOrderReq);
        if (Objects.isNull(appOrder)) {
            return AjaxResult.error();
        }
        JSONObject dataObject = new JSONObject();
        dataObject.put("sellerId", sellerId);
        // 设置签名内容
        JSONObject contentObject = new JSONObject();
        // The amount is the price as stored on the order; no unit conversion happens here.
        contentObject.put("amount", appOrder.getPrice());
        contentObject.put("appId", appId);
        contentObject.put("outItemId", appOrder.getProductId());
        contentObject.put("outItemName",appOrder.getTitle());
        contentObject.put("outOrderId", appOrder.getOrderId());
        // The payment deadline is now plus 30 * 60 * 1000 ms, which is 1,800,000 ms or 30 minutes,
        // given as epoch milliseconds.
        contentObject.put("payExpireTime", System.currentTimeMillis() + 30 * 60 * 1000);
        contentObject.put("sellerId", sellerId);

        // The content is serialized once, and that same string is both stored and signed, so the
        // receiver verifies exactly these bytes. Serializing it again could change field order or
        // spacing and make the check fail.
        String contentSource = contentObject.toJSONString();
        dataObject.put("content", contentSource);

        // 进行签名
        String sign = AlipaySignature.rsaSign(contentSource, geniePrivateKey, "UTF-8", "RSA2");
        dataObject.put("sign", sign);
        return AjaxResult.success(dataObject);
    }

    @RequestMapping("/notify")
    public ApiResult payNotify(@RequestBody GenieNotifyReq notifyReq) throws Exception {
        log.info("genie notify param : {}", JSON.toJSONString(notifyReq));
        // The content is parsed up front, but its fields are read only after the signature check
        // passes.
        JSONObject notifyData = JSON.parseObject(notifyReq.getContent());
        boolean flag = AlipaySignature.rsaCheck(notifyReq.getContent(), notifyReq.getSign(), geniePublicKey, "UTF-8", "RSA");
        log.info("sign check : {}", flag);
        if (flag) {
            // outOrderId is the local order id that create put into the signed content. The
            // notified orderId is stored as the third-party order id, with a fixed label as the
            // payment source.
            AppOrder appOrder = orderService.updateOrder(notifyData.getString("outOrderId"), notifyData.getString("orderId"), "天猫精灵");
            if (appOrder != null) {
                return ApiResult.ok();
            }
        }
        // A failed signature check and a null result from updateOrder both end here with
        // OPERATION_FAIL.
        return ApiResult.error(ApiCode.OPERATION_FAIL);
    }
}
