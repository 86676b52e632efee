package com.weltatro;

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
    IAppUserEventService ev;
    String d = DateUtils.getDate(), c = UUID.randomUUID().toString();

    void view(String u, int type) {
        AppUserEvent e = new AppUserEvent();
        e.setUid(u);
        e.setChannel(c);
        e.setTargetType(type);
        e.setTargetId(1L);
        ev.insertAppUserEvent(e);
    }

    void channel() {
        jdbc.update("delete from app_channel");
        jdbc.update("delete from daily_report where day=?", d);
        jdbc.update("insert into app_channel(code, name) values (?,'n')", c);
    }

    // S6
    @Test
    void eventAndReport() {
        String u = newUser("u"), o = newUser("o");
        view(u, 0);
        view(u, 0);
        view(o, 1);
        assertEquals(2, jdbc.queryForObject("select study_num from app_user_week_study_duration where uid=? and week=?",
                Integer.class, u, DateUtils.getCurrentWeek()));
        assertEquals(2, jdbc.queryForObject("select count(*) from app_user_event where uid=? and day=?", Integer.class, u, d));
        channel();
        jdbc.update("insert into app_product(channel, pay_type, status) values (?,0,0)", c);
        jdbc.update("insert into app_order(order_id, product_id, pay_status, pay_time) select ?, max(id), 1, now() from app_product", c);
        ev.dailyReport(d);
        Map<String, Object> r = jdbc.queryForMap("select * from daily_report where day=? and channel=?", d, c);
        assertEquals(2, r.get("uv"));
        assertEquals(3, r.get("total_play"));
        assertEquals(1, r.get("monthly_payment"));
        assertEquals(1, r.get("total_payment"));
    }

    @Test
    void reportOncePerDay() {
        channel();
        ev.dailyReport(d);
        jdbc.update("insert into app_channel(code) values ('x')");
        ev.dailyReport(d);
        assertEquals(1, jdbc.queryForObject("select count(*) from daily_report where day=?", Integer.class, d));
    }
}
