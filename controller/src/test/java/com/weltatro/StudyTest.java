/*
 * Integration tests for the weekly study, weekly report, third-party app list and experimental
 * class topic endpoints. Seeded ids come from idBase, the millisecond time at instance creation,
 * through update's text substitution. Tests seed rows, call an endpoint with a uid from newUser,
 * then match the JSON or compare rows read back as concatenated strings.
 */
package com.weltatro;

import com.weltatro.common.utils.DateUtils;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class StudyTest extends BaseTest {
    int currentWeek = DateUtils.getCurrentWeek();
    long idBase = System.currentTimeMillis();

    void update(String sql, Object... args) {
        // This is a plain text replace, not binding: with idBase 1700000000000, '$' becomes
        // 1700000000000 and '$1' becomes 17000000000001, so suffixed ids never collide with the
        // base id. '?' placeholders are still bound from args.
        jdbc.update(sql.replace("$", "" + idBase), args);
    }

    List<String> queryStrings(String sql, String uid) {
        return jdbc.queryForList(sql, String.class, uid);
    }

    /**
     * Gives a fresh user grade 37 and makes bar idBase the only navigation bar of that grade, so
     * the report endpoints, which take no barId, are expected to reach rows seeded with bar_id
     * idBase.
     */
    String userWithOwnGradeBar() {
        String uid = newUser("g");
        update("update app_user set grade=37 where uid=?", uid);
        update("delete from app_navigation_bar where grade_type=37");
        update("insert into app_navigation_bar(id,type,grade_type) values ($,'1',37)");
        return uid;
    }

    @Test
    void appInfo() throws Exception {
        String uid = newUser("a");
        update("insert into app_third_party_application(uid,app_name,package_name,sort) values (?,'b','p.b',2),(?,'a','p.a',1)", uid, uid);
        // Apps are inserted with sort 2 then 1, yet app a with sort 1 must be followed by another
        // entry, so the list is expected in ascending sort order.
        call("GET", "/app/application/info", uid, null).andExpect(jsonPath("$.data", containsString("\"appName\":\"a\",\"packageName\":\"p.a\",\"sort\":1},{")));
    }

    @Test
    void appReplace() throws Exception {
        String uid = newUser("a");
        update("insert into app_third_party_application(uid,app_name) values (?,'old')", uid);
        call("POST", "/app/application", uid, Map.of("applicationJson", "[{\"appName\":\"a\",\"packageName\":\"p.a\"},{\"appName\":\"b\"}]"))
                .andExpect(jsonPath("$.code").value(200));
        // The old row must be replaced by the two posted apps, numbered 1 and 2 in array order.
        assertEquals(List.of("a1", "b2"), queryStrings("select concat(app_name,sort) from app_third_party_application where uid=? order by sort", uid));
    }

    @Test
    void weekStudy() throws Exception {
        update("insert into app_block_topic_template(id,title) values ($,'tp')");
        // Only 'on' brackets now; 'old' ended a day ago and 'new' starts in a day, each with its
        // other bound null.
        update("insert into app_block_topic(id,bar_id,block_topic_template_id,title,start_time,end_time) values ($,$,$,'on',now()-interval 1 day,now()+interval 1 day),($1,$,$,'old',null,now()-interval 1 day),($2,$,$,'new',now()+interval 1 day,null)");
        // Content with status '1', and content of the excluded topic $1, must not appear.
        update("insert into app_block_topic_content(block_topic_id,title,status) values ($,'c','0'),($,'off','1'),($1,'x','0')");
        call("GET", "/app/week/study?barId=" + idBase, newUser("w"), null)
                .andExpect(jsonPath("$.data[*].title", contains("on")))
                .andExpect(jsonPath("$.data[0].blockTopicTemplate.title").value("tp"))
                .andExpect(jsonPath("$.data[0].appBlockTopicContentList[*].title", contains("c")));
    }

    @Test
    void quotes() throws Exception {
        // Yesterday and today make total 2 and tomorrow is left out; pageSize 1 shows today's 'b'.
        update("insert into app_block_everyday(bar_id,content,show_date) values ($,'a',curdate()-interval 1 day),($,'b',curdate()),($,'c',curdate()+interval 1 day)");
        call("GET", "/app/week/study/everyday?pageSize=1&barId=" + idBase, null, null)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[*].content", contains("b")));
    }

    @Test
    void duration() throws Exception {
        String uid = newUser("d");
        update("insert into app_user_week_study_duration(uid,week,study_duration) values (?,200001,7)", uid);
        // Starting from only a week-200001 row, two calls are expected to create a current-week
        // row at duration 10 and leave the old row at 7.
        call("POST", "/app/week/study/updateDuration", uid, null);
        call("POST", "/app/week/study/updateDuration", uid, null);
        assertEquals(List.of("200001:7", currentWeek + ":10"), queryStrings("select concat(week,':',study_duration) from app_user_week_study_duration where uid=? order by week", uid));
    }

    @Test
    void complete() throws Exception {
        String uid = newUser("c");
        // Only the current-week record for target 0/5 moves from type 1 to 2; the week-200001
        // record stays at 1.
        update("insert into app_user_week_study_record(uid,week,target_type,target_id,type) values (?,?,0,5,1),(?,200001,0,5,1)", uid, currentWeek, uid);
        call("POST", "/app/week/study/updateStatus", uid, "{\"targetType\":0,\"targetId\":5}");
        assertEquals(List.of("200001:1", currentWeek + ":2"), queryStrings("select concat(week,':',type) from app_user_week_study_record where uid=? order by week", uid));
    }

    @Test
    void report() throws Exception {
        String uid = userWithOwnGradeBar();
        update("insert into app_block_topic(id,bar_id,title,end_time) values ($,$,'on',null),($1,$,'old',now()-interval 1 day)");
        update("insert into app_block_topic_content(id,block_topic_id) values ($,$),($2,$),($3,$1)");
        // Only the open topic 'on' is listed, with contents $ and $2. The current-week type-2
        // record on $ gives statuses 2, 0, while the week-200001 record on $2 is ignored.
        update("insert into app_user_week_study_record(uid,week,target_type,target_id,type) values (?,?,0,$,2),(?,200001,0,$2,2)", uid, currentWeek, uid);
        // One of two contents done yields studyProgress 50%; duration 15 and count 3 come from the
        // current-week row, not the 9 and 99 of week 200001.
        update("insert into app_user_week_study_duration(uid,week,study_num,study_duration) values (?,?,3,15),(?,200001,9,99)", uid, currentWeek, uid);
        call("GET", "/app/week/report/list", uid, null)
                .andExpect(jsonPath("$.data.appBlockTopicList[*].appBlockTopicContentList[*].studyStatus", contains(2, 0)))
                .andExpect(jsonPath("$.data.appUserStudyDuration", is(Map.of("studyProgress", "50%", "studyDuration", 15, "studyNum", 3))));
    }

    @Test
    void remind() throws Exception {
        String uid = newUser("r");
        call("POST", "/app/week/report/updateStatus", uid, "{\"targetType\":1,\"targetId\":6}");
        // One record is expected, read as week:type:grade:targetId, with type 1, grade 1 and
        // target 6.
        assertEquals(List.of(currentWeek + ":1:1:6"), queryStrings("select concat(week,':',type,':',grade,':',target_id) from app_user_week_study_record where uid=?", uid));
    }

    @Test
    void todayQuote() throws Exception {
        String uid = userWithOwnGradeBar();
        update("insert into app_block_everyday(bar_id,content,show_date) values ($,'old',curdate()-interval 1 day),($,'now',curdate()),($,'next',curdate()+interval 1 day)");
        call("GET", "/app/week/report/everyday", uid, null).andExpect(jsonPath("$.data.content").value("now"));
    }

    @Test
    void statistics() throws Exception {
        String uid = newUser("a");
        String otherUid = newUser("b");
        update("delete from app_user_week_study_duration");
        // The table is wiped first, so only two users rank. uid sums to count 5 and duration 30,
        // and otherUid has 9 and 5, giving uid rank 2 of 2 by count and rank 1 of 2 by duration.
        update("insert into app_user_week_study_duration(uid,week,study_num,study_duration) values (?,1,2,10),(?,2,3,20),(?,1,9,5)", uid, uid, otherUid);
        call("GET", "/app/week/report/studyStatistics", uid, null).andExpect(jsonPath("$.data", is(
                Map.of("dayCount", 5, "dayRank", 2, "dayTotal", 2, "duration", 30, "durationRank", 1, "durationTotal", 2))));
    }

    @Test
    void groupTopics() throws Exception {
        update("insert into new_experimental_class_group(id,experimental_class_id) values ($,$)");
        update("insert into app_block_topic_template(id,title) values ($,'tp')");
        update("insert into new_experimental_class_topic(id,title,block_topic_template_id) values ($,'t1',$),($1,'t2',null)");
        // Both topics come back in sort order whatever their home_show says; only t1 has a
        // template, and its del 1 content is left out.
        update("insert into new_experimental_class_group_topic(experimental_class_group_id,experimental_class_topic_id,home_show,sort) values ($,$,1,1),($,$1,0,2)");
        update("insert into new_experimental_class_topic_content(experimental_class_topic_id,title,del) values ($,'c',0),($,'x',1)");
        call("GET", "/app/experimental/topic/info?experimentalClassGroupId=" + idBase, null, null)
                .andExpect(jsonPath("$.data.newExperimentalClassTopicList[*].title", contains("t1", "t2")))
                .andExpect(jsonPath("$.data.newExperimentalClassTopicList[0].blockTopicTemplate.title").value("tp"))
                .andExpect(jsonPath("$.data.newExperimentalClassTopicList[0].appBlockTopicContentList[*].title", contains("c")));
    }

    @Test
    void homeTopics() throws Exception {
        update("delete from new_experimental_class_group");
        update("insert into new_experimental_class(id,big_grade) values ($,1),($1,0)");
        update("insert into new_experimental_class_group(id,experimental_class_id,level_grade_str) values ($,$,'1,2'),($1,$,'10,12'),($2,$1,'1')");
        update("insert into new_experimental_class_topic(id,title) values ($,'a'),($1,'b'),($2,'c'),($3,'d')");
        // Only 'a' is expected: 'b' has home_show 0, 'c' is in a group whose level list is
        // '10,12', and 'd' is under the class with big_grade 0.
        update("insert into new_experimental_class_group_topic(experimental_class_group_id,experimental_class_topic_id,home_show) values ($,$,1),($,$1,0),($1,$2,1),($2,$3,1)");
        call("GET", "/app/experimental/topic/homeInfo", newUser("e"), null).andExpect(jsonPath("$.data[*].title", contains("a")));
    }
}
