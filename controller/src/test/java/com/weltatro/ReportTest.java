/*
 * Tests the user event service: recording view events and building today's per-channel
 * daily_report row. Each instance gets a random channel code, and view records an event on that
 * channel for target 1. resetChannel clears every channel and today's reports, then re-adds this
 * channel, so it is the only one dailyReport sees.
 */
package com.weltatro;

import com.weltatro.common.repo.AuthRepo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppUserEvent;
import com.weltatro.system.service.IAppUserEventService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReportTest extends BaseTest {
    @Autowired
    IAppUserEventService appUserEventService;
    @Autowired
    AuthRepo authRepo;
    String today = DateUtils.getDate();
    String channelCode = UUID.randomUUID().toString();

    void view(String uid, int type) {
        AppUserEvent appUserEvent = new AppUserEvent();
        appUserEvent.setUid(uid);
        appUserEvent.setChannel(channelCode);
        appUserEvent.setTargetType(type);
        appUserEvent.setTargetId(1L);
        appUserEventService.insertAppUserEvent(appUserEvent);
    }

    void resetChannel() {
        jdbc.update("delete from app_channel");
        jdbc.update("delete from daily_report where day=?", today);
        jdbc.update("insert into app_channel(code, name) values (?,'n')", channelCode);
    }

    @Test
    void eventAndReport() {
        String uid = newUser("u");
        String otherUid = newUser("o");
        view(uid, 0);
        view(uid, 0);
        view(otherUid, 1);
        // Two views by uid are expected to raise its current-week study_num to 2 and add two
        // app_user_event rows dated today.
        assertEquals(2, jdbc.queryForObject("select study_num from app_user_week_study_duration where uid=? and week=?",
                Integer.class, uid, DateUtils.getCurrentWeek()));
        assertEquals(2, jdbc.queryForObject("select count(*) from app_user_event where uid=? and day=?", Integer.class, uid, today));
        resetChannel();
        jdbc.update("insert into app_product(channel, pay_type, status) values (?,0,0)", channelCode);
        // order_id carries the channel code and product_id points at the newest product, so this
        // paid order is expected to count toward this channel's report.
        jdbc.update("insert into app_order(order_id, product_id, pay_status, pay_time) select ?, max(id), 1, now() from app_product", channelCode);
        authRepo.updateIaasAuth(Map.of("uid", uid, "pid", "", "addDays", "30"));
        appUserEventService.dailyReport(today);
        Map<String, Object> report = jdbc.queryForMap("select * from daily_report where day=? and channel=?", today, channelCode);
        // Two distinct viewers give uv 2 and three events give total_play 3. The one paid order
        // gives the payment figures, and uid's 30-day grant makes vip_uv 1, so 1 of 2 viewers
        // yields 50.00%.
        assertEquals(2, report.get("uv"));
        assertEquals(3, report.get("total_play"));
        assertEquals(1, report.get("monthly_payment"));
        assertEquals(1, report.get("total_payment"));
        assertEquals(1, report.get("vip_uv"));
        assertEquals("50.00%", report.get("total_conversion"));
    }

    @Test
    void reportOncePerDay() {
        resetChannel();
        appUserEventService.dailyReport(today);
        // A second run for the same day, even with a new channel present, must not add rows.
        jdbc.update("insert into app_channel(code) values ('x')");
        appUserEventService.dailyReport(today);
        assertEquals(1, jdbc.queryForObject("select count(*) from daily_report where day=?", Integer.class, today));
    }
}
