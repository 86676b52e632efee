package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBlockTopicTemplate;

import java.util.List;

/**
 * 专题模板Mapper接口
 */
public interface AppBlockTopicTemplateMapper
{
    /** 查询专题模板 */
    public AppBlockTopicTemplate selectAppBlockTopicTemplateById(Long id);

    /** 查询专题模板列表 */
    public List<AppBlockTopicTemplate> selectAppBlockTopicTemplateList(AppBlockTopicTemplate appBlockTopicTemplate);
}
