/*
 * Serves the home-page banner records: lookup by id, paged listing, insert, update and single or
 * batch delete, each passed to AppBlockBannerMapper. The listing also fills in display names for
 * each banner's target. It picks a Course, CourseWare, FmCourse, FmCourseWare or Topic by the
 * banner's targetType and reads it by targetId or targetAfterId. Insert stamps createTime and
 * update stamps updateTime before the mapper call; the remaining methods pass their arguments
 * straight through.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.system.domain.AppBlockBanner;
import com.weltatro.system.domain.Course;
import com.weltatro.system.domain.CourseWare;
import com.weltatro.system.domain.FmCourse;
import com.weltatro.system.domain.FmCourseWare;
import com.weltatro.system.domain.Topic;
import com.weltatro.system.mapper.AppBlockBannerMapper;
import com.weltatro.system.mapper.CourseMapper;
import com.weltatro.system.mapper.CourseWareMapper;
import com.weltatro.system.mapper.FmCourseMapper;
import com.weltatro.system.mapper.FmCourseWareMapper;
import com.weltatro.system.mapper.TopicMapper;
import com.weltatro.system.service.IAppBlockBannerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 首页轮播图Service业务层处理
 */
@Service
public class AppBlockBannerServiceImpl implements IAppBlockBannerService
{
    @Autowired
    private AppBlockBannerMapper appBlockBannerMapper;

    /**
     * These lookup mappers are only read from here, to get the titles that the list method copies
     * onto banners.
     */
    @Autowired
    private CourseMapper courseMapper;

    @Autowired
    private CourseWareMapper courseWareMapper;

    @Autowired
    private FmCourseMapper fmCourseMapper;

    @Autowired
    private FmCourseWareMapper fmCourseWareMapper;

    @Autowired
    private TopicMapper topicMapper;

    /**
     * 查询首页轮播图
     * 
     * @param id 首页轮播图主键
     * @return 首页轮播图
     */
    @Override
    public AppBlockBanner selectAppBlockBannerById(Long id)
    {
        return appBlockBannerMapper.selectAppBlockBannerById(id);
    }

    /**
     * 查询首页轮播图列表
     * 
     * @param appBlockBanner 首页轮播图
     * @return 首页轮播图
     */
    @Override
    public TableDataInfo selectAppBlockBannerList(AppBlockBanner appBlockBanner)
    {
        // startPage is called directly before the banner query, and getDataTable reads that
        // query's result, so both happen before the per-banner lookups in the loop below.
        PageUtils.startPage();
        List<AppBlockBanner> appBlockBanners = appBlockBannerMapper.selectAppBlockBannerList(appBlockBanner);
        TableDataInfo tableDataInfo = PageUtils.getDataTable(appBlockBanners);

        for(AppBlockBanner banner:appBlockBanners){
            // targetType is compared with == against int literals, which unboxes it, so a null
            // type would throw there; such banners are skipped and keep no target names.
            if(banner.getTargetType() == null)
                continue;
            // Types 0, 1 and 2 all treat targetId as a Course id; for example a type 2 banner gets
            // the course title as targetName and, below, a courseware title as targetAfterName.
            if(banner.getTargetType() == 0 || banner.getTargetType() == 1||banner.getTargetType() == 2){
                Course course = courseMapper.selectCourseById(banner.getTargetId());
                // A record that is not found leaves the name unset rather than failing the
                // listing; the same holds for every lookup below.
                if(course != null)
                    banner.setTargetName(course.getTitle());

                if(banner.getTargetType() == 1||banner.getTargetType() == 2){
                    // Only types 1 and 2 read targetAfterId, converted to Long for the courseware
                    // lookup; type 0 uses just the course.
                    CourseWare courseWare = courseWareMapper.selectCourseWareById(Long.valueOf(banner.getTargetAfterId()));
                    if(courseWare != null)
                        banner.setTargetAfterName(courseWare.getTitle());

                }
            }else if(banner.getTargetType() == 3){
                // Type 3 names only the FmCourse; type 4 below also adds the FmCourseWare found by
                // targetAfterId.
                FmCourse fmCourse = fmCourseMapper.selectFmCourseById(banner.getTargetId());
                if(fmCourse != null)
                    banner.setTargetName(fmCourse.getTitle());
            }else if(banner.getTargetType() == 4){
                FmCourse fmCourse = fmCourseMapper.selectFmCourseById(banner.getTargetId());
                if(fmCourse != null)
                    banner.setTargetName(fmCourse.getTitle());
                FmCourseWare fmCourseWare = fmCourseWareMapper.selectFmCourseWareById(Long.valueOf(banner.getTargetAfterId()));
                if(fmCourseWare != null)
                    banner.setTargetAfterName(fmCourseWare.getTitle());
            }else if(banner.getTargetType() == 5){
                // Type 5 treats targetId as a Topic id; any type outside 0 to 5 matches no branch
                // and is returned without names.
                Topic topic = topicMapper.selectTopicById(banner.getTargetId());
                if(topic != null)
                    banner.setTargetName(topic.getTitle());
            }
        }
        // The loop changed the banner objects themselves, which are the same objects that were
        // passed to getDataTable.
        return tableDataInfo;
    }

    /**
     * 新增首页轮播图
     * 
     * @param appBlockBanner 首页轮播图
     * @return 结果
     */
    @Override
    public int insertAppBlockBanner(AppBlockBanner appBlockBanner)
    {
        // createTime is taken from the server clock here, so any value sent by the caller is
        // overwritten.
        appBlockBanner.setCreateTime(DateUtils.getNowDate());
        return appBlockBannerMapper.insertAppBlockBanner(appBlockBanner);
    }

    /**
     * 修改首页轮播图
     * 
     * @param appBlockBanner 首页轮播图
     * @return 结果
     */
    @Override
    public int updateAppBlockBanner(AppBlockBanner appBlockBanner)
    {
        // updateTime is overwritten with the current time in the same way; createTime is not
        // touched by this method.
        appBlockBanner.setUpdateTime(DateUtils.getNowDate());
        return appBlockBannerMapper.updateAppBlockBanner(appBlockBanner);
    }

    /**
     * 批量删除首页轮播图
     * 
     * @param ids 需要删除的首页轮播图主键
     * @return 结果
     */
    @Override
    public int deleteAppBlockBannerByIds(Long[] ids)
    {
        return appBlockBannerMapper.deleteAppBlockBannerByIds(ids);
    }

    /**
     * 删除首页轮播图信息
     * 
     * @param id 首页轮播图主键
     * @return 结果
     */
    @Override
    public int deleteAppBlockBannerById(Long id)
    {
        return appBlockBannerMapper.deleteAppBlockBannerById(id);
    }
}
