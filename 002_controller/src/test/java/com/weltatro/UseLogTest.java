package com.weltatro;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UseLogTest extends BaseTest {
    String u;

    int n(String sql, Object... a) {
        return jdbc.queryForObject("select count(*) from public_use_log where " + sql, Integer.class, a);
    }

    void add(String uid, int t, String at) {
        jdbc.update("insert into public_use_log(uid,type,target_id,create_time) values (?,1,?," + at + ")", uid, t);
    }

    // L1
    @Test
    void list() throws Exception {
        u = newUser("l");
        for (int t = 0; t < 3; t++) add(u, t, "now()");
        call("GET", "/app/user/log/list?pageNum=1&pageSize=2", u, null)
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.rows.length()").value(2));
    }

    // L2
    @Test
    void add() throws Exception {
        u = newUser("l");
        call("POST", "/app/user/log", u, "{\"type\":1,\"targetId\":5,\"title\":\"t\"}").andExpect(jsonPath("$.code").value(200));
        assertEquals(1, n("uid=? and target_id=5 and day=?", u, LocalDate.now().toString()));
    }

    // L3
    @Test
    void week() throws Exception {
        u = newUser("l");
        add(u, 1, "now()");
        add(u, 2, "curdate()-interval 6 day");
        add(u, 3, "curdate()-interval 6 day-interval 1 second");
        call("GET", "/app/user/log/week", u, null)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[1].targetId").value(2));
    }

    // L4
    @Test
    void delete() throws Exception {
        u = newUser("l");
        String v = newUser("v");
        add(u, 5, "now()");
        add(u, 6, "now()");
        add(v, 5, "now()");
        call("DELETE", "/app/user/log", u, "{\"targetId\":5}").andExpect(jsonPath("$.code").value(200));
        assertEquals(1, n("uid=?", u));
        assertEquals(1, n("uid=? and target_id=5", v));
    }
}
