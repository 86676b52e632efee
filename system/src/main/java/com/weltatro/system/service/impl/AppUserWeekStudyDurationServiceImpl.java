/*
 * Keeps one record per user and week holding a study count and a study duration, and reads back
 * the user's study rankings. Besides plain mapper-backed CRUD that stamps create and update times,
 * updateNum and updateDuration both look up the row for the user and DateUtils.getCurrentWeek().
 * Each then either raises the existing value or inserts a new row starting from the same step.
 * updateNum is reached from AppUserEventServiceImpl.insertAppUserEvent for events of target type
 * 0. userStudyStatistics merges two mapper ranking queries into one AppUserStudyVo.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppUserWeekStudyDuration;
import com.weltatro.system.domain.vo.AppUserStudyStatisticsVo;
import com.weltatro.system.domain.vo.AppUserStudyVo;
import com.weltatro.system.mapper.AppUserWeekStudyDurationMapper;
import com.weltatro.system.service.IAppUserWeekStudyDurationService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户学习时长与天数Service业务层处理
 * 
 */
@Service
public class AppUserWeekStudyDurationServiceImpl implements IAppUserWeekStudyDurationService
{
    @Autowired
    private AppUserWeekStudyDurationMapper appUserWeekStudyDurationMapper;

    /**
     * 查询用户学习时长与天数
     * 
     * @param id 用户学习时长与天数主键
     * @return 用户学习时长与天数
     */
    @Override
    public AppUserWeekStudyDuration selectAppUserWeekStudyDurationById(Long id)
    {
        return appUserWeekStudyDurationMapper.selectAppUserWeekStudyDurationById(id);
    }

    /**
     * 查询用户学习时长与天数列表
     * 
     * @param appUserWeekStudyDuration 用户学习时长与天数
     * @return 用户学习时长与天数
     */
    @Override
    public List<AppUserWeekStudyDuration> selectAppUserWeekStudyDurationList(AppUserWeekStudyDuration appUserWeekStudyDuration)
    {
        return appUserWeekStudyDurationMapper.selectAppUserWeekStudyDurationList(appUserWeekStudyDuration);
    }

    /**
     * 新增用户学习时长与天数
     * 
     * @param appUserWeekStudyDuration 用户学习时长与天数
     * @return 结果
     */
    @Override
    public int insertAppUserWeekStudyDuration(AppUserWeekStudyDuration appUserWeekStudyDuration)
    {
        appUserWeekStudyDuration.setCreateTime(DateUtils.getNowDate());
        return appUserWeekStudyDurationMapper.insertAppUserWeekStudyDuration(appUserWeekStudyDuration);
    }

    /**
     * 修改用户学习时长与天数
     * 
     * @param appUserWeekStudyDuration 用户学习时长与天数
     * @return 结果
     */
    @Override
    public int updateAppUserWeekStudyDuration(AppUserWeekStudyDuration appUserWeekStudyDuration)
    {
        appUserWeekStudyDuration.setUpdateTime(DateUtils.getNowDate());
        return appUserWeekStudyDurationMapper.updateAppUserWeekStudyDuration(appUserWeekStudyDuration);
    }

    /**
     * 批量删除用户学习时长与天数
     * 
     * @param ids 需要删除的用户学习时长与天数主键
     * @return 结果
     */
    @Override
    public int deleteAppUserWeekStudyDurationByIds(Long[] ids)
    {
        return appUserWeekStudyDurationMapper.deleteAppUserWeekStudyDurationByIds(ids);
    }

    /**
     * 删除用户学习时长与天数信息
     * 
     * @param id 用户学习时长与天数主键
     * @return 结果
     */
    @Override
    public int deleteAppUserWeekStudyDurationById(Long id)
    {
        return appUserWeekStudyDurationMapper.deleteAppUserWeekStudyDurationById(id);
    }

