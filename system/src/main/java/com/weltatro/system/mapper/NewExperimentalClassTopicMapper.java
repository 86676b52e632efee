package com.weltatro.system.mapper;

import com.weltatro.system.domain.NewExperimentalClassTopic;

import java.util.List;

/**
 * 实验班主题Mapper接口
 */
public interface NewExperimentalClassTopicMapper 
{
    /**
     * 查询实验班主题
     * 
     * @param id 实验班主题ID
     * @return 实验班主题
     */
    public NewExperimentalClassTopic selectNewExperimentalClassTopicById(Long id);

    /**
     * 查询实验班主题列表
     * 
     * @param newExperimentalClassTopic 实验班主题
     * @return 实验班主题集合
     */
    public List<NewExperimentalClassTopic> selectNewExperimentalClassTopicList(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 新增实验班主题
     * 
     * @param newExperimentalClassTopic 实验班主题
     * @return 结果
     */
    public int insertNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 修改实验班主题
     * 
     * @param newExperimentalClassTopic 实验班主题
     * @return 结果
     */
    public int updateNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 删除实验班主题
     * 
     * @param id 实验班主题ID
     * @return 结果
     */
    public int deleteNewExperimentalClassTopicById(Long id);

    /**
     * 批量删除实验班主题
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteNewExperimentalClassTopicByIds(Long[] ids);

    /**
     * 按id批量查询实验班主题
     * 
     * @param ids 主题ID集合
     * @return 实验班主题集合
     */
    public List<NewExperimentalClassTopic> selectByIds(List<Long> ids);
}
