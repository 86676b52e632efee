/*
 * Records user course-browse events and turns them into a per-channel daily report. Inserting an
 * event stamps its time and day. An event of target type 0 also raises the user's study count for
 * the current week through the week-study-duration service. dailyReport(day) first loads that
 * day's order counts per product and VV/UV per channel. It then walks every channel with status 0,
 * gathers product, VIP, registration and play figures into one DailyReport per channel, and stores
 * them only if nothing is saved for that day yet. percent and division turn the counts into
 * display strings.
 */
package com.weltatro.system.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.common.repo.OrderRepo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppChannel;
import com.weltatro.system.domain.AppProduct;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserEvent;
import com.weltatro.system.domain.DailyReport;
import com.weltatro.system.domain.vo.AppOrderVo;
import com.weltatro.system.domain.vo.AppUserEventVo;
import com.weltatro.system.mapper.AppChannelMapper;
import com.weltatro.system.mapper.AppOrderMapper;
import com.weltatro.system.mapper.AppProductMapper;
import com.weltatro.system.mapper.AppUserEventMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.DailyReportMapper;
import com.weltatro.system.service.IAppUserEventService;
import com.weltatro.system.service.IAppUserWeekStudyDurationService;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 用户课程浏览Service业务层处理
 *
 */
@Service
public class AppUserEventServiceImpl   implements IAppUserEventService {
    private static final Logger log = LoggerFactory.getLogger(AppUserEventServiceImpl.class);

    @Autowired
    private AppUserEventMapper appUserEventMapper;
    @Autowired
    private OrderRepo orderRepo;
    @Autowired
    private AppChannelMapper appChannelMapper;
    @Autowired
    private AppProductMapper appProductMapper;
    /**
     * Supplies both VIP figures in the daily report, each queried with a date that DateUtils
     * derives from the report day.
     */
    @Autowired
    private AuthRepo authRepo;
    @Autowired
    private AppOrderMapper appOrderMapper;
    @Autowired
    private DailyReportMapper dailyReportMapper;
    @Autowired
    private AppUserMapper appUserMapper;
    /**
     * Called by insertAppUserEvent so that events of target type 0 count toward the user's weekly
     * study record.
     */
    @Autowired
    private IAppUserWeekStudyDurationService appUserWeekStudyDurationService;

    /**
     * 查询用户课程浏览
     *
     * @param id 用户课程浏览主键
     * @return 用户课程浏览
     */
    @Override
    public AppUserEvent selectAppUserEventById(Long id)
    {
        return appUserEventMapper.selectAppUserEventById(id);
    }

    /**
     * 查询用户课程浏览列表
     *
     * @param appUserEvent 用户课程浏览
     * @return 用户课程浏览
     */
    @Override
    public List<AppUserEvent> selectAppUserEventList(AppUserEvent appUserEvent)
    {
        return appUserEventMapper.selectAppUserEventList(appUserEvent);
    }

    /**
     * 新增用户课程浏览
     *
     * @param appUserEvent 用户课程浏览
     * @return 结果
     */
    @Override
    public int insertAppUserEvent(AppUserEvent appUserEvent)
    {
        appUserEvent.setCreateTime(DateUtils.getNowDate());
        // day is the field dailyReport later sets on its per-channel event query, alongside
        // channel.
        appUserEvent.setDay(DateUtils.getDate());
        // Only target type 0 counts as study. The weekly count is raised before the event row is
        // inserted.
        if(appUserEvent.getTargetType() == 0){
            appUserWeekStudyDurationService.updateNum(appUserEvent.getUid());
        }
        return appUserEventMapper.insertAppUserEvent(appUserEvent);
    }

    /**
     * 修改用户课程浏览
     *
     * @param appUserEvent 用户课程浏览
     * @return 结果
     */
    @Override
    public int updateAppUserEvent(AppUserEvent appUserEvent)
    {
        appUserEvent.setUpdateTime(DateUtils.getNowDate());
        return appUserEventMapper.updateAppUserEvent(appUserEvent);
    }

    /**
     * 批量删除用户课程浏览
     *
     * @param ids 需要删除的用户课程浏览主键
     * @return 结果
     */
    @Override
    public int deleteAppUserEventByIds(Long[] ids)
    {
        return appUserEventMapper.deleteAppUserEventByIds(ids);
    }

    /**
     * 删除用户课程浏览信息
     *
     * @param id 用户课程浏览主键
     * @return 结果
     */
    @Override
    public int deleteAppUserEventById(Long id)
    {
        return appUserEventMapper.deleteAppUserEventById(id);
    }

