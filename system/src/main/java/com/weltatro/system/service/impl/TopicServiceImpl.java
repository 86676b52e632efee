/*
 * Serves exam topics. selectTopicById loads a topic, then its status-0 relations, then the course
 * wares those relations point to in one batch. It attaches each ware to its relation and the
 * relations to the topic, and wraps the result in AjaxResult. selectPlainTopicById returns the
 * bare row, and the remaining methods pass to TopicMapper, stamping the create or update time.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.CourseWare;
import com.weltatro.system.domain.Topic;
import com.weltatro.system.domain.TopicRelation;
import com.weltatro.system.mapper.CourseWareMapper;
import com.weltatro.system.mapper.TopicMapper;
import com.weltatro.system.mapper.TopicRelationMapper;
import com.weltatro.system.service.ITopicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 考题Service业务层处理
 */
@Service
public class TopicServiceImpl implements ITopicService
{
    @Autowired
    private TopicMapper topicMapper;

    @Autowired
    private TopicRelationMapper topicRelationMapper;
    @Autowired
    private CourseWareMapper courseWareMapper;

    /**
     * 查询考题
     * 
     * @param id 考题主键
     * @return 考题
     */
    @Override
    public AjaxResult selectTopicById(Long id)
    {
        Topic topic = topicMapper.selectTopicById(id);
        // A missing topic returns an error result instead of null, so callers read the outcome
        // from AjaxResult.
        if (Objects.isNull(topic)) {
            return AjaxResult.error("暂无数据");
        }
        TopicRelation topicRelation = new TopicRelation();
        topicRelation.setTopicId(topic.getId());
        // Only relations with status 0 are attached to the topic.
        topicRelation.setStatus(0);
        List<TopicRelation> topicRelations = topicRelationMapper.selectTopicRelationList(topicRelation);

        List<Long> wareIds = new ArrayList<>();
        for (TopicRelation relation : topicRelations) {
            wareIds.add(relation.getWareId());
        }

        // The batch ware query runs only when there is at least one relation, so a topic without
        // relations gets an empty list.
        if (wareIds.size() > 0) {
            List<CourseWare> courseWares = courseWareMapper.selectCourseWareByIds(wareIds);
            // toMap throws IllegalStateException if the ware query returns the same id twice.
            Map<Long, CourseWare> courseWareMap = courseWares.stream().collect(Collectors.toMap(CourseWare::getId, (obj) -> obj));
            topicRelations.forEach(relation -> {
                CourseWare courseWare = courseWareMap.get(relation.getWareId());
                // A relation whose ware was not found gets a null courseWare.
                relation.setCourseWare(courseWare);
            });
        }

        topic.setTopicRelationList(topicRelations);

        return AjaxResult.success(topic);
    }

    /**
     * 查询考题
     *
     * @param id 考题主键
     * @return 考题
     */
    @Override
    public Topic selectPlainTopicById(Long id)
    {
        // Unlike selectTopicById, no relations are loaded and a missing id yields null.
        return topicMapper.selectTopicById(id);
    }

    /**
     * 查询考题列表
     * 
     * @param topic 考题
     * @return 考题
     */
    @Override
    public List<Topic> selectTopicList(Topic topic)
    {
        return topicMapper.selectTopicList(topic);
    }

    /**
     * 新增考题
     * 
     * @param topic 考题
     * @return 结果
     */
    @Override
    public int insertTopic(Topic topic)
    {
        // Only createTime is stamped on insert; updateTime is set by updateTopic.
        topic.setCreateTime(DateUtils.getNowDate());
        return topicMapper.insertTopic(topic);
    }

    /**
     * 修改考题
     * 
     * @param topic 考题
     * @return 结果
     */
    @Override
    public int updateTopic(Topic topic)
    {
        topic.setUpdateTime(DateUtils.getNowDate());
        return topicMapper.updateTopic(topic);
    }

    /**
     * 批量删除考题
     * 
     * @param ids 需要删除的考题主键
     * @return 结果
     */
    @Override
    public int deleteTopicByIds(Long[] ids)
    {
        return topicMapper.deleteTopicByIds(ids);
    }

    /**
     * 删除考题信息
     * 
     * @param id 考题主键
     * @return 结果
     */
    @Override
    public int deleteTopicById(Long id)
    {
        return topicMapper.deleteTopicById(id);
    }
}
