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
    IAppNavigationBarService nb;
    @Autowired
    IAppBlockTopicService bt;
    @Autowired
    ITopicService ts;
    @Autowired
    INewExperimentalClassTopicService es;
    long n = System.currentTimeMillis();

    void q(String s, Object... a) {
        jdbc.update(s.replace("$", "" + n), a);
    }

    // S4
    @Test
    void navigationBar() {
        AppNavigationBar b = new AppNavigationBar();
        b.setTitle("p" + n);
        b.setType("5");
        b.setParentId(0L);
        nb.insertAppNavigationBar(b);
        Long id = b.getId();
        q("insert into app_navigation_bar(parent_id,title) values (?,'c')", id);
        q("insert into app_bar_series(id,bar_id,title) values ($,?,'s')", id);
        q("insert into course(id,title) values ($,'k')");
        q("insert into app_series_course(bar_series_id,course_id) values ($,$)");
        List<?> rows = nb.selectAppNavigationBarList(b).getRows();
        assertEquals("c", ((AppNavigationBarVo) rows.get(0)).getChildren().get(0).getTitle());
        assertEquals("c", nb.listByParentId(id).get(0).getTitle());
        List<?> s = (List<?>) ((Map<?, ?>) nb.getChildrenTopic(id).get("data")).get("appBarSeriesList");
        assertEquals("k", ((AppBarSeriesVo) s.get(0)).getCourseList().get(0).getTitle());
        b.setTitle("u");
        nb.updateAppNavigationBar(b);
        assertEquals("u", nb.selectAppNavigationBarById(id).getTitle());
        nb.deleteAppNavigationBarByIds(new Long[]{id});
        assertNull(nb.selectAppNavigationBarById(id));
    }

    // S4 listByStatus
    @Test
    void barsByGrade() {
        String u = newUser("g");
        q("delete from app_navigation_bar");
        q("update app_user set grade=7 where uid=?", u);
        q("insert into app_navigation_bar(id,title,grade_type,big_grade,status,parent_id) values ($,'a',7,null,'0',0),($1,'b',null,'2','0',0),($2,'x',3,'1','0',0),($3,'y',7,'2','1',0),($4,'z',7,'2','0',$)");
        assertEquals(List.of("a", "b"), nb.listByStatus(u).stream().map(AppNavigationBar::getTitle).toList());
    }

    // S5
    @Test
    void blockTopic() {
        q("insert into app_navigation_bar(id,title) values ($,'bar')");
        q("insert into app_block_topic_template(id,title) values ($,'tp')");
        AppBlockTopic t = new AppBlockTopic();
        t.setBarId(n);
        t.setBlockTopicTemplateId(n);
        bt.insertAppBlockTopic(t);
        AppBlockTopic r = (AppBlockTopic) bt.selectAppBlockTopicList(t).getRows().get(0);
        assertEquals("tp", r.getAppBlockTopicTemplate().getTitle());
        assertEquals("bar", r.getAppNavigationBar().getTitle());
        t.setTitle("u");
        bt.updateAppBlockTopic(t);
        assertEquals("u", bt.selectAppBlockTopicById(t.getId()).getTitle());
        bt.deleteAppBlockTopicById(t.getId());
        assertNull(bt.selectAppBlockTopicById(t.getId()));
    }

    // S7
    @Test
    void topic() {
        Topic t = new Topic();
        ts.insertTopic(t);
        Long id = t.getId();
        q("insert into course_ware(id,title) values ($,'w')");
        q("insert into topic_relation(topic_id,ware_id,status) values (?,$,0),(?,$,1)", id, id);
        List<TopicRelation> l = ((Topic) ts.selectTopicById(id).get("data")).getTopicRelationList();
        assertEquals(1, l.size());
        assertEquals("w", l.get(0).getCourseWare().getTitle());
        t.setTitle("u");
        ts.updateTopic(t);
        assertEquals("u", ts.selectTopicById1(id).getTitle());
        ts.deleteTopicByIds(new Long[]{id});
        assertEquals(500, ts.selectTopicById(id).get("code"));
    }

    // S9
    @Test
    void experimentalTopic() {
        q("insert into app_block_topic_template(id,title) values ($,'tp')");
        NewExperimentalClassTopic t = new NewExperimentalClassTopic();
        t.setTitle("t" + n);
        t.setBlockTopicTemplateId(n);
        es.insertNewExperimentalClassTopic(t);
        NewExperimentalClassTopic r = (NewExperimentalClassTopic) es.selectNewExperimentalClassTopicList(t).getRows().get(0);
        assertEquals("tp", r.getAppBlockTopicTemplate().getTitle());
        t.setSort(9);
        es.updateNewExperimentalClassTopic(t);
        assertEquals(9, es.selectNewExperimentalClassTopicById(t.getId()).getSort());
        es.deleteNewExperimentalClassTopicByIds(new Long[]{t.getId()});
        assertNull(es.selectNewExperimentalClassTopicById(t.getId()));
    }
}
