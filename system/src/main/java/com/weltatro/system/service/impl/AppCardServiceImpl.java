/*
 * Handles activation codes (AppCard): redeeming one for VIP days and generating batches of new
 * codes. exchange takes a Redis lock keyed by the code and reads the card, rejecting unknown or
 * already-used codes. For a valid code it has IAppOrderService.giveVipDay create an order for the
 * card's addDays, then marks the card used with that order id and uid. batchSave creates the
 * requested number of unused cards; each code comes from one of two generators that draw again
 * until the code is not found in the table.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.constant.BaseConstant;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.RedisHelper;
import com.weltatro.system.domain.AppCard;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.vo.AppCardVo;
import com.weltatro.system.mapper.AppCardMapper;
import com.weltatro.system.service.IAppCardService;
import com.weltatro.system.service.IAppOrderService;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 激活码Service业务层处理
 */
@Service
public class AppCardServiceImpl implements IAppCardService
{
    @Autowired
    private AppCardMapper appCardMapper;

    @Autowired
    private IAppOrderService appOrderService;

    @Autowired
    RedisHelper redisHelper;

    @Override
    public AjaxResult exchange(String uid, String channelCode, String cardNo) {
        //解决并发问题
        String redisKey = BaseConstant.USER_REDIS_LOCK_KEY + cardNo;
        // The timestamp is the lock value, and the same string is passed to every unLock below.
        String lockValue = String.valueOf(System.currentTimeMillis());
        boolean lock = redisHelper.lock(redisKey, lockValue);
        // If the lock for this code cannot be taken, the method returns success with no status
        // map, so the caller gets neither the success nor the failure message.
        if (!lock) {
            return AjaxResult.success();
        }

        AppCard appCard = appCardMapper.selectAppCardByCode(cardNo);
        Map<String,Object> map= new HashMap<>();
        // In the result map status "1" means failure and "0" success, with the user-facing message
        // in data; the lock is released before each of these returns.
        if(appCard == null){
            map.put("status","1");//激活失败
            map.put("data","兑换码输入错误，请重新输入！");
            redisHelper.unLock(redisKey, lockValue);       //redis解锁
            return AjaxResult.success(map);
        }

        // Status 1 marks a card already redeemed; batchSave creates cards with status 0.
        if(appCard.getStatus() == 1){
            map.put("status","1");//激活失败
            map.put("data","兑换码已被激活！");
            redisHelper.unLock(redisKey, lockValue);       //redis解锁
            return AjaxResult.success(map);
        }

        // The order is created first so that its orderId can be stored on the card, which is then
        // updated in place.
        AppOrder appOrder = appOrderService.giveVipDay(uid,channelCode,"激活码兑换",appCard.getAddDays());
        appCard.setOrderId(appOrder.getOrderId());      //保存order id
        appCard.setUid(uid);                //保存领取的用户id
        appCard.setStatus(1);
        appCard.setUpdateTime(new Date());
        appCardMapper.updateAppCard(appCard);
        map.put("status","0");//激活成功
        map.put("data","恭喜您，激活成功");

        redisHelper.unLock(redisKey, lockValue);
        return AjaxResult.success(map);
    }

    /**
     * 批量插入激活码
     * @param appCardVo
     * @return
     */
    @Override
    public AjaxResult batchSave(AppCardVo appCardVo) {
        Date now = DateUtils.getNowDate();
        // A number of 0 or less inserts nothing and still returns success; all cards in one batch
        // share the same createTime and carry the batch number in remark.
        for(int i=0;i<appCardVo.getNumber();i++){
            AppCard appCard = new AppCard();
            appCard.setName("激活码");
            appCard.setRemark(appCardVo.getBatchNumber());
            String code;
            // Type 0 gives six-digit numeric codes; any other type gives six-character codes drawn
            // from the letter and digit string below.
            if(appCardVo.getType() == 0)
                code = getRandomNumber();
            else
                code = getRandomStr();
            appCard.setCode(code);
            appCard.setAddDays(appCardVo.getAddDays());
            appCard.setStatus(0);
            appCard.setCreateTime(now);
            // Each card is inserted inside the loop, before the next code is drawn.
            this.appCardMapper.insertAppCard(appCard);
        }
        return AjaxResult.success();
    }

    private String getRandomNumber(){
        SecureRandom random = new SecureRandom();
        // nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999, always six
        // digits; for example 0 becomes 100000.
        int randomNum = random.nextInt(900000) + 100000;
        AppCard appCard = appCardMapper.selectAppCardByCode(randomNum+"");
        // A code already in the table causes a fresh draw by recursion, with no limit on retries.
        if(appCard != null)
            return getRandomNumber();
        else
            return randomNum+ "";
    }

    private String getRandomStr(){
        String characters="abcdefghijklmnopqrstuvwzyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer code = new StringBuffer();
        for(int i =0;i<6;i++){
            // nextInt(36) gives an index from 0 to 35, which spans the full 36-character string.
            int index = random.nextInt(36);
            code.append(characters.charAt(index));
        }
        // As with numeric codes, a match with an existing card recurses to draw a new code.
        AppCard appCard = appCardMapper.selectAppCardByCode(code.toString());
        if(appCard != null)
            return getRandomStr();
        else
            return code.toString();
    }
}