    /**
     *  生成每日日报数据
     */
    @Override
    public AjaxResult dailyReport(String day) {
        //查询所有产品订单数量
        List<AppOrderVo> appOrderVos = appOrderMapper.orderCount(day);
        // toMap throws IllegalStateException if two rows share a pid and NullPointerException on a
        // null count, so orderCount must return at most one row per product id with a count.
        Map<String, Integer> productOrderCount = appOrderVos.stream().collect(Collectors.toMap(AppOrderVo::getPid, AppOrderVo::getCount));
        log.info("product order count info : {}", JSONObject.toJSONString(productOrderCount));

        //查询所有渠道VV
        List<AppUserEventVo> appUserEventVos = appUserEventMapper.dailyVv(day);
        Map<String, Integer> vvMap = new HashMap<>();
        // Unlike the order map, a channel repeated here keeps the last row's count instead of
        // failing.
        appUserEventVos.forEach(p -> vvMap.put(p.getChannel(), p.getCount()));
        //查询所有渠道UV
        List<AppUserEventVo> uvCounts = appUserEventMapper.dailyUv(day);
        Map<String, Integer> uvMap = new HashMap<>();
        uvCounts.forEach(u -> uvMap.put(u.getChannel(), u.getCount()));

        // Reassigned by each of the four product lookups below, and only its id is read, right
        // after each assignment.
        AppProduct product = null;

        //渠道列表
        List<DailyReport> dailyReportList = new ArrayList<>();
        AppChannel channelQuery = new AppChannel();
        // Only channels with status 0 get a report row, and each of them gets exactly one.
        channelQuery.setStatus(0);
        List<AppChannel> appChannels = appChannelMapper.selectAppChannelList(channelQuery);
        for (AppChannel appChannel : appChannels) {
            DailyReport dailyReport = new DailyReport();
            //获取UV VV数据
            dailyReport.setDay(day);
            // A channel with no events that day gets 0 here, so it still produces a row.
            Integer uv = uvMap.getOrDefault(appChannel.getCode(), 0);
            dailyReport.setUv(uv);
            Integer vv = vvMap.getOrDefault(appChannel.getCode(), 0);
            dailyReport.setVv(vv);
            dailyReport.setChannel(appChannel.getCode());
            dailyReport.setChannelName(appChannel.getName());
            //查询月产品月订单数量
            AppProduct monthlyProductQuery = new AppProduct();
            monthlyProductQuery.setChannel(appChannel.getCode());
            monthlyProductQuery.setPayType(0);
            monthlyProductQuery.setStatus(0);
            // payType picks the product kind: 0 monthly, 1 yearly, 2 consecutive monthly, 3
            // lifelong, matching the setter each result feeds. Only this channel's products with
            // status 0 are searched.
            List<AppProduct> monthlyProducts = appProductMapper.selectAppProductList(monthlyProductQuery);
            int monthCount = 0;
            if(monthlyProducts !=null && monthlyProducts.size()>0){
                product = monthlyProducts.get(0);
                // Only the first matching product is counted, so a second product of the same pay
                // type in this channel adds nothing. The id is turned into a string because
                // productOrderCount is keyed by pid string.
                monthCount = productOrderCount.getOrDefault(product.getId().toString(), 0);
            }
            dailyReport.setMonthlyPayment(monthCount);
            //查询年会员产品订单数量
            AppProduct yearlyProductQuery = new AppProduct();
            yearlyProductQuery.setChannel(appChannel.getCode());
            yearlyProductQuery.setPayType(1);
            yearlyProductQuery.setStatus(0);
            List<AppProduct> yearlyProducts = appProductMapper.selectAppProductList(yearlyProductQuery);
            int yearCount = 0;
            if(yearlyProducts !=null && yearlyProducts.size()>0){
                product = yearlyProducts.get(0);
                yearCount = productOrderCount.getOrDefault(product.getId().toString(), 0);
            }
            dailyReport.setYearlyPayment(yearCount);
            //查看连续包月产品订单数量
            AppProduct consecutiveProductQuery = new AppProduct();
            consecutiveProductQuery.setChannel(appChannel.getCode());
            consecutiveProductQuery.setPayType(2);
            consecutiveProductQuery.setStatus(0);
            List<AppProduct> consecutiveProducts = appProductMapper.selectAppProductList(consecutiveProductQuery);
            int consecutiveCount = 0;
            if(consecutiveProducts !=null && consecutiveProducts.size()>0){
                product = consecutiveProducts.get(0);
                consecutiveCount = productOrderCount.getOrDefault(product.getId().toString(), 0);
            }
            dailyReport.setConsecutiveMonthly(consecutiveCount);

            //查看终身产品订单数量
            AppProduct lifeLongProductQuery = new AppProduct();
            lifeLongProductQuery.setChannel(appChannel.getCode());
            lifeLongProductQuery.setPayType(3);
            lifeLongProductQuery.setStatus(0);
            List<AppProduct> lifeLongProducts = appProductMapper.selectAppProductList(lifeLongProductQuery);
            int lifeLongPaymentCount = 0;
            if(lifeLongProducts !=null && lifeLongProducts.size()>0){
                product = lifeLongProducts.get(0);
                lifeLongPaymentCount = productOrderCount.getOrDefault(product.getId().toString(), 0);
            }
            dailyReport.setLifeLongPayment(lifeLongPaymentCount);

            // Example: 2 monthly, 1 yearly, 0 consecutive and 1 lifelong give 4. The yearly
            // conversion is then percent(1, 4) = "25.00%". The four conversions are shares of this
            // total, not of UV.
            int totalCount = monthCount + yearCount + consecutiveCount + lifeLongPaymentCount;
            dailyReport.setTotalPayment(totalCount);
            //设置年会员转化
            dailyReport.setYearlyConversion(percent(yearCount, totalCount));
            //月订阅转化
            dailyReport.setMonthlyConversion(percent(monthCount, totalCount));
            //设置连续包月转化
            dailyReport.setConsecutiveConversion(percent(consecutiveCount, totalCount));
            //设置终身转化
            dailyReport.setLifeLongConversion(percent(lifeLongPaymentCount, totalCount));

            //当日触发支付UV
            AppUserEvent appUserEvent = new AppUserEvent();
            appUserEvent.setDay(day);
            appUserEvent.setChannel(appChannel.getCode());
            // This query object is reused below for dailyPlayCount, so its day and channel must
            // stay set.
            List<String> dailyUser = appUserEventMapper.dailyUser(appUserEvent);
            Integer dailyVipCount = 0;
            //查询当日VIP数量
            if (!CollectionUtils.isEmpty(dailyUser)) {
                dailyVipCount = authRepo.userBuyCountByBizCode(dailyUser, DateUtils.StrToDate(DateUtils.formatPreDayStartTime(day)));
            }
            dailyReport.setVipUv(dailyVipCount);
            // Example: uv 50 with 12 VIP users gives waitVipUv 38 and vipProportion "24.00%".
            int waitVipUv = uv - dailyVipCount;
            //未触发支付UV
            dailyReport.setWaitVipUv(waitVipUv);
            //日UV VIP占比
            dailyReport.setVipProportion(percent(dailyVipCount, uv));

            //设置存量VIP数量
            Integer allVipCount = authRepo.vipCountByBizCode(DateUtils.StrToDate(DateUtils.formatPreDayStartTime(day)),appChannel.getCode());
            // The stored-VIP proportion divides the day's VIP users by the channel's whole VIP
            // count. percent caps it at "100.00%".
            dailyReport.setVipCount(allVipCount);
            //存量VIP占比
            dailyReport.setAliveVipProportion(percent(dailyVipCount,allVipCount));

            //注册用户数
            AppUser appUser = new AppUser();
            appUser.setDay(day);
            appUser.setChannel(appChannel.getCode());
            // Both registration counts come from the same query object holding day and channel.
            int newRegisterAmount = appUserMapper.newRegisterAmount(appUser);
            int totalRegisterAmount = appUserMapper.totalRegisterAmount(appUser);
            dailyReport.setRegisterAmount(newRegisterAmount);
            dailyReport.setTotalRegisterAmount(totalRegisterAmount);
            //总转化
            dailyReport.setTotalConversion(percent(totalCount,uv));

            //总播放数
            int playCount = appUserEventMapper.dailyPlayCount(appUserEvent);
            // The play count replaces the VV set from vvMap above, so the saved VV is this figure.
            // Per-capita play is playCount / uv, for example 125 / 50 = "2.50".
            dailyReport.setTotalPlay(playCount);
            //VV
            dailyReport.setVv(playCount);
            //人均播放
            dailyReport.setPerCapitaPlay(division(playCount,uv));

            dailyReportList.add(dailyReport);
        }

        DailyReport savedReportQuery = new DailyReport();
        savedReportQuery.setDay(day);
        List<DailyReport> savedReports = dailyReportMapper.selectDailyReportList(savedReportQuery);
        // Rows are written only when the day has no stored report. A second run for the same day
        // stores nothing and does not refresh existing rows, yet still returns success.
        if(CollectionUtils.isEmpty(savedReports)){
            for (DailyReport dailyReport : dailyReportList) {
                // Each row gets its own creation time as it is inserted.
                dailyReport.setGmtCreated(new Date());
                dailyReportMapper.insertDailyReport(dailyReport);
            }
        }

        return AjaxResult.success();
    }

