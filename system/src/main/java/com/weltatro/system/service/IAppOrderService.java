/*
 * Declares the order operations behind this service: row-level reads, writes and deletes keyed by
 * order id, plus order creation from a CreateOrderReq, completion with third-party ids, granted
 * VIP days, a servlet-level callback and continuous (recurring) orders handled per channel.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.AppProduct;
import com.weltatro.system.domain.vo.CreateOrderReq;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 订单Service接口
 */
public interface IAppOrderService 
{
    /**
     * 查询订单
     * 
     * @param orderId 订单ID
     * @return 订单
     */
    public AppOrder selectAppOrderByOrderId(String orderId);

    /**
     * 查询订单列表
     * 
     * @param appOrder 订单
     * @return 订单集合
     */
    public List<AppOrder> selectAppOrderList(AppOrder appOrder);

    /**
     * 新增订单
     * 
     * @param appOrder 订单
     * @return 结果
     */
    public int insertAppOrder(AppOrder appOrder);

    /**
     * 修改订单
     * 
     * @param appOrder 订单
     * @return 结果
     */
    public int updateAppOrder(AppOrder appOrder);

    /**
     * 批量删除订单
     * 
     * @param orderIds 需要删除的订单ID
     * @return 结果
     */
    public int deleteAppOrderByOrderIds(String[] orderIds);

    /**
     * 删除订单信息
     * 
     * @param orderId 订单ID
     * @return 结果
     */
    public int deleteAppOrderByOrderId(String orderId);

    /**
     * Returns the AppOrder itself, whereas createOrder wraps its result in an AjaxResult and may
     * throw a checked Exception.
     */
    AppOrder create(CreateOrderReq createOrderReq);

    AppOrder updateOrder(String orderId,String thirdPartOrderId,String boughtId);

    AppOrder giveVipDay(String uid,String channel,String title,Integer days);

    AjaxResult createOrder(CreateOrderReq createOrderReq) throws Exception;

    /**
     * Returns nothing, so any reply to the caller must be written through the given response.
     */
    void callBack(HttpServletRequest request, HttpServletResponse response);

    int cancelContinuousOrder(String orderId);

    /**
     * Takes a contract code besides the third-party order id, tying the order to a continuous
     * contract.
     */
    AppOrder updateContinuousOrder(String orderId,String uid,String description,String thirdPartOrderId,String contractCode);

    /**
     * Takes no arguments, so it must find the orders to act on itself.
     */
    void continuousALiOrder();

    void continuousDangBeiOrder();

    void continuousChuangWeiOrder();

    AjaxResult chuangweiCreate(CreateOrderReq createOrderReq);

    AjaxResult sign(CreateOrderReq createOrderReq);

    AjaxResult lianxiangCreate(CreateOrderReq createOrderReq);

    /**
     * Receives an AppProduct and an order id from the caller instead of a CreateOrderReq.
     */
    AjaxResult saveHuaWeiOrderIno(String uid, AppProduct product, String orderId);
}
