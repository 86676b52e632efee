/*
 * A service for topic-relation records that passes every call straight to TopicRelationMapper. The
 * only work it adds is stamping the create time on insert and the update time on update, using
 * DateUtils.getNowDate() before the write.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.TopicRelation;
import com.weltatro.system.mapper.TopicRelationMapper;
import com.weltatro.system.service.ITopicRelationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 专题关联Service业务层处理
 *
 */
@Service
public class TopicRelationServiceImpl implements ITopicRelationService {
    @Autowired
    private TopicRelationMapper topicRelationMapper;

    /**
     * 查询专题关联
     *
     * @param id 专题关联主键
     * @return 专题关联
     */
    @Override
    public TopicRelation selectTopicRelationById(Long id) {
        return topicRelationMapper.selectTopicRelationById(id);
    }

    /**
     * 查询专题关联列表
     *
     * @param topicRelation 专题关联
     * @return 专题关联
     */
    @Override
    public List<TopicRelation> selectTopicRelationList(TopicRelation topicRelation) {
        return topicRelationMapper.selectTopicRelationList(topicRelation);
    }

    /**
     * 新增专题关联
     *
     * @param topicRelation 专题关联
     * @return 结果
     */
    @Override
    public int insertTopicRelation(TopicRelation topicRelation) {
        // The caller's object is changed in place, so any create time it already carried is
        // overwritten before the insert.
        topicRelation.setCreateTime(DateUtils.getNowDate());
        return topicRelationMapper.insertTopicRelation(topicRelation);
    }

    /**
     * 修改专题关联
     *
     * @param topicRelation 专题关联
     * @return 结果
     */
    @Override
    public int updateTopicRelation(TopicRelation topicRelation) {
        // Only the update time is set here; a create time passed in is left as it is and goes to
        // the mapper with the other fields.
        topicRelation.setUpdateTime(DateUtils.getNowDate());
        return topicRelationMapper.updateTopicRelation(topicRelation);
    }

    /**
     * 批量删除专题关联
     *
     * @param ids 需要删除的专题关联主键
     * @return 结果
     */
    @Override
    public int deleteTopicRelationByIds(Long[] ids) {
        // The whole id array goes to the mapper in one call, and the count it returns is passed
        // back unchanged.
        return topicRelationMapper.deleteTopicRelationByIds(ids);
    }
}
