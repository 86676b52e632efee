/*
 * Tests listing, adding, weekly listing and deleting a user's public_use_log rows. addUseLog lets
 * a test backdate a row with a raw SQL time expression. countRows counts the rows matching a
 * spliced where condition, with its args bound.
 */
package com.weltatro;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UseLogTest extends BaseTest {
    String uid;

    int countRows(String condition, Object... args) {
        return jdbc.queryForObject("select count(*) from public_use_log where " + condition, Integer.class, args);
    }

    void addUseLog(String logUid, int targetId, String createTime) {
        // createTime is concatenated, not bound, so it must be a valid SQL expression such as
        // now().
        jdbc.update("insert into public_use_log(uid,type,target_id,create_time) values (?,1,?," + createTime + ")", logUid, targetId);
    }

    @Test
    void list() throws Exception {
        uid = newUser("l");
        for (int targetId = 0; targetId < 3; targetId++) {
            addUseLog(uid, targetId, "now()");
        }
        call("GET", "/app/user/log/list?pageNum=1&pageSize=2", uid, null)
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.rows.length()").value(2));
    }

    @Test
    void add() throws Exception {
        uid = newUser("l");
        call("POST", "/app/user/log", uid, "{\"type\":1,\"targetId\":5,\"title\":\"t\"}").andExpect(jsonPath("$.code").value(200));
        // The stored day is expected to match today's date in the yyyy-MM-dd form that LocalDate
        // prints.
        assertEquals(1, countRows("uid=? and target_id=5 and day=?", uid, LocalDate.now().toString()));
    }

    @Test
    void week() throws Exception {
        uid = newUser("l");
        addUseLog(uid, 1, "now()");
        // The row at midnight six days ago counts and the row a second earlier does not; total is
        // 2, and the older target 2 comes second.
        addUseLog(uid, 2, "curdate()-interval 6 day");
        addUseLog(uid, 3, "curdate()-interval 6 day-interval 1 second");
        call("GET", "/app/user/log/week", uid, null)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[1].targetId").value(2));
    }

    @Test
    void delete() throws Exception {
        uid = newUser("l");
        String otherUid = newUser("v");
        addUseLog(uid, 5, "now()");
        addUseLog(uid, 6, "now()");
        addUseLog(otherUid, 5, "now()");
        // Only the caller's row for target 5 is deleted; its target 6 row and the other user's
        // target 5 row remain.
        call("DELETE", "/app/user/log", uid, "{\"targetId\":5}").andExpect(jsonPath("$.code").value(200));
        assertEquals(1, countRows("uid=?", uid));
        assertEquals(1, countRows("uid=? and target_id=5", otherUid));
    }
}
