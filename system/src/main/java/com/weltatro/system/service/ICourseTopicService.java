package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;

/**
 * 本周学案专题Service接口
 */
public interface ICourseTopicService
{
    /** 导航栏下的专题块（含模板、内容） */
    public AjaxResult selectCourseTopicById(String uid, Long barId);
}
