package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserWeekStudyDuration;
import com.weltatro.system.domain.vo.AppUserStudyStatisticsVo;

import java.util.List;

/**
 * 上周学习时长Mapper接口
 */
public interface AppUserWeekStudyDurationMapper 
{
    /**
     * 查询上周学习时长
     * 
     * @param id 上周学习时长ID
     * @return 上周学习时长
     */
    public AppUserWeekStudyDuration selectAppUserWeekStudyDurationById(Long id);

    /**
     * 查询上周学习时长列表
     * 
     * @param appUserWeekStudyDuration 上周学习时长
     * @return 上周学习时长集合
     */
    public List<AppUserWeekStudyDuration> selectAppUserWeekStudyDurationList(AppUserWeekStudyDuration appUserWeekStudyDuration);

    /**
     * 新增上周学习时长
     * 
     * @param appUserWeekStudyDuration 上周学习时长
     * @return 结果
     */
    public int insertAppUserWeekStudyDuration(AppUserWeekStudyDuration appUserWeekStudyDuration);

    /**
     * 修改上周学习时长
     * 
     * @param appUserWeekStudyDuration 上周学习时长
     * @return 结果
     */
    public int updateAppUserWeekStudyDuration(AppUserWeekStudyDuration appUserWeekStudyDuration);

    /**
     * 删除上周学习时长
     * 
     * @param id 上周学习时长ID
     * @return 结果
     */
    public int deleteAppUserWeekStudyDurationById(Long id);

    /**
     * 批量删除上周学习时长
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppUserWeekStudyDurationByIds(Long[] ids);

    /**
     * Keyed by uid, not by the record id used by the other methods in this mapper, and returns a
     * statistics object rather than AppUserWeekStudyDuration rows.
     */
    AppUserStudyStatisticsVo studyDurationNum(String uid);

    /**
     * Same uid key and same result type as studyDurationNum, but a separate query.
     */
    AppUserStudyStatisticsVo studyDayNum(String uid);
}
