package com.weltatro.system.mapper;

import com.weltatro.system.domain.NewExperimentalClassTopicContent;

import java.util.List;

/**
 * 实验班主题内容Mapper接口
 */
public interface NewExperimentalClassTopicContentMapper 
{
    /**
     * 查询实验班主题内容列表
     * 
     * @param newExperimentalClassTopicContent 实验班主题内容
     * @return 实验班主题内容集合
     */
    public List<NewExperimentalClassTopicContent> selectNewExperimentalClassTopicContentList(NewExperimentalClassTopicContent newExperimentalClassTopicContent);
}
