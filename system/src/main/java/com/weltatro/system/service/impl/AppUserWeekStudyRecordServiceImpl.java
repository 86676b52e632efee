/*
 * Builds a user's study dashboard for the current week and records their study status for each
 * item. list gathers block topic contents under the navigation bar matched to the user's grade,
 * plus experimental class topics from INewExperimentalClassTopicService. It stamps each content
 * with this week's recorded status, counts all items and completed ones into a rounded percentage,
 * and adds this week's duration row. updateStatus upserts one record keyed on uid, current week,
 * targetType and targetId: targetType 0 marks block topic contents and 1 marks experimental
 * contents, the same split list uses. The remaining CRUD methods pass straight through to the
 * record mapper.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppBlockEveryday;
import com.weltatro.system.domain.AppBlockTopic;
import com.weltatro.system.domain.AppBlockTopicContent;
import com.weltatro.system.domain.AppNavigationBar;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserWeekStudyDuration;
import com.weltatro.system.domain.AppUserWeekStudyRecord;
import com.weltatro.system.domain.NewExperimentalClassTopicContent;
import com.weltatro.system.domain.vo.AppBlockTopicVo;
import com.weltatro.system.domain.vo.AppUserStudyDurationVo;
import com.weltatro.system.domain.vo.NewExperimentalClassTopicVo;
import com.weltatro.system.mapper.AppBlockEverydayMapper;
import com.weltatro.system.mapper.AppBlockTopicContentMapper;
import com.weltatro.system.mapper.AppBlockTopicMapper;
import com.weltatro.system.mapper.AppNavigationBarMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.AppUserMomNotifyMapper;
import com.weltatro.system.mapper.AppUserWeekStudyDurationMapper;
import com.weltatro.system.mapper.AppUserWeekStudyRecordMapper;
import com.weltatro.system.service.IAppUserWeekStudyRecordService;
import com.weltatro.system.service.INewExperimentalClassTopicService;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 我在学习情况记录Service业务层处理
 *
 */
@Service
public class AppUserWeekStudyRecordServiceImpl implements IAppUserWeekStudyRecordService {
    @Autowired
    private AppUserWeekStudyRecordMapper appUserWeekStudyRecordMapper;
    @Autowired
    private AppUserMapper appUserMapper;
    @Autowired
    private AppNavigationBarMapper appNavigationBarMapper;
    @Autowired
    private AppBlockTopicMapper appBlockTopicMapper;
    @Autowired
    private AppBlockTopicContentMapper appBlockTopicContentMapper;
    @Autowired
    private AppUserWeekStudyDurationMapper appUserWeekStudyDurationMapper;
    @Autowired
    private AppUserMomNotifyMapper appUserMomNotifyMapper;
    @Autowired
    private AppBlockEverydayMapper appBlockEverydayMapper;
    @Autowired
    private INewExperimentalClassTopicService newExperimentalClassTopicService;

    /**
     * 查询我在学习情况记录
     *
     * @param id 我在学习情况记录ID
     * @return 我在学习情况记录
     */
    @Override
    public AppUserWeekStudyRecord selectAppUserWeekStudyRecordById(Long id) {
        return appUserWeekStudyRecordMapper.selectAppUserWeekStudyRecordById(id);
    }

    /**
     * 查询我在学习情况记录列表
     *
     * @param appUserWeekStudyRecord 我在学习情况记录
     * @return 我在学习情况记录
     */
    @Override
    public List<AppUserWeekStudyRecord> selectAppUserWeekStudyRecordList(AppUserWeekStudyRecord appUserWeekStudyRecord) {
        return appUserWeekStudyRecordMapper.selectAppUserWeekStudyRecordList(appUserWeekStudyRecord);
    }

    /**
     * 新增我在学习情况记录
     *
     * @param appUserWeekStudyRecord 我在学习情况记录
     * @return 结果
     */
    @Override
    public int insertAppUserWeekStudyRecord(AppUserWeekStudyRecord appUserWeekStudyRecord) {
        return appUserWeekStudyRecordMapper.insertAppUserWeekStudyRecord(appUserWeekStudyRecord);
    }

