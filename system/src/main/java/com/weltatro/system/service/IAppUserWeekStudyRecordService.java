package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserWeekStudyRecord;

import java.util.List;

/**
 * 上周学习记录Service接口
 */
public interface IAppUserWeekStudyRecordService 
{
    /**
     * 查询上周学习记录
     * 
     * @param id 上周学习记录ID
     * @return 上周学习记录
     */
    public AppUserWeekStudyRecord selectAppUserWeekStudyRecordById(Long id);

    /**
     * 查询上周学习记录列表
     * 
     * @param appUserWeekStudyRecord 上周学习记录
     * @return 上周学习记录集合
     */
    public List<AppUserWeekStudyRecord> selectAppUserWeekStudyRecordList(AppUserWeekStudyRecord appUserWeekStudyRecord);

    /**
     * 新增上周学习记录
     * 
     * @param appUserWeekStudyRecord 上周学习记录
     * @return 结果
     */
    public int insertAppUserWeekStudyRecord(AppUserWeekStudyRecord appUserWeekStudyRecord);

    /**
     * 修改上周学习记录
     * 
     * @param appUserWeekStudyRecord 上周学习记录
     * @return 结果
     */
    public int updateAppUserWeekStudyRecord(AppUserWeekStudyRecord appUserWeekStudyRecord);

    /**
     * 批量删除上周学习记录
     * 
     * @param ids 需要删除的上周学习记录ID
     * @return 结果
     */
    public int deleteAppUserWeekStudyRecordByIds(Long[] ids);

    /**
     * 删除上周学习记录信息
     * 
     * @param id 上周学习记录ID
     * @return 结果
     */
    public int deleteAppUserWeekStudyRecordById(Long id);

    /**
     * Client-facing queries keyed by the user's uid. Unlike the CRUD methods above, they return an
     * AjaxResult rather than entities or row counts.
     */
    AjaxResult list(String uid);

    AjaxResult everyday(String uid);

    /**
     * Status change for a week record, with type passed alongside the record to choose which
     * change is made.
     */
    int updateStatus(AppUserWeekStudyRecord appUserWeekStudyRecord, Integer type);
}
