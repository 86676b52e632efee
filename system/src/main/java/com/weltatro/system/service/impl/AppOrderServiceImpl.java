/*
 * Runs the order lifecycle for products. It creates unpaid orders from a product, marks an order
 * paid with a guard against paying twice, and then extends the user's rights through AuthRepo.
 * WeChat Pay goes through wxPayService, which is built once at startup; it places a NATIVE unified
 * order, and it parses the payment notice, which then feeds updateOrder. The sign and
 * lianxiangCreate methods return sorted key=value parameters signed with an RSA2 private key.
 * Continuous orders carry a contract code; each channel renewal run asks the billing service to
 * charge, then creates a new order, moves the contract to it and pays it through updateOrder.
 */
package com.weltatro.system.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.github.binarywang.wxpay.bean.notify.WxPayNotifyResponse;
import com.github.binarywang.wxpay.bean.notify.WxPayOrderNotifyResult;
import com.github.binarywang.wxpay.bean.request.WxPayUnifiedOrderRequest;
import com.github.binarywang.wxpay.bean.result.WxPayUnifiedOrderResult;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.constant.WxPayConstants;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.WxPayServiceImpl;
import com.weltatro.common.constant.BaseConstant;
import com.weltatro.common.constant.Constants;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.common.utils.http.HttpUtils;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.AppProduct;
import com.weltatro.system.domain.vo.CreateOrderReq;
import com.weltatro.system.mapper.AppOrderMapper;
import com.weltatro.system.mapper.AppProductMapper;
import com.weltatro.system.service.IAppOrderService;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 订单Service业务层处理
 */
@Service
public class AppOrderServiceImpl implements IAppOrderService
{
    private static final Logger log = LoggerFactory.getLogger(AppOrderServiceImpl.class);

    /** 连续包月商品类型 */
    private static final int CONTINUOUS_PAY_TYPE = 2;
    /** 支付宝（天猫精灵）渠道编码 */
    private static final String ALI_CHANNEL_CODE = "ali";
    /** 当贝渠道编码 */
    private static final String DANGBEI_CHANNEL_CODE = "dangbei";

    @Autowired
    private AppOrderMapper appOrderMapper;

    @Autowired
    private AppProductMapper appProductMapper;

    @Autowired
    private AuthRepo authRepo;

    /**
     * These are the WeChat Pay merchant settings. Only initWxPay reads them, once, so a changed
     * value takes effect only after the bean is rebuilt.
     */
    @Value("${pay.wx.appId}")
    private String wxAppId;
    @Value("${pay.wx.mchId}")
    private String wxMchId;
    @Value("${pay.wx.mchKey}")
    private String wxMchKey;
    @Value("${pay.wx.notifyUrl}")
    private String wxNotifyUrl;
    @Value("${pay.wx.payBaseUrl}")
    private String wxPayBaseUrl;
    @Value("${pay.alipay.efunbox.private.key}")
    private String privateKey;
    @Value("${pay.lianxiangPad.mchId}")
    private String lianxiangMchId;
    @Value("${pay.lianxiangPad.appId}")
    private String lianxiangAppId;
    /**
     * Base URL of the billing service; continuousOrder posts each charge to its /charge path.
     */
    @Value("${pay.billing.url}")
    private String billingUrl;

    /**
     * Built by initWxPay and shared by createOrder and callBack; it stays null until that hook has
     * run.
     */
    private WxPayService wxPayService;

    @PostConstruct
    public void initWxPay()
    {
        WxPayConfig config = new WxPayConfig();
        config.setAppId(wxAppId);
        config.setMchId(wxMchId);
        config.setMchKey(wxMchKey);
        config.setNotifyUrl(wxNotifyUrl);
        config.setPayBaseUrl(wxPayBaseUrl);
        config.setSignType(WxPayConstants.SignType.MD5);
        wxPayService = new WxPayServiceImpl();
        wxPayService.setConfig(config);
    }

    @Override
    public AppOrder selectAppOrderByOrderId(String orderId)
    {
        return appOrderMapper.selectAppOrderByOrderId(orderId);
    }

