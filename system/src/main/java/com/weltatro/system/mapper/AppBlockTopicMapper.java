package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBlockTopic;

import java.util.List;

/**
 * 首页位(模块)Mapper接口
 */
public interface AppBlockTopicMapper
{
    /** 查询首页位(模块) */
    public AppBlockTopic selectAppBlockTopicById(Long id);

    /** 查询首页位(模块)列表 */
    public List<AppBlockTopic> selectAppBlockTopicList(AppBlockTopic appBlockTopic);

    /** 新增首页位(模块) */
    public int insertAppBlockTopic(AppBlockTopic appBlockTopic);

    /** 修改首页位(模块) */
    public int updateAppBlockTopic(AppBlockTopic appBlockTopic);

    /** 删除首页位(模块) */
    public int deleteAppBlockTopicById(Long id);

    /** 批量删除首页位(模块) */
    public int deleteAppBlockTopicByIds(Long[] ids);
}
