package com.weltatro.system.mapper;

import com.weltatro.system.domain.TopicRelation;

import java.util.List;

/**
 * 专题关联Mapper接口
 */
public interface TopicRelationMapper 
{
    /**
     * 查询专题关联
     * 
     * @param id 专题关联ID
     * @return 专题关联
     */
    public TopicRelation selectTopicRelationById(Long id);

    /**
     * 查询专题关联列表
     * 
     * @param topicRelation 专题关联
     * @return 专题关联集合
     */
    public List<TopicRelation> selectTopicRelationList(TopicRelation topicRelation);

    /**
     * 新增专题关联
     * 
     * @param topicRelation 专题关联
     * @return 结果
     */
    public int insertTopicRelation(TopicRelation topicRelation);

    /**
     * 修改专题关联
     * 
     * @param topicRelation 专题关联
     * @return 结果
     */
    public int updateTopicRelation(TopicRelation topicRelation);

    /**
     * 批量删除专题关联
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteTopicRelationByIds(Long[] ids);
}