    @Override
    public List<AppOrder> selectAppOrderList(AppOrder appOrder)
    {
        return appOrderMapper.selectAppOrderList(appOrder);
    }

    @Override
    public int insertAppOrder(AppOrder appOrder)
    {
        // The create time is stamped on the caller's object, so the order that create returns
        // carries it too.
        appOrder.setCreateTime(new Date());
        return appOrderMapper.insertAppOrder(appOrder);
    }

    @Override
    public int updateAppOrder(AppOrder appOrder)
    {
        // The update time is set on every update, including the partial contract updates made in
        // updateContinuousOrder.
        appOrder.setUpdateTime(new Date());
        return appOrderMapper.updateAppOrder(appOrder);
    }

    @Override
    public int deleteAppOrderByOrderIds(String[] orderIds)
    {
        return appOrderMapper.deleteAppOrderByOrderIds(orderIds);
    }

    @Override
    public int deleteAppOrderByOrderId(String orderId)
    {
        return appOrderMapper.deleteAppOrderByOrderId(orderId);
    }

    /**
     * 创建未支付订单，商品不存在返回null
     */
    @Override
    public AppOrder create(CreateOrderReq createOrderReq)
    {
        // A null product id skips the lookup; a null result at either step means nothing is
        // inserted.
        AppProduct product = createOrderReq.getProductId() == null ? null : appProductMapper.selectAppProductById(createOrderReq.getProductId());
        if (product == null) {
            return null;
        }
        AppOrder appOrder = newOrder(newOrderId(), createOrderReq.getUid(), createOrderReq.getChannel(), product);
        // 连续包月：订单号即签约号
        if (product.getPayType() != null && product.getPayType() == CONTINUOUS_PAY_TYPE) {
            // For a product with payType 2, the contract code starts equal to the order id and the
            // contract status is 1. A renewal in updateContinuousOrder may replace this code.
            appOrder.setContractCode(appOrder.getOrderId());
            appOrder.setContractStatus(1);
        }
        // The order is inserted before it is returned, so a caller always gets a stored order with
        // payStatus 0.
        insertAppOrder(appOrder);
        return appOrder;
    }

    /**
     * 订单支付成功：只支付一次，并给用户增加商品天数的权限
     */
    @Override
    public AppOrder updateOrder(String orderId, String thirdPartOrderId, String boughtId)
    {
        // A missing order returns null. An order that is already paid (payStatus 1) is returned
        // unchanged with no second grant, so a repeated notice for the same order still counts as
        // handled.
        AppOrder appOrder = appOrderMapper.selectAppOrderByOrderId(orderId);
        if (appOrder == null || appOrder.getPayStatus() == 1) {
            return appOrder;
        }
        Date now = new Date();
        AppOrder paid = new AppOrder();
        paid.setOrderId(orderId);
        paid.setThirdPartOrderId(thirdPartOrderId);
        paid.setBoughtId(boughtId);
        paid.setPayTime(now);
        paid.setUpdateTime(now);
        // Rights are granted only when payAppOrder reports exactly one changed row. Any other
        // count skips the grant, but the order is still reread and returned.
        if (appOrderMapper.payAppOrder(paid) == 1) {
            // The days and pid come from the product as it is now, not as it was when the order
            // was created; a deleted product means no grant.
            AppProduct product = appOrder.getProductId() == null ? null : appProductMapper.selectAppProductById(appOrder.getProductId());
            if (product != null) {
                grant(appOrder.getUid(), product.getPid(), appOrder.getTitle(), product.getDays());
            }
        }
        return appOrderMapper.selectAppOrderByOrderId(orderId);
    }

    /**
     * 赠送会员天数：生成0元已支付订单并增加权限
     */
    @Override
    public AppOrder giveVipDay(String uid, String channel, String title, Integer days)
    {
        // A gift order has price 0 and no product id, and it is inserted already paid, so
        // updateOrder never handles it.
        Date now = new Date();
        AppOrder appOrder = new AppOrder();
        appOrder.setOrderId(newOrderId());
        appOrder.setUid(uid);
        appOrder.setChannel(channel);
        appOrder.setTitle(title);
        appOrder.setPrice(0);
        appOrder.setPayStatus(1);
        appOrder.setStatus("0");
        appOrder.setBoughtId("赠送");
        appOrder.setPayTime(now);
        insertAppOrder(appOrder);
        // An empty pid is sent for gifts; null days become 0 inside grant.
        grant(uid, "", title, days);
        return appOrder;
    }

