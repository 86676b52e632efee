package com.weltatro.system.service;

import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppBlockTopic;

/**
 * 首页位(模块)Service接口
 */
public interface IAppBlockTopicService
{
    /** 查询首页位(模块) */
    public AppBlockTopic selectAppBlockTopicById(Long id);

    /** 查询首页位(模块)列表 */
    public TableDataInfo selectAppBlockTopicList(AppBlockTopic appBlockTopic);

    /** 新增首页位(模块) */
    public int insertAppBlockTopic(AppBlockTopic appBlockTopic);

    /** 修改首页位(模块) */
    public int updateAppBlockTopic(AppBlockTopic appBlockTopic);

    /** 批量删除首页位(模块) */
    public int deleteAppBlockTopicByIds(Long[] ids);

    /** 删除首页位(模块) */
    public int deleteAppBlockTopicById(Long id);
}
