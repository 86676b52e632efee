package com.weltatro.system.mapper;

import com.weltatro.system.domain.NewExperimentalClassGroupTopic;

import java.util.List;

/**
 * 实验班分组主题关联Mapper接口
 */
public interface NewExperimentalClassGroupTopicMapper 
{
    /**
     * 首页展示的分组主题（home_show = 1），按排序
     * 
     * @param experimentalClassGroupId 分组ID
     * @return 分组主题关联集合
     */
    public List<NewExperimentalClassGroupTopic> selectHomeShowByGroupId(Long experimentalClassGroupId);

    /**
     * 分组的全部主题，按排序
     * 
     * @param experimentalClassGroupId 分组ID
     * @return 分组主题关联集合
     */
    public List<NewExperimentalClassGroupTopic> selectByGroupId(Long experimentalClassGroupId);
}