    /**
     * 微信扫码支付（NATIVE）下单
     */
    @Override
    public AjaxResult createOrder(CreateOrderReq createOrderReq) throws Exception
    {
        AppOrder appOrder = create(createOrderReq);
        if (appOrder == null) {
            return AjaxResult.error("商品不存在");
        }
        WxPayUnifiedOrderRequest request = new WxPayUnifiedOrderRequest();
        request.setBody(appOrder.getTitle());
        request.setOutTradeNo(appOrder.getOrderId());
        // The order price is passed unchanged as total_fee, which WeChat Pay reads in fen, so a
        // price of 100 charges one yuan.
        request.setTotalFee(appOrder.getPrice());
        request.setSpbillCreateIp("127.0.0.1");
        request.setTradeType(WxPayConstants.TradeType.NATIVE);
        request.setProductId(String.valueOf(appOrder.getProductId()));
        // If this call throws, the exception reaches the caller, but create has already inserted
        // the unpaid order.
        WxPayUnifiedOrderResult result = wxPayService.unifiedOrder(request);
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", appOrder.getOrderId());
        data.put("codeUrl", result.getCodeURL());
        return AjaxResult.success(data);
    }

    /**
     * 微信支付回调
     */
    @Override
    public void callBack(HttpServletRequest request, HttpServletResponse response)
    {
        // The reply starts as a failure. It changes only when the notice parses and updateOrder
        // finds the order, so an unknown order number or a parse error answers fail.
        String resp = WxPayNotifyResponse.fail("失败");
        try {
            String xml = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            WxPayOrderNotifyResult result = wxPayService.parseOrderNotifyResult(xml);
            // boughtId records a fixed channel label. A notice for an order that is already paid
            // also answers success, because updateOrder returns that order.
            if (updateOrder(result.getOutTradeNo(), result.getTransactionId(), "微信") != null) {
                resp = WxPayNotifyResponse.success("成功");
            }
        } catch (Exception e) {
            log.error("wx pay notify error", e);
        }
        // The reply is written in its own try, so it is still sent after a processing error, and a
        // failure to write is only logged.
        try {
            response.setContentType("text/xml;charset=UTF-8");
            response.getWriter().write(resp);
        } catch (Exception e) {
            log.error("wx pay notify response error", e);
        }
    }

    /**
     * 解约：该订单的签约不再续费
     */
    @Override
    public int cancelContinuousOrder(String orderId)
    {
        return appOrderMapper.cancelContinuousOrder(orderId);
    }

    /**
     * 续费：同一商品、同一用户的新订单，沿用签约号并支付
     */
    @Override
    public AppOrder updateContinuousOrder(String orderId, String uid, String description, String thirdPartOrderId, String contractCode)
    {
        // Returns null if the old order is gone or its product no longer exists; in either case no
        // contract state changes.
        AppOrder old = appOrderMapper.selectAppOrderByOrderId(orderId);
        if (old == null) {
            return null;
        }
        CreateOrderReq req = new CreateOrderReq();
        req.setUid(uid);
        req.setChannel(old.getChannel());
        req.setProductId(old.getProductId());
        // The renewal reuses the old order's channel and product but takes the uid passed in.
        // create may set its own order id as the contract code, which the next update overwrites.
        AppOrder appOrder = create(req);
        if (appOrder == null) {
            return null;
        }
        // 签约转到新订单
        AppOrder renew = new AppOrder();
        // The passed contract code and description go onto the new order, with contract status 1.
        renew.setOrderId(appOrder.getOrderId());
        renew.setContractCode(contractCode);
        renew.setContractStatus(1);
        renew.setRemark(description);
        updateAppOrder(renew);
        // The old order's contract status drops to 0, so status 1 moves from the old order to the
        // new one.
        AppOrder moved = new AppOrder();
        moved.setOrderId(orderId);
        moved.setContractStatus(0);
        updateAppOrder(moved);
        // Finally the new order is paid, with the third-party id recorded and description used as
        // boughtId, which grants the product's days.
        return updateOrder(appOrder.getOrderId(), thirdPartOrderId, description);
    }