    /**
     * 修改我在学习情况记录
     *
     * @param appUserWeekStudyRecord 我在学习情况记录
     * @return 结果
     */
    @Override
    public int updateAppUserWeekStudyRecord(AppUserWeekStudyRecord appUserWeekStudyRecord) {
        // Only updates stamp updateTime here; inserts through insertAppUserWeekStudyRecord leave
        // timestamps to the caller.
        appUserWeekStudyRecord.setUpdateTime(DateUtils.getNowDate());
        return appUserWeekStudyRecordMapper.updateAppUserWeekStudyRecord(appUserWeekStudyRecord);
    }

    /**
     * 批量删除我在学习情况记录
     *
     * @param ids 需要删除的我在学习情况记录ID
     * @return 结果
     */
    @Override
    public int deleteAppUserWeekStudyRecordByIds(Long[] ids) {
        return appUserWeekStudyRecordMapper.deleteAppUserWeekStudyRecordByIds(ids);
    }

    /**
     * 删除我在学习情况记录信息
     *
     * @param id 我在学习情况记录ID
     * @return 结果
     */
    @Override
    public int deleteAppUserWeekStudyRecordById(Long id) {
        return appUserWeekStudyRecordMapper.deleteAppUserWeekStudyRecordById(id);
    }

    /**
     * The result is a success payload holding three keys: the block topic list, the experimental
     * topic list with statuses filled in, and a duration summary whose progress covers both lists
     * together.
     */
    @Override
    public AjaxResult list(String uid) {
        //课程总数
        int count = 0;
        //已完成课程总数
        int completeCount = 0;
        List<AppBlockTopicVo> appBlockTopicVos = new ArrayList<>();
        AppUserWeekStudyRecord appUserWeekStudyRecord = new AppUserWeekStudyRecord();
        appUserWeekStudyRecord.setUid(uid);
        // Records are filtered to the current week, so status earned in earlier weeks shows as
        // unlearned again.
        appUserWeekStudyRecord.setWeek(DateUtils.getCurrentWeek());
        // This week's records are loaded once and then searched in memory for every content item,
        // so each item costs one linear scan of this list.
        List<AppUserWeekStudyRecord> appUserWeekStudyRecords = appUserWeekStudyRecordMapper.selectAppUserWeekStudyRecordList(appUserWeekStudyRecord);
        AppNavigationBar appNavigationBar = getAppNavigationBar(uid);
        // When no navigation bar matches the user's grade, the block topic list stays empty and
        // its items add nothing to count, but experimental topics and duration are still filled.
        if (appNavigationBar != null) {
            AppBlockTopic appBlockTopic = new AppBlockTopic();
            appBlockTopic.setBarId(appNavigationBar.getId());
            appBlockTopic.setStatus("0");
            appBlockTopic.setDel("0");
            appBlockTopic.setCurrentTime(new Date());
            List<AppBlockTopic> appBlockTopics = appBlockTopicMapper.selectAppBlockTopicList(appBlockTopic);
            for (AppBlockTopic blockTopic : appBlockTopics) {
                AppBlockTopicVo appBlockTopicVo = new AppBlockTopicVo();
                appBlockTopicVo.setId(blockTopic.getId());
                appBlockTopicVo.setTitle(blockTopic.getTitle());
                appBlockTopicVo.setSort(blockTopic.getSort());
                appBlockTopicVo.setBgImg(blockTopic.getBgImg());
                List<AppBlockTopicContent> appBlockTopicContents = getAppBlockTopicContentList(blockTopic.getId());
                for (AppBlockTopicContent appBlockTopicContent : appBlockTopicContents) {
                    count++;
                    // The default of 0 (unlearned) is set first, so an item with no record this
                    // week still reports a status.
                    appBlockTopicContent.setStudyStatus(0);
                    // Matching needs targetType 0, so a type 1 record that shares the same id is
                    // never applied here; if several records match, the first one in the list
                    // wins.
                    Optional<AppUserWeekStudyRecord> first = appUserWeekStudyRecords.stream().filter(p -> p.getTargetId().equals(appBlockTopicContent.getId()) && p.getTargetType() == 0).findFirst();
                    if (first.isPresent()) {
                        AppUserWeekStudyRecord studyRecord = first.get();
                        //0=未学习,1=学习中,2=已学习
                        appBlockTopicContent.setStudyStatus(studyRecord.getType());
                        // Only status 2 raises completeCount, while status 1 shows on the item but
                        // adds no progress; for example, 8 items with 3 at status 2 and 2 at
                        // status 1 give percent(3, 8) = 37.5, which rounds to 38%.
                        if (studyRecord.getType() == 2) {
                            //完成课程数
                            completeCount++;
                        }
                    }
                }
                appBlockTopicVo.setAppBlockTopicContentList(appBlockTopicContents);
                appBlockTopicVos.add(appBlockTopicVo);
            }
        }
        // The contents inside the returned view objects are changed in place, so the statuses set
        // below appear in the newExperimentalClassTopicList entry of the response.
        List<NewExperimentalClassTopicVo> newExperimentalClassTopicVos = newExperimentalClassTopicService.homeInfo(uid);
        if (CollectionUtils.isNotEmpty(newExperimentalClassTopicVos)) {
            for (NewExperimentalClassTopicVo newExperimentalClassTopicVo : newExperimentalClassTopicVos) {
                List<NewExperimentalClassTopicContent> appBlockTopicContentList = newExperimentalClassTopicVo.getAppBlockTopicContentList();
                for (NewExperimentalClassTopicContent newExperimentalClassTopicContent : appBlockTopicContentList) {
                    count++;
                    newExperimentalClassTopicContent.setStudyStatus(0);
                    // Experimental contents are matched only against records with targetType 1,
                    // the value updateStatus stores for them.
                    Optional<AppUserWeekStudyRecord> first = appUserWeekStudyRecords.stream().filter(p -> p.getTargetId().equals(newExperimentalClassTopicContent.getId()) && p.getTargetType() == 1).findFirst();
                    if (first.isPresent()) {
                        AppUserWeekStudyRecord studyRecord = first.get();
                        //0=未学习,1=学习中,2=已学习
                        newExperimentalClassTopicContent.setStudyStatus(studyRecord.getType());
                        if (studyRecord.getType() == 2) {
                            //完成课程数
                            completeCount++;
                        }
                    }
                }
            }
        }
        AppUserStudyDurationVo appUserStudyDurationVo = new AppUserStudyDurationVo();
        appUserStudyDurationVo.setStudyDuration(0);
        appUserStudyDurationVo.setStudyNum(0);
        appUserStudyDurationVo.setStudyProgress("0%");
        // Progress spans both course sources because count and completeCount were added up across
        // both loops.
        appUserStudyDurationVo.setStudyProgress(percent(completeCount, count));
        AppUserWeekStudyDuration appUserWeekStudyDuration = new AppUserWeekStudyDuration();
        appUserWeekStudyDuration.setUid(uid);
        appUserWeekStudyDuration.setWeek(DateUtils.getCurrentWeek());
        List<AppUserWeekStudyDuration> appUserWeekStudyDurations = appUserWeekStudyDurationMapper.selectAppUserWeekStudyDurationList(appUserWeekStudyDuration);
        // Duration and study count stay 0 when no row exists for this week; if several rows match,
        // only the first is used.
        if (CollectionUtils.isNotEmpty(appUserWeekStudyDurations)) {
            AppUserWeekStudyDuration currentWeekDuration = appUserWeekStudyDurations.get(0);
            appUserStudyDurationVo.setStudyDuration(currentWeekDuration.getStudyDuration());
            appUserStudyDurationVo.setStudyNum(currentWeekDuration.getStudyNum());
        }
        // LinkedHashMap keeps the three keys in insertion order in the serialized response.
        Map map = new LinkedHashMap<String, Object>();
        map.put("appBlockTopicList", appBlockTopicVos);
        map.put("newExperimentalClassTopicList", newExperimentalClassTopicVos);
        map.put("appUserStudyDuration", appUserStudyDurationVo);
        return AjaxResult.success(map);
    }

