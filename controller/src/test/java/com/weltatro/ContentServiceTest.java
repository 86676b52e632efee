/*
 * Tests navigation bars, block topics, topics and experimental class topics through their
 * services. Rows the services read are seeded with explicit ids derived from the current time, so
 * each run's rows are kept apart from leftovers of earlier runs. Each test inserts through the
 * service and checks the joined fields that a list or detail query fills in. It then updates one
 * field, deletes the row and checks that it is gone.
 */
package com.weltatro;

import com.weltatro.system.domain.*;
import com.weltatro.system.domain.vo.AppBarSeriesVo;
import com.weltatro.system.domain.vo.AppNavigationBarVo;
import com.weltatro.system.service.*;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ContentServiceTest extends BaseTest {
    @Autowired
    IAppNavigationBarService appNavigationBarService;
    @Autowired
    IAppBlockTopicService appBlockTopicService;
    @Autowired
    ITopicService topicService;
    @Autowired
    INewExperimentalClassTopicService newExperimentalClassTopicService;
    /**
     * JUnit makes a new instance for each test method by default, so each test takes its own
     * millisecond time as the base for ids and unique titles.
     */
    long idBase = System.currentTimeMillis();

    void update(String sql, Object... args) {
        // Every "$" in the SQL becomes idBase, so "$1" is idBase with a 1 appended. With idBase
        // 1000, "$" is 1000 and "$1" is 10001, which gives distinct ids from one base.
        jdbc.update(sql.replace("$", "" + idBase), args);
    }

    @Test
    void navigationBar() {
        AppNavigationBar appNavigationBar = new AppNavigationBar();
        appNavigationBar.setTitle("p" + idBase);
        appNavigationBar.setType("5");
        appNavigationBar.setParentId(0L);
        appNavigationBarService.insertAppNavigationBar(appNavigationBar);
        Long id = appNavigationBar.getId();
        // The child bar is inserted under the new bar's id, which the service set back on the
        // object after the insert.
        update("insert into app_navigation_bar(parent_id,title) values (?,'c')", id);
        // A series with id idBase belongs to the new bar, and app_series_course links it to the
        // course that also uses idBase as its id.
        update("insert into app_bar_series(id,bar_id,title) values ($,?,'s')", id);
        update("insert into course(id,title) values ($,'k')");
        update("insert into app_series_course(bar_series_id,course_id) values ($,$)");
        // The list is filtered by the bar object, whose title is unique to this run, so its first
        // row is the new bar with its child nested.
        List<?> rows = appNavigationBarService.selectAppNavigationBarList(appNavigationBar).getRows();
        assertEquals("c", ((AppNavigationBarVo) rows.get(0)).getChildren().get(0).getTitle());
        assertEquals("c", appNavigationBarService.listByParentId(id).get(0).getTitle());
        // getChildrenTopic wraps its payload in a map under data; appBarSeriesList holds series
        // VOs, each with its linked courses.
        List<?> appBarSeriesList = (List<?>) ((Map<?, ?>) appNavigationBarService.getChildrenTopic(id).get("data")).get("appBarSeriesList");
        assertEquals("k", ((AppBarSeriesVo) appBarSeriesList.get(0)).getCourseList().get(0).getTitle());
        appNavigationBar.setTitle("u");
        appNavigationBarService.updateAppNavigationBar(appNavigationBar);
        assertEquals("u", appNavigationBarService.selectAppNavigationBarById(id).getTitle());
        appNavigationBarService.deleteAppNavigationBarByIds(new Long[]{id});
        assertNull(appNavigationBarService.selectAppNavigationBarById(id));
    }

    @Test
    void barsByGrade() {
        String uid = newUser("g");
        // All bars are removed so the assertion sees only the five rows inserted below.
        update("delete from app_navigation_bar");
        update("update app_user set grade=7 where uid=?", uid);
        // The rows are: a, grade 7 and top level; b, no grade but big grade '2'; x, grade 3 and
        // big grade '1'; y, matching but status '1'; z, matching but a child of a.
        update("insert into app_navigation_bar(id,title,grade_type,big_grade,status,parent_id) values ($,'a',7,null,'0',0),($1,'b',null,'2','0',0),($2,'x',3,'1','0',0),($3,'y',7,'2','1',0),($4,'z',7,'2','0',$)");
        // For a grade 7 user only a and b are expected, in that order: x matches neither grade
        // field, y has status '1', and z is not top level.
        assertEquals(List.of("a", "b"), appNavigationBarService.listByStatus(uid).stream().map(AppNavigationBar::getTitle).toList());
    }

    @Test
    void blockTopic() {
        update("insert into app_navigation_bar(id,title) values ($,'bar')");
        update("insert into app_block_topic_template(id,title) values ($,'tp')");
        AppBlockTopic appBlockTopic = new AppBlockTopic();
        appBlockTopic.setBarId(idBase);
        appBlockTopic.setBlockTopicTemplateId(idBase);
        appBlockTopicService.insertAppBlockTopic(appBlockTopic);
        // The list row carries the joined template and bar, each looked up by the idBase ids set
        // above.
        AppBlockTopic listedBlockTopic = (AppBlockTopic) appBlockTopicService.selectAppBlockTopicList(appBlockTopic).getRows().get(0);
        assertEquals("tp", listedBlockTopic.getAppBlockTopicTemplate().getTitle());
        assertEquals("bar", listedBlockTopic.getAppNavigationBar().getTitle());
        appBlockTopic.setTitle("u");
        appBlockTopicService.updateAppBlockTopic(appBlockTopic);
        assertEquals("u", appBlockTopicService.selectAppBlockTopicById(appBlockTopic.getId()).getTitle());
        appBlockTopicService.deleteAppBlockTopicById(appBlockTopic.getId());
        assertNull(appBlockTopicService.selectAppBlockTopicById(appBlockTopic.getId()));
    }

    @Test
    void topic() {
        Topic topic = new Topic();
        topicService.insertTopic(topic);
        Long id = topic.getId();
        update("insert into course_ware(id,title) values ($,'w')");
        // Two relations point at the same course ware, one with status 0 and one with status 1.
        update("insert into topic_relation(topic_id,ware_id,status) values (?,$,0),(?,$,1)", id, id);
        List<TopicRelation> topicRelationList = ((Topic) topicService.selectTopicById(id).get("data")).getTopicRelationList();
        // Only one of the two relations comes back with the topic, carrying its course ware.
        assertEquals(1, topicRelationList.size());
        assertEquals("w", topicRelationList.get(0).getCourseWare().getTitle());
        topic.setTitle("u");
        topicService.updateTopic(topic);
        assertEquals("u", topicService.selectPlainTopicById(id).getTitle());
        topicService.deleteTopicByIds(new Long[]{id});
        // After the delete, selectTopicById reports code 500 in its result map instead of
        // returning null.
        assertEquals(500, topicService.selectTopicById(id).get("code"));
    }

    @Test
    void experimentalTopic() {
        update("insert into app_block_topic_template(id,title) values ($,'tp')");
        NewExperimentalClassTopic experimentalTopic = new NewExperimentalClassTopic();
        // The title is unique to this run, so listing with this object as the filter returns the
        // new topic first.
        experimentalTopic.setTitle("t" + idBase);
        experimentalTopic.setBlockTopicTemplateId(idBase);
        newExperimentalClassTopicService.insertNewExperimentalClassTopic(experimentalTopic);
        NewExperimentalClassTopic listedExperimentalTopic = (NewExperimentalClassTopic) newExperimentalClassTopicService.selectNewExperimentalClassTopicList(experimentalTopic).getRows().get(0);
        assertEquals("tp", listedExperimentalTopic.getAppBlockTopicTemplate().getTitle());
        experimentalTopic.setSort(9);
        newExperimentalClassTopicService.updateNewExperimentalClassTopic(experimentalTopic);
        assertEquals(9, newExperimentalClassTopicService.selectNewExperimentalClassTopicById(experimentalTopic.getId()).getSort());
        newExperimentalClassTopicService.deleteNewExperimentalClassTopicByIds(new Long[]{experimentalTopic.getId()});
        assertNull(newExperimentalClassTopicService.selectNewExperimentalClassTopicById(experimentalTopic.getId()));
    }
}