    @Override
    public void continuousALiOrder()
    {
        // The channel runs differ only in channel code and in the description stored as remark and
        // boughtId on renewal orders.
        continuousOrder(ALI_CHANNEL_CODE, "支付宝续费");
    }

    @Override
    public void continuousDangBeiOrder()
    {
        continuousOrder(DANGBEI_CHANNEL_CODE, "当贝续费");
    }

    @Override
    public void continuousChuangWeiOrder()
    {
        continuousOrder(BaseConstant.KLXT_CHUANGWEI_CHANNEL_CODE, "创维续费");
    }

    /**
     * 创维订单
     */
    @Override
    public AjaxResult chuangweiCreate(CreateOrderReq createOrderReq)
    {
        // Overwrites the caller's channel, so the order always gets
        // BaseConstant.KLXT_CHUANGWEI_CHANNEL_CODE whatever was sent.
        createOrderReq.setChannel(BaseConstant.KLXT_CHUANGWEI_CHANNEL_CODE);
        AppOrder appOrder = create(createOrderReq);
        if (appOrder == null) {
            return AjaxResult.error("商品不存在");
        }
        return AjaxResult.success(appOrder);
    }

    /**
     * 订单支付参数签名（RSA2）
     */
    @Override
    public AjaxResult sign(CreateOrderReq createOrderReq)
    {
        // A null order id returns the error without a query. No order is created here; only an
        // existing one is signed.
        AppOrder appOrder = createOrderReq.getOrderId() == null ? null : appOrderMapper.selectAppOrderByOrderId(createOrderReq.getOrderId());
        if (appOrder == null) {
            return AjaxResult.error("订单不存在");
        }
        // The TreeMap keeps keys sorted, so the signed string runs orderId, price, productId,
        // title, for example orderId=X&price=100&productId=5&title=T.
        Map<String, Object> params = new TreeMap<>();
        params.put("orderId", appOrder.getOrderId());
        params.put("productId", appOrder.getProductId());
        params.put("title", appOrder.getTitle());
        params.put("price", appOrder.getPrice());
        return signed(params, null);
    }

    /**
     * 联想订单：订单与联想支付参数（签名）
     */
    @Override
    public AjaxResult lianxiangCreate(CreateOrderReq createOrderReq)
    {
        AppOrder appOrder = create(createOrderReq);
        if (appOrder == null) {
            return AjaxResult.error("商品不存在");
        }
        // When joined for signing, these keys sort as appId, attach, charSet, mchId, mchNo, nonce,
        // payFee, signType, version.
        Map<String, Object> params = new TreeMap<>();
        params.put("mchId", lianxiangMchId);
        params.put("appId", lianxiangAppId);
        params.put("version", "1.0");
        params.put("signType", "RSA2");
        params.put("charSet", "UTF-8");
        // Each call gets a fresh 32-character hex nonce, taken from a random UUID with its dashes
        // removed.
        params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        params.put("mchNo", appOrder.getOrderId());
        params.put("payFee", appOrder.getPrice());
        params.put("attach", String.valueOf(appOrder.getProductId()));
        return signed(params, appOrder);
    }

    /**
     * 华为订单：保存未支付订单，等待华为回调
     */
    @Override
    public AjaxResult saveHuaWeiOrderIno(String uid, AppProduct product, String orderId)
    {
        // Stores the order under the id the caller supplies and the product's own channel; product
        // must be non-null.
        AppOrder appOrder = newOrder(orderId, uid, product.getChannel(), product);
        insertAppOrder(appOrder);
        return AjaxResult.success(appOrder);
    }

