/*
 * Exposes app order endpoints under /app/order. These cover listing and fetching orders, creating
 * orders through several service entry points, and passing payment callbacks on to the service.
 * For most endpoints the uid request header is written into the request object before the service
 * call, so a uid sent in the body or query is replaced. The chuangwei endpoints and the ott lookup
 * do not read the header. Pricing, payment and persistence all happen in IAppOrderService; this
 * controller only fills in filters and wraps the results.
 */
package com.weltatro.web.controller.app;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.vo.CreateOrderReq;
import com.weltatro.system.service.IAppOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单Controller
 *
 */
@CommonApi
@Api(tags = "订单管理")
@RestController
@RequestMapping("/app/order")
public class AppOrderController extends BaseController
{
    @Autowired
    private IAppOrderService appOrderService;

    /**
     * 查询订单列表
     */
    @GetMapping(value = "/list")
    public AjaxResult list(@RequestHeader(value = "uid") String uid, AppOrder appOrder)
    {
        // The header uid overwrites any uid bound from query parameters. The fixed payStatus 1 and
        // status "0" restrict the list to those values, whatever the client sent.
        appOrder.setUid(uid);
        appOrder.setPayStatus(1);
        appOrder.setStatus("0");
        List<AppOrder> list = appOrderService.selectAppOrderList(appOrder);
        return AjaxResult.success(list);
    }


    @ApiOperation(value = "获取订单信息", notes="获取订单信息")
    @GetMapping(value = "/{orderId}")
    public AjaxResult getInfo(@RequestHeader(value = "uid") String uid, @PathVariable("orderId") String orderId)
    {
        AppOrder appOrder = appOrderService.selectAppOrderByOrderId(orderId);
        // A missing order and an order owned by another uid both give a success response with null
        // data, so the caller cannot tell the two cases apart.
        return AjaxResult.success(appOrder != null && uid.equals(appOrder.getUid()) ? appOrder : null);
    }

    /**
     * 新增订单
     */
    @PostMapping
    public AjaxResult add(@RequestHeader(value = "uid") String uid, @RequestBody CreateOrderReq createOrderReq)
    {
        // Returns the created order itself wrapped in success, whereas /create returns the
        // AjaxResult that the service builds.
        createOrderReq.setUid(uid);
        return AjaxResult.success(appOrderService.create(createOrderReq));
    }

    /**
     * 创建订单
     */
    @PostMapping("/create")
    public AjaxResult create(@RequestHeader(value = "uid") String uid, @RequestBody CreateOrderReq createOrderReq) throws Exception {
        createOrderReq.setUid(uid);
        return this.appOrderService.createOrder(createOrderReq);
    }

    /**
     * Accepts any HTTP method. The service reads the raw request and writes its reply to the
     * response directly, so this method returns nothing.
     */
    @RequestMapping("/notify")
    public void wxNotify(HttpServletRequest request, HttpServletResponse response) {
        appOrderService.callBack(request, response);
    }

    /**
     * No uid header is read here or in sign, so the request body reaches the service exactly as
     * sent.
     */
    @PostMapping("/chuangwei")
    public AjaxResult chuangweiCreate(@RequestBody CreateOrderReq createOrderReq) {
        return appOrderService.chuangweiCreate(createOrderReq);
    }

    @PostMapping("/chuangwei/sign")
    public AjaxResult sign(@RequestBody CreateOrderReq createOrderReq) {
        return appOrderService.sign(createOrderReq);
    }

    /**
     * 联想订单创建
     */
    @PostMapping("/lianxiang")
    public AjaxResult lianxiangCreate(@RequestBody CreateOrderReq createOrderReq, @RequestHeader(value = "uid") String uid) {
        createOrderReq.setUid(uid);
        return appOrderService.lianxiangCreate(createOrderReq);
    }

    /**
     * Looks the order up by id alone, with no uid header and no owner check, and wraps it in
     * ApiResult rather than AjaxResult.
     */
    @GetMapping(value = "/ott/{orderId}")
    public ApiResult ottGetInfo(@PathVariable("orderId") String orderId)
    {
        return ApiResult.ok(appOrderService.selectAppOrderByOrderId(orderId));
    }

}