    @Override
    public void updateNum(String uid) {
        //查询是否有当前本周数据
        AppUserWeekStudyDuration appUserWeekStudyDuration = new AppUserWeekStudyDuration();
        appUserWeekStudyDuration.setUid(uid);
        // The week key comes from DateUtils.getCurrentWeek, so a new week starts a fresh row and
        // leaves earlier weeks' totals untouched.
        appUserWeekStudyDuration.setWeek(DateUtils.getCurrentWeek());
        List<AppUserWeekStudyDuration> appUserWeekStudyDurations = appUserWeekStudyDurationMapper.selectAppUserWeekStudyDurationList(appUserWeekStudyDuration);
        if(CollectionUtils.isNotEmpty(appUserWeekStudyDurations)){
            // If the query returns several rows for the user and week, only the first is raised.
            AppUserWeekStudyDuration currentWeekDuration = appUserWeekStudyDurations.get(0);
            currentWeekDuration.setStudyNum(currentWeekDuration.getStudyNum()+1);
            currentWeekDuration.setUpdateTime(new Date());
            appUserWeekStudyDurationMapper.updateAppUserWeekStudyDuration(currentWeekDuration);
        }else{
            // A new row starts at 1 and carries only uid, week, count and createTime. Its duration
            // is not set here.
            appUserWeekStudyDuration.setStudyNum(1);
            appUserWeekStudyDuration.setCreateTime(new Date());
            appUserWeekStudyDurationMapper.insertAppUserWeekStudyDuration(appUserWeekStudyDuration);
        }
    }

    @Override
    public void updateDuration(String uid) {
        //查询是否有当前本周数据
        AppUserWeekStudyDuration appUserWeekStudyDuration = new AppUserWeekStudyDuration();
        appUserWeekStudyDuration.setUid(uid);
        appUserWeekStudyDuration.setWeek(DateUtils.getCurrentWeek());
        List<AppUserWeekStudyDuration> appUserWeekStudyDurations = appUserWeekStudyDurationMapper.selectAppUserWeekStudyDurationList(appUserWeekStudyDuration);
        if(CollectionUtils.isNotEmpty(appUserWeekStudyDurations)){
            AppUserWeekStudyDuration currentWeekDuration = appUserWeekStudyDurations.get(0);
            // Each call adds a fixed 5 that depends on no argument, so a stored 20 becomes 25
            // after one call.
            currentWeekDuration.setStudyDuration(currentWeekDuration.getStudyDuration()+5);
            currentWeekDuration.setUpdateTime(new Date());
            appUserWeekStudyDurationMapper.updateAppUserWeekStudyDuration(currentWeekDuration);
        }else{
            // The first call in a week inserts a row with duration 5 and no study count set.
            appUserWeekStudyDuration.setStudyDuration(5);
            appUserWeekStudyDuration.setCreateTime(new Date());
            appUserWeekStudyDurationMapper.insertAppUserWeekStudyDuration(appUserWeekStudyDuration);
        }
    }

    @Override
    public AppUserStudyVo userStudyStatistics(String uid) {
        AppUserStudyVo appUserStudyVo = new AppUserStudyVo();
        //查询用户学习天数排名
        AppUserStudyStatisticsVo dayStatistics = appUserWeekStudyDurationMapper.studyDayNum(uid);
        //查询用户学习时长排名
        AppUserStudyStatisticsVo durationStatistics = appUserWeekStudyDurationMapper.studyDurationNum(uid);
        // Each half is filled only when its query returns a row. A user without data gets a VO
        // whose count, rank and total fields are left unset.
        if(dayStatistics != null){
            appUserStudyVo.setDayCount(dayStatistics.getCount());
            appUserStudyVo.setDayRank(dayStatistics.getRank());
            appUserStudyVo.setDayTotal(dayStatistics.getTotal());
        }
        if(durationStatistics != null){
            appUserStudyVo.setDuration(durationStatistics.getCount());
            appUserStudyVo.setDurationRank(durationStatistics.getRank());
            appUserStudyVo.setDurationTotal(durationStatistics.getTotal());
        }
        return appUserStudyVo;
    }
}
