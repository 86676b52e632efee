/*
 * Tests redemption cards: generating code batches, exchanging a code for membership days, refusing
 * a code already used, and reading the pid stored with a grant. Each test makes a fresh user and
 * exchanges codes through IAppCardService. It then reads the grant end time back through
 * AuthService and checks app_card rows with SQL. Batches are tagged with a random batch number
 * that ends up in remark, which is how the assertions find their own rows.
 */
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
    IAppCardService appCardService;
    @Autowired
    AuthService authService;
    @Autowired
    AuthRepo authRepo;

    /**
     * Converts the grant's end time, a millisecond timestamp string, into whole days from now. One
     * minute is added before the integer division so a few elapsed milliseconds don't lose a day:
     * 3 days minus 200 ms, plus 60000 ms, divided by 86400000 gives 3, not 2.
     */
    long days(String uid) {
        return (Long.parseLong(authService.getAuth(uid, "2024001").getEndTime()) - System.currentTimeMillis() + 60000) / 86400000;
    }

    /**
     * The service's result map holds the reply under data, and that value again under data; the
     * inner value is the message string shown to the user.
     */
    Object exchange(String uid, String code) {
        return ((Map<?, ?>) appCardService.exchange(uid, "tv", code).get("data")).get("data");
    }

    @Test
    void batchAndExchange() {
        String uid = newUser("u");
        String batchNumber = UUID.randomUUID().toString();
        AppCardVo appCardVo = new AppCardVo();
        // Two cards per batch at 3 days each. The same VO is saved twice, once with type 0 and
        // once with type 1, so one batch number covers four cards.
        appCardVo.setNumber(2);
        appCardVo.setBatchNumber(batchNumber);
        appCardVo.setType(0);
        appCardVo.setAddDays(3);
        appCardService.batchSave(appCardVo);
        appCardVo.setType(1);
        appCardService.batchSave(appCardVo);
        // Exactly two of the four codes are all digits, and all four are six characters of
        // lowercase letters and digits; digit-only codes satisfy both patterns.
        assertEquals(2, jdbc.queryForObject("select count(*) from app_card where remark=? and code regexp '^[0-9]{6}$'", Integer.class, batchNumber));
        assertEquals(4, jdbc.queryForObject("select count(*) from app_card where remark=? and code regexp '^[a-z0-9]{6}$'", Integer.class, batchNumber));
        // max(code) picks the lexicographically greatest code of the batch, an arbitrary but
        // unused one.
        String code = jdbc.queryForObject("select max(code) from app_card where remark=?", String.class, batchNumber);
        assertEquals("恭喜您，激活成功", exchange(uid, code));
        // The exchange added the batch's 3 days, and the card row now records the user with status
        // 1.
        assertEquals(3, days(uid));
        assertEquals(uid, jdbc.queryForObject("select uid from app_card where code=? and status=1", String.class, code));
        // A code that is not in the table gives the wrong-code message rather than an exception.
        assertEquals("兑换码输入错误，请重新输入！", exchange(uid, "none!"));
    }

    @Test
    void cardUsed() {
        String uid = newUser("u");
        String code = UUID.randomUUID().toString().substring(0, 8);
        // The card is inserted directly with add_days 5, skipping batch generation. The code is 8
        // random hex characters, so it won't clash with existing codes.
        jdbc.update("insert into app_card(code, add_days) values (?,5)", code);
        exchange(uid, code);
        // The second exchange of the same code is refused and adds nothing, so the grant still
        // shows 5 days rather than 10.
        assertEquals("兑换码已被激活！", exchange(uid, code));
        assertEquals(5, days(uid));
    }

    @Test
    void authPid() {
        String uid = newUser("u");
        // A new user has no grant for this gid, so the pid is null.
        assertNull(authService.getAuthPid(uid, "2024001"));
        // addDays is passed in the map as the string "1", the same form the other tests use.
        authRepo.updateIaasAuth(Map.of("uid", uid, "pid", "p9", "gid", "2024001", "addDays", "1"));
        assertEquals("p9", authService.getAuthPid(uid, "2024001"));
    }
}
