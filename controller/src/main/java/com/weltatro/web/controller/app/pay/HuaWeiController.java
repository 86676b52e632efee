/*
 * Receives a payment notification as plain request parameters: the local order id, a third-party
 * order id and a purchase token. It marks the order paid only while the order is still unpaid.
 */
package com.weltatro.web.controller.app.pay;

import com.weltatro.common.core.domain.iaas.ApiCode;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.service.IAppOrderService;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "华为支付回调")
@RestController
@RequestMapping("/ott/huawei")
public class HuaWeiController {
    private static final Logger log = LoggerFactory.getLogger(HuaWeiController.class);

    @Autowired
    private IAppOrderService appOrderService;

    @RequestMapping("/notify")
    public ApiResult payNotify(String order, String thirdPartOrderId, String purchaseToken) {
        log.info(" hua wei notify parameterMap : {},{},{}", order, thirdPartOrderId, purchaseToken);
        AppOrder appOrder = appOrderService.selectAppOrderByOrderId(order);
        // Only an existing order with payStatus 0 is updated, so a repeated notice for an already
        // paid order gets OPERATION_FAIL instead of a second update. The purchase token is
        // appended to the label stored as the payment source.
        if (appOrder != null && appOrder.getPayStatus() == 0) {
            appOrderService.updateOrder(order, thirdPartOrderId, "华为-" + purchaseToken);
            return ApiResult.ok();
        }
        return ApiResult.error(ApiCode.OPERATION_FAIL);
    }
}
