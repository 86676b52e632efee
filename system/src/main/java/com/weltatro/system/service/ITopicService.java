package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.Topic;

import java.util.List;

/**
 * 专题Service接口
 */
public interface ITopicService 
{
    /**
     * 查询专题
     * 
     * @param id 专题ID
     * @return 专题
     */
    public AjaxResult selectTopicById(Long id);

    /**
     * Returns the bare Topic entity. selectTopicById wraps its result in AjaxResult, so this one
     * suits callers that need the entity itself.
     */
    public Topic selectPlainTopicById(Long id);

    /**
     * 查询专题列表
     * 
     * @param topic 专题
     * @return 专题集合
     */
    public List<Topic> selectTopicList(Topic topic);

    /**
     * 新增专题
     * 
     * @param topic 专题
     * @return 结果
     */
    public int insertTopic(Topic topic);

    /**
     * 修改专题
     * 
     * @param topic 专题
     * @return 结果
     */
    public int updateTopic(Topic topic);

    /**
     * 批量删除专题
     * 
     * @param ids 需要删除的专题ID
     * @return 结果
     */
    public int deleteTopicByIds(Long[] ids);

    /**
     * 删除专题信息
     * 
     * @param id 专题ID
     * @return 结果
     */
    public int deleteTopicById(Long id);
}