    @Override
    public AjaxResult everyday(String uid) {
        // This uses the same grade-based bar lookup as list; with no matching bar the result is
        // success with no data.
        AppNavigationBar appNavigationBar = getAppNavigationBar(uid);
        if (appNavigationBar != null) {
            AppBlockEveryday appBlockEveryday = new AppBlockEveryday();
            appBlockEveryday.setBarId(appNavigationBar.getId());
            appBlockEveryday.setDel("0");
            appBlockEveryday.setStatus("0");
            return AjaxResult.success(appBlockEverydayMapper.selectAppBlockEverydayByBarId(appBlockEveryday));
        }
        return AjaxResult.success();
    }

    @Override
    public int updateStatus(AppUserWeekStudyRecord appUserWeekStudyRecord, Integer type) {
        // The lookup always uses the current week, so a week set on the argument is ignored when
        // searching for an existing row.
        AppUserWeekStudyRecord existingRecord = getAppUserWeekStudyRecord(appUserWeekStudyRecord);
        if (existingRecord != null) {
            // For an existing record only the type changes; the argument's other fields are not
            // copied over.
            existingRecord.setType(type);
            return appUserWeekStudyRecordMapper.updateAppUserWeekStudyRecord(existingRecord);
        } else {
            // A new row takes the current time, the current week and the user's grade at this
            // moment, falling back to 0 when the uid matches no user.
            appUserWeekStudyRecord.setCreateTime(DateUtils.getNowDate());
            appUserWeekStudyRecord.setWeek(DateUtils.getCurrentWeek());
            appUserWeekStudyRecord.setType(type);
            AppUser appUser = appUserMapper.selectAppUserByUid(appUserWeekStudyRecord.getUid());
            Integer grade = 0;
            if (appUser != null) {
                grade = appUser.getGrade();
            }
            appUserWeekStudyRecord.setGrade(grade);
            return appUserWeekStudyRecordMapper.insertAppUserWeekStudyRecord(appUserWeekStudyRecord);
        }
    }

