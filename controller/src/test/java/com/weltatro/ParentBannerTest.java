/*
 * Integration tests for the parent banner, recommended official account and notification
 * endpoints. Each test seeds rows through jdbc, sends a request through the inherited call helper
 * with an optional uid and JSON body, then checks the JSON response or reads the affected rows
 * back.
 */
package com.weltatro;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ParentBannerTest extends BaseTest {
    @Test
    void listShowsEnabledOnly() throws Exception {
        // The table is emptied first, so the expected length of 1 depends only on the two rows
        // seeded here.
        jdbc.update("delete from app_parent_banner");
        // Only the status '0' row is expected back; the status '1' row must be filtered out.
        jdbc.update("insert into app_parent_banner(title, status, del) values ('on','0','0'),('off','1','0')");
        call("GET", "/app/parent/banner/list", null, null)
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].title").value("on"));
    }

    @Test
    void accounts() throws Exception {
        jdbc.update("delete from app_official_account_recommend");
        jdbc.update("insert into app_official_account_recommend(title, status) values ('on',0),('off',1)");
        call("GET", "/app/official/account/recommend/list", null, null)
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].title").value("on"));
    }

    @Test
    void notifyList() throws Exception {
        String uid = newUser("m");
        // Row c (del '1') and row d (another uid) must be excluded, leaving total 2; with
        // pageSize=1 the single row shown is b, inserted after a.
        jdbc.update("insert into app_user_mom_notify(uid, title, del) values (?,'a','0'),(?,'b','0'),(?,'c','1'),('x','d','0')", uid, uid, uid);
        call("GET", "/app/mom/notify/list?pageSize=1", uid, null)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].title").value("b"));
    }

    @Test
    void addNotify() throws Exception {
        String uid = newUser("m");
        call("POST", "/app/mom/notify", uid, "{\"title\":\"t\"}").andExpect(jsonPath("$.code").value(200));
        // A newly added notification is expected to be stored with status 0.
        assertEquals(0, jdbc.queryForObject("select status from app_user_mom_notify where uid=? and title='t'", Integer.class, uid));
    }

    @Test
    void readNotify() throws Exception {
        String uid = newUser("m");
        jdbc.update("insert into app_user_mom_notify(uid, title) values (?,'t')", uid);
        Long id = jdbc.queryForObject("select id from app_user_mom_notify where uid=?", Long.class, uid);
        call("POST", "/app/mom/notify/" + id, uid, null).andExpect(jsonPath("$.code").value(200));
        // Posting to the id path is expected to set that row's status to 1.
        assertEquals(1, jdbc.queryForObject("select status from app_user_mom_notify where id=?", Integer.class, id));
    }
}
