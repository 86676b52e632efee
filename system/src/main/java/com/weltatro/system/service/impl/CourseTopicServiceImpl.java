package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppBlockTopic;
import com.weltatro.system.domain.AppBlockTopicContent;
import com.weltatro.system.domain.AppBlockTopicTemplate;
import com.weltatro.system.domain.vo.AppBlockTopicVo;
import com.weltatro.system.mapper.AppBlockTopicContentMapper;
import com.weltatro.system.mapper.AppBlockTopicMapper;
import com.weltatro.system.mapper.AppBlockTopicTemplateMapper;
import com.weltatro.system.service.ICourseTopicService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseTopicServiceImpl implements ICourseTopicService {
    @Autowired
    private AppBlockTopicMapper appBlockTopicMapper;
    @Autowired
    private AppBlockTopicTemplateMapper appBlockTopicTemplateMapper;
    @Autowired
    private AppBlockTopicContentMapper appBlockTopicContentMapper;
    /**
     * Lists the topics of one bar that have status "0" and del "0", with the current time passed
     * to the query, in the mapper's order. Each topic costs two more queries, one for its template
     * and one for its contents, so the query count grows with the number of topics. No topics
     * gives a successful empty result.
     */
    @Override
    public AjaxResult selectCourseTopicById(String uid,Long barId) {
        //获取专题列表
        AppBlockTopic appBlockTopic = new AppBlockTopic();
        appBlockTopic.setBarId(barId);
        appBlockTopic.setStatus("0");
        appBlockTopic.setDel("0");
        appBlockTopic.setCurrentTime(new Date());
        List<AppBlockTopic> appBlockTopics = appBlockTopicMapper.selectAppBlockTopicList(appBlockTopic);
        List<AppBlockTopicVo>  appBlockTopicVos=new ArrayList<>();
        for (AppBlockTopic blockTopic : appBlockTopics) {
            AppBlockTopicVo appBlockTopicVo=new AppBlockTopicVo();
            appBlockTopicVo.setId(blockTopic.getId());
            appBlockTopicVo.setTitle(blockTopic.getTitle());
            appBlockTopicVo.setSort(blockTopic.getSort());
            appBlockTopicVo.setBgImg(blockTopic.getBgImg());
            AppBlockTopicTemplate appBlockTopicTemplate = appBlockTopicTemplateMapper.selectAppBlockTopicTemplateById(blockTopic.getBlockTopicTemplateId());
            AppBlockTopicContent appBlockTopicContent=new AppBlockTopicContent();
            appBlockTopicContent.setBlockTopicId(blockTopic.getId());
            // Contents are filtered the same way as topics, by status "0" and del "0".
            appBlockTopicContent.setStatus("0");
            appBlockTopicContent.setDel("0");
            List<AppBlockTopicContent> appBlockTopicContents = appBlockTopicContentMapper.selectAppBlockTopicContentList(appBlockTopicContent);
            appBlockTopicVo.setBlockTopicTemplate(appBlockTopicTemplate);
            appBlockTopicVo.setAppBlockTopicContentList(appBlockTopicContents);
            appBlockTopicVos.add(appBlockTopicVo);
        }
        return AjaxResult.success(appBlockTopicVos);
    }

}