    /**
     * 计算百分比
     * @param part
     * @param whole
     * @return
     */
    private String percent(int part, int whole) {
        // If either count is 0 the result is "0.00%", which also keeps the division from running
        // with a zero divisor.
        if (part != 0 && whole != 0) {
            Double ratio = part * 1.0 / whole * 1.0;
            // The ratio is capped at 1, so a part larger than the whole shows as "100.00%".
            if (ratio > 1.00) {
                ratio = 1.00;
            }
            DecimalFormat df = new DecimalFormat("0.00%");   //百分数保留两位小数点
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.HALF_UP);
            // The % pattern multiplies by 100, and HALF_UP rounds to two places. For example, 3 of
            // 8 is 0.375, shown as "37.50%", and 1 of 3 shows as "33.33%".
            return df.format(ratio);
        } else {
            return "0.00%";
        }

    }

    /**
     * Formats dividend / divisor with two decimals, for example 7 / 3 = "2.33", using float
     * division and DecimalFormat's default HALF_EVEN rounding. A zero on either side returns "0"
     * with no decimals, unlike percent's "0.00%".
     */
    private String division(int dividend,int divisor){
        if(dividend != 0 && divisor != 0){
            float quotient = (float) dividend / divisor;
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(quotient);
        }else{
            return "0";
        }
    }

}
