/*
 * Tests the CMS CRUD endpoints through MockMvc. A shared helper walks each resource through
 * create, read, update, list and delete, and checks each response. The banner test also checks
 * that listed banners carry the names of the course, course ware, FM course or topic they point
 * at.
 */
package com.weltatro;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class CmsTest extends BaseTest {
    void crud(String path, String table, String body) throws Exception {
        // The table is emptied first so that, after the POST, the single-row select below can read
        // the new id; queryForObject fails unless exactly one row exists.
        jdbc.update("delete from " + table);
        call("POST", path, null, body).andExpect(jsonPath("$.code").value(200));
        Long id = jdbc.queryForObject("select id from " + table, Long.class);
        call("GET", path + "/" + id, null, null).andExpect(jsonPath("$.data.id").value(id));
        // The PUT sends only id and sort, so a sort of 7 in the list shows that the update applied
        // that field.
        call("PUT", path, null, "{\"id\":" + id + ",\"sort\":7}").andExpect(jsonPath("$.code").value(200));
        call("GET", path + "/list", null, null).andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.rows[0].sort").value(7));
        call("DELETE", path + "/" + id, null, null).andExpect(jsonPath("$.code").value(200));
        // After the delete the list total is back to 0, which also depends on the table having
        // been emptied at the start.
        call("GET", path + "/list", null, null).andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void banner() throws Exception {
        crud("/cms/banner", "app_block_banner", "{\"title\":\"a\"}");
        // Each target table gets a row whose newest id the banner insert below looks up with
        // max(id).
        jdbc.update("insert into course(title) values ('C')");
        jdbc.update("insert into course_ware(title) values ('W')");
        jdbc.update("insert into fm_course(title) values ('F')");
        jdbc.update("insert into topic(title) values ('T')");
        // Target types 1, 3 and 5 point at a course followed by a course ware, an FM course and a
        // topic; only type 1 sets target_after_id.
        jdbc.update("insert into app_block_banner(sort, target_type, target_id, target_after_id) values "
                + "(1,1,(select max(id) from course),(select max(id) from course_ware)),"
                + "(2,3,(select max(id) from fm_course),null),(3,5,(select max(id) from topic),null)");
        // The assertions expect rows in sort order 1, 2, 3, with targetName and targetAfterName
        // filled in from the titles of the referenced rows.
        call("GET", "/cms/banner/list", null, null)
                .andExpect(jsonPath("$.rows[0].targetName").value("C"))
                .andExpect(jsonPath("$.rows[0].targetAfterName").value("W"))
                .andExpect(jsonPath("$.rows[1].targetName").value("F"))
                .andExpect(jsonPath("$.rows[2].targetName").value("T"));
    }

    @Test
    void account() throws Exception {
        crud("/cms/official/account/recommend", "app_official_account_recommend", "{\"title\":\"a\"}");
    }

    @Test
    void parentBanner() throws Exception {
        crud("/cms/parent/banner", "app_parent_banner", "{\"title\":\"a\"}");
    }

    @Test
    void relation() throws Exception {
        crud("/cms/t/relation", "topic_relation", "{\"topicId\":1}");
    }
}
