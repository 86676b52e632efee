package com.weltatro;

import com.weltatro.common.repo.AuthRepo;
import com.weltatro.system.domain.vo.AppCardVo;
import com.weltatro.system.service.AuthService;
import com.weltatro.system.service.IAppCardService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class CardTest extends BaseTest {
    @Autowired
    IAppCardService card;
    @Autowired
    AuthService auth;
    @Autowired
    AuthRepo repo;

    long days(String u) {
        return (Long.parseLong(auth.getAuth(u, "2024001").getEndTime()) - System.currentTimeMillis() + 60000) / 86400000;
    }

    Object ex(String u, String code) {
        return ((Map<?, ?>) card.exchange(u, "tv", code).get("data")).get("data");
    }

    // S3
    @Test
    void batchAndExchange() {
        String u = newUser("u"), b = UUID.randomUUID().toString();
        AppCardVo v = new AppCardVo();
        v.setNumber(2);
        v.setBatchNumber(b);
        v.setType(0);
        v.setAddDays(3);
        card.batchSave(v);
        v.setType(1);
        card.batchSave(v);
        assertEquals(2, jdbc.queryForObject("select count(*) from app_card where remark=? and code regexp '^[0-9]{6}$'", Integer.class, b));
        assertEquals(4, jdbc.queryForObject("select count(*) from app_card where remark=? and code regexp '^[a-z0-9]{6}$'", Integer.class, b));
        String c = jdbc.queryForObject("select max(code) from app_card where remark=?", String.class, b);
        assertEquals("恭喜您，激活成功", ex(u, c));
        assertEquals(3, days(u));
        assertEquals(u, jdbc.queryForObject("select uid from app_card where code=? and status=1", String.class, c));
        assertEquals("兑换码输入错误，请重新输入！", ex(u, "none!"));
    }

    @Test
    void cardUsed() {
        String u = newUser("u"), c = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into app_card(code, add_days) values (?,5)", c);
        ex(u, c);
        assertEquals("兑换码已被激活！", ex(u, c));
        assertEquals(5, days(u));
    }

    // S10
    @Test
    void authPid() {
        String u = newUser("u");
        assertNull(auth.getAuthPid(u, "2024001"));
        repo.updateIaasAuth(Map.of("uid", u, "pid", "p9", "gid", "2024001", "addDays", "1"));
        assertEquals("p9", auth.getAuthPid(u, "2024001"));
    }
}