    /**
     * 根据uid,week,targetType,targetId获取单条我在学习情况记录
     *
     * @param appUserWeekStudyRecord
     * @return
     */
    private AppUserWeekStudyRecord getAppUserWeekStudyRecord(AppUserWeekStudyRecord appUserWeekStudyRecord) {
        // A fresh query object keeps other fields of the argument out of the filter; the first
        // match is returned, or null when none exists.
        AppUserWeekStudyRecord query = new AppUserWeekStudyRecord();
        query.setUid(appUserWeekStudyRecord.getUid());
        query.setWeek(DateUtils.getCurrentWeek());
        query.setTargetType(appUserWeekStudyRecord.getTargetType());
        query.setTargetId(appUserWeekStudyRecord.getTargetId());
        List<AppUserWeekStudyRecord> appUserWeekStudyRecords = appUserWeekStudyRecordMapper.selectAppUserWeekStudyRecordList(query);
        if (CollectionUtils.isNotEmpty(appUserWeekStudyRecords)) {
            return appUserWeekStudyRecords.get(0);
        }
        return null;
    }

    /**
     * The user's grade selects the bar, with grade 0 used when the uid is unknown, and only bars
     * with type "1", del "0" and status "0" qualify. The first match is returned, or null when
     * none qualify.
     */
    private AppNavigationBar getAppNavigationBar(String uid) {
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        Integer grade = 0;
        if (appUser != null) {
            grade = appUser.getGrade();
        }
        AppNavigationBar appNavigationBar = new AppNavigationBar();
        appNavigationBar.setGradeType(grade);
        appNavigationBar.setType("1");
        appNavigationBar.setDel("0");
        appNavigationBar.setStatus("0");
        List<AppNavigationBar> appNavigationBars = appNavigationBarMapper.selectAppNavigationBarList(appNavigationBar);
        if (CollectionUtils.isNotEmpty(appNavigationBars)) {
            return appNavigationBars.get(0);
        }
        return null;
    }

    private List<AppBlockTopicContent> getAppBlockTopicContentList(Long blockTopicId) {
        //拿到专题下列表
        AppBlockTopicContent appBlockTopicContent = new AppBlockTopicContent();
        // Only contents with status "0" and del "0" under this topic are returned; their order is
        // whatever the mapper gives.
        appBlockTopicContent.setBlockTopicId(blockTopicId);
        appBlockTopicContent.setStatus("0");
        appBlockTopicContent.setDel("0");
        return appBlockTopicContentMapper.selectAppBlockTopicContentList(appBlockTopicContent);
    }

    /**
     * 计算百分比,四舍五入取整
     *
     * @param completed
     * @param total
     * @return
     */
    private static String percent(int completed, int total) {
        // The early return avoids division by zero when total is 0 and skips the arithmetic when
        // nothing is complete.
        if (completed == 0 || total == 0) {
            return "0%";
        }
        //已完成数量除以课程总数*100,
        double percentage = (double) completed / total * 100;
        //四舍五入取整
        int roundedPercentage = (int) Math.round(percentage);
        // Math.round rounds halves up, so 1 of 8 gives 12.5 and then 13%, while 2 of 3 gives 66.67
        // and then 67%.
        return roundedPercentage + "%";
    }
}
