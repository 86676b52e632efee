/*
 * Receives a payment notification carrying the local order id and a third-party order id as
 * request parameters. It marks the order paid through updateOrder, with a fixed label as the
 * payment source.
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

@Api(tags = "小米支付相关接口")
@RestController
@RequestMapping("/ott/xiaomi")
public class XiaoMiController {
    private static final Logger log = LoggerFactory.getLogger(XiaoMiController.class);

    @Autowired
    private IAppOrderService appOrderService;

    @RequestMapping("/notify")
    public ApiResult payNotify(String orderId, String thirdPartOrderId) throws Exception {
        log.info("xiaomi notify param : orderId：{}，thirdPartOrderId：{}", orderId, thirdPartOrderId);
        // The updated order is returned inside the ok result. A null from updateOrder gives
        // OPERATION_FAIL.
        AppOrder appOrder = appOrderService.updateOrder(orderId, thirdPartOrderId, "小米");
        if (appOrder != null) {
            return ApiResult.ok(appOrder);
        }
        return ApiResult.error(ApiCode.OPERATION_FAIL);
    }
}
