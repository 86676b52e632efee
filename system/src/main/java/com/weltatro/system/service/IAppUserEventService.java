/*
 * Declares create, read, update and delete operations on user course-browsing events, plus
 * dailyReport, which builds the daily report data for the given day string and wraps the outcome
 * in an AjaxResult.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserEvent;

import java.util.List;

/**
 * 用户课程浏览Service接口
 */
public interface IAppUserEventService {
    AppUserEvent selectAppUserEventById(Long id);

    List<AppUserEvent> selectAppUserEventList(AppUserEvent appUserEvent);

    int insertAppUserEvent(AppUserEvent appUserEvent);

    int updateAppUserEvent(AppUserEvent appUserEvent);

    int deleteAppUserEventByIds(Long[] ids);

    int deleteAppUserEventById(Long id);

    /** 生成每日日报数据 */
    AjaxResult dailyReport(String day);
}