    /** 未支付订单 */
    private AppOrder newOrder(String orderId, String uid, String channel, AppProduct product)
    {
        // Id, title and price are copied from the product at creation, so a later change to the
        // product's price leaves this order as it is.
        AppOrder appOrder = new AppOrder();
        appOrder.setOrderId(orderId);
        appOrder.setUid(uid);
        appOrder.setChannel(channel);
        appOrder.setProductId(product.getId());
        appOrder.setTitle(product.getTitle());
        appOrder.setPrice(product.getPrice());
        appOrder.setPayStatus(0);
        appOrder.setStatus("0");
        return appOrder;
    }

    /** 订单号：时间 + 随机数 */
    private String newOrderId()
    {
        // The id is 17 timestamp digits down to milliseconds, followed by a random number from 0
        // to 999999 padded to six digits. For example, 42 becomes 000042, so every id has 23
        // characters.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    }

    /** 增加权限天数 */
    private void grant(String uid, String pid, String title, Integer days)
    {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // A null pid is sent as an empty string and null days as 0, so every value in the map is a
        // non-null string.
        map.put("pid", pid == null ? "" : pid);
        map.put("type", Constants.ORDER_TYPE);
        map.put("bizCode", Constants.BIZ_CODE);
        map.put("title", title);
        map.put("addDays", String.valueOf(days == null ? 0 : days));
        // A result other than 1 is only logged; the order stays paid and no exception reaches the
        // caller.
        if (authRepo.updateIaasAuth(map) != 1) {
            log.error("update iaas auth fail : {}", map);
        }
    }

    /** 排序后的 k=v 以 & 连接，商户私钥 RSA2 签名 */
    private AjaxResult signed(Map<String, Object> params, AppOrder appOrder)
    {
        List<String> values = new ArrayList<>();
        params.forEach((k, v) -> {
            // Null values and values whose text is blank are left out of the signed string, but
            // they stay in the returned params map.
            if (v != null && StringUtils.isNotBlank(String.valueOf(v))) {
                values.add(k + "=" + v);
            }
        });
        String sign;
        try {
            // The joined string is signed with SHA256withRSA (RSA2), using the configured private
            // key and UTF-8; a signing error returns an error result instead of throwing.
            sign = AlipaySignature.rsaSign(StringUtils.join(values, "&"), privateKey, "UTF-8", "RSA2");
        } catch (AlipayApiException e) {
            log.error("sign error", e);
            return AjaxResult.error("签名失败");
        }
        Map<String, Object> data = new HashMap<>();
        if (appOrder != null) {
            data.put("order", appOrder);
        }
        data.put("params", params);
        data.put("sign", sign);
        return AjaxResult.success(data);
    }

    /** 渠道续费扣款：到期的续费中订单向渠道扣款，扣款成功记为续费订单 */
    private void continuousOrder(String channel, String description)
    {
        // The orders come from selectContinuousOrderList for this channel; an empty list makes no
        // billing calls.
        List<AppOrder> orders = appOrderMapper.selectContinuousOrderList(channel);
        for (AppOrder order : orders) {
            JSONObject body = new JSONObject();
            body.put("channel", channel);
            body.put("contractCode", order.getContractCode());
            body.put("orderId", order.getOrderId());
            body.put("uid", order.getUid());
            body.put("price", order.getPrice());
            // Each order is charged by its own POST, and its JSON carries the channel, contract
            // code, order id, uid and price.
            String resp = HttpUtils.doRequest(billingUrl + "/charge", "POST", body.toJSONString());
            // A null response skips the order. A body that fastjson cannot parse throws and ends
            // the run, so the remaining orders are not charged.
            JSONObject result = resp == null ? null : JSON.parseObject(resp);
            log.info("continuous charge {} : {}", order.getOrderId(), resp);
            // getBooleanValue treats a missing paid field as false, so only an explicit true
            // starts the renewal, with the billing tradeNo as the third-party id.
            if (result != null && result.getBooleanValue("paid")) {
                updateContinuousOrder(order.getOrderId(), order.getUid(), description, result.getString("tradeNo"), order.getContractCode());
            }
        }
    }
}
