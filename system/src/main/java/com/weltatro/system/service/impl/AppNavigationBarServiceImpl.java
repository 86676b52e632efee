/*
 * Serves the mini-program navigation bars: admin create, update and delete calls pass through to
 * the bar mapper with timestamps added, and several read paths build views from it. The paged list
 * returns top-level bars as a two-level tree. The per-user list picks top-level bars by the user's
 * grade band. The child list sends type "2" parents to every active type "7" bar. The topic lookup
 * gathers a bar's active series and their courses. No state is kept between calls beyond the
 * injected mappers.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.system.domain.AppBarSeries;
import com.weltatro.system.domain.AppNavigationBar;
import com.weltatro.system.domain.AppSeriesCourse;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.Course;
import com.weltatro.system.domain.FmCourse;
import com.weltatro.system.domain.vo.AppBarSeriesVo;
import com.weltatro.system.domain.vo.AppFmBarSeriesVo;
import com.weltatro.system.domain.vo.AppNavigationBarVo;
import com.weltatro.system.mapper.AppBarSeriesMapper;
import com.weltatro.system.mapper.AppNavigationBarMapper;
import com.weltatro.system.mapper.AppSeriesCourseMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.CourseMapper;
import com.weltatro.system.mapper.CourseWareMapper;
import com.weltatro.system.mapper.FmCourseMapper;
import com.weltatro.system.mapper.PublicUseLogMapper;
import com.weltatro.system.service.IAppNavigationBarService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 小程序底部导航栏Service业务层处理
 *
 */
@Service
public class AppNavigationBarServiceImpl implements IAppNavigationBarService {
    @Autowired
    private AppNavigationBarMapper appNavigationBarMapper;

    @Autowired
    private AppBarSeriesMapper appBarSeriesMapper;

    @Autowired
    private AppSeriesCourseMapper appSeriesCourseMapper;

    @Autowired
    private CourseMapper courseMapper;

    @Autowired
    private CourseWareMapper courseWareMapper;

    @Autowired
    private AppUserMapper appUserMapper;

    @Autowired
    private PublicUseLogMapper publicUseLogMapper;

    /**
     * Used only for type "7" bars in getChildrenTopic, where series courses are read as FM courses
     * instead of through courseMapper.
     */
    @Autowired
    private FmCourseMapper fmCourseMapper;
    /**
     * 查询小程序底部导航栏
     *
     * @param appNavigationBar 小程序底部导航栏
     * @return 小程序底部导航栏
     */
    @Override
    public TableDataInfo selectAppNavigationBarList(AppNavigationBar appNavigationBar) {
        // Forces the filter to top-level bars whatever parentId the caller sent; this changes the
        // caller's object as well.
        appNavigationBar.setParentId(Long.valueOf(0));
        // Paging is started just before the top-level query, so that query is the one meant to be
        // paged; the child queries in the loop below come after it.
        PageUtils.startPage();
        List<AppNavigationBar> appNavigationBars = appNavigationBarMapper.selectAppNavigationBarList(appNavigationBar);
        // Total and page info are taken from the entity list here, before the rows are swapped for
        // view objects below, so the total counts top-level bars only.
        TableDataInfo dataTable = PageUtils.getDataTable(appNavigationBars);


        List<AppNavigationBarVo> appNavigationBarVos = new ArrayList<>();
        for (AppNavigationBar parentBar : appNavigationBars) {
            AppNavigationBarVo parentBarVo = getAppNavigationBarVo(parentBar);

            // One extra query per parent on the page; children are fetched without any status or
            // delete filter added here.
            List<AppNavigationBar> childBars = appNavigationBarMapper.listByParentId(parentBar.getId());
            List<AppNavigationBarVo> barChildrenVos = getBarChildrenVos(childBars);
            // Only a non-empty child list is attached, so a parent with no children keeps whatever
            // children value a new view object starts with.
            if (barChildrenVos != null && barChildrenVos.size() > 0) {
                parentBarVo.setChildren(barChildrenVos);
            }
            appNavigationBarVos.add(parentBarVo);
        }
        // Rows become one view object per top-level bar, in query order, each carrying its
        // children.
        dataTable.setRows(appNavigationBarVos);
        return dataTable;
    }

    private AppNavigationBarVo getAppNavigationBarVo(AppNavigationBar appNavigationBar) {
        return getBarVo(appNavigationBar);
    }

    private List<AppNavigationBarVo> getBarChildrenVos(List<AppNavigationBar> appNavigationBars) {
        List<AppNavigationBarVo> barChildrenVos = new ArrayList<>();
        for (AppNavigationBar appNavigationBar : appNavigationBars) {
            AppNavigationBarVo barVo = getBarVo(appNavigationBar);
            barChildrenVos.add(barVo);
        }
        return barChildrenVos;
    }

    /**
     * Copies 17 fields one by one; any field not listed here, such as update time, does not reach
     * the tree, so a new field must be added here to appear in list results.
     */
    private AppNavigationBarVo getBarVo(AppNavigationBar appNavigationBar) {
        AppNavigationBarVo appNavigationBarVo  = new AppNavigationBarVo();
        appNavigationBarVo.setId(appNavigationBar.getId());
        appNavigationBarVo.setTitle(appNavigationBar.getTitle());
        appNavigationBarVo.setIcon(appNavigationBar.getIcon());
        appNavigationBarVo.setDefaultSelected(appNavigationBar.getDefaultSelected());
        appNavigationBarVo.setIconSelected(appNavigationBar.getIconSelected());
        appNavigationBarVo.setIconUnchecked(appNavigationBar.getIconUnchecked());
        appNavigationBarVo.setType(appNavigationBar.getType());
        appNavigationBarVo.setCreateTime(appNavigationBar.getCreateTime());
        appNavigationBarVo.setGradeType(appNavigationBar.getGradeType());
        appNavigationBarVo.setStatus(appNavigationBar.getStatus());
        appNavigationBarVo.setDel(appNavigationBar.getDel());
        appNavigationBarVo.setParentId(appNavigationBar.getParentId());
        appNavigationBarVo.setSort(appNavigationBar.getSort());
        appNavigationBarVo.setBigGrade(appNavigationBar.getBigGrade());
        appNavigationBarVo.setSubIcon(appNavigationBar.getSubIcon());
        appNavigationBarVo.setSubBgImg(appNavigationBar.getSubBgImg());
        appNavigationBarVo.setSubBgColor(appNavigationBar.getSubBgColor());
        return appNavigationBarVo;
    }

    /**
     * 查询小程序底部导航栏
     *
     * @param id 小程序底部导航栏主键
     * @return 小程序底部导航栏
     */
    @Override
    public AppNavigationBar selectAppNavigationBarById(Long id) {
        return appNavigationBarMapper.selectAppNavigationBarById(id);
    }

    /**
     * 新增小程序底部导航栏
     *
     * @param appNavigationBar 小程序底部导航栏
     * @return 结果
     */
    @Override
    public int insertAppNavigationBar(AppNavigationBar appNavigationBar) {
        // Creation time is always set on the server, overwriting any value the caller supplied.
        appNavigationBar.setCreateTime(DateUtils.getNowDate());
        return appNavigationBarMapper.insertAppNavigationBar(appNavigationBar);
    }

    /**
     * 修改小程序底部导航栏
     *
     * @param appNavigationBar 小程序底部导航栏
     * @return 结果
     */
    @Override
    public int updateAppNavigationBar(AppNavigationBar appNavigationBar) {
        // Update time is likewise set here rather than taken from the request.
        appNavigationBar.setUpdateTime(DateUtils.getNowDate());
        return appNavigationBarMapper.updateAppNavigationBar(appNavigationBar);
    }

    /**
     * 批量删除小程序底部导航栏
     *
     * @param ids 需要删除的小程序底部导航栏主键
     * @return 结果
     */
    @Override
    public int deleteAppNavigationBarByIds(Long[] ids) {
        // Deletes exactly the given ids; child bars whose parent is removed are not touched by
        // this call.
        return appNavigationBarMapper.deleteAppNavigationBarByIds(ids);
    }

    /**
     * 删除小程序底部导航栏信息
     *
     * @param id 小程序底部导航栏主键
     * @return 结果
     */
    @Override
    public int deleteAppNavigationBarById(Long id) {
        return appNavigationBarMapper.deleteAppNavigationBarById(id);
    }

    @Override
    public List<AppNavigationBar> listByStatus(String uid) {
        // An unknown uid leaves appUser null, and the grade then stays at its default of 0.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        Integer grade = 0;
        if (appUser != null) {
            grade = appUser.getGrade();
        }
        AppNavigationBar appNavigationBar = new AppNavigationBar();
        appNavigationBar.setStatus("0");
        appNavigationBar.setDel("0");
        appNavigationBar.setParentId(Long.valueOf(0));
        // The raw grade is passed as gradeType alongside the coarser bigGrade band below.
        appNavigationBar.setGradeType(grade);
        // Maps grade to a band: 0 gives "0", 1–6 give "1", 7–9 give "2", 10–12 give "3"; for
        // example grade 8 fails the first two tests and passes 6 < 8 <= 9, giving "2". A grade
        // below 0 or above 12 leaves bigGrade unset.
        if (grade == 0) {
            //出生阶段
            appNavigationBar.setBigGrade("0");
        } else if (grade > 0 && grade <=6) {
            //小学阶段
            appNavigationBar.setBigGrade("1");
        } else if (grade > 6 && grade <= 9) {
            //初中阶段
            appNavigationBar.setBigGrade("2");
        } else if (grade > 9 && grade <= 12) {
            //高中阶段
            appNavigationBar.setBigGrade("3");
        }
        // Query combines active status "0", not deleted "0", top level, gradeType and the band.
        return appNavigationBarMapper.listByGradeType(appNavigationBar);
    }

    @Override
    public List<AppNavigationBar> listByParentId(Long parentId) {
        // The parent is loaded first only to test its type.
        AppNavigationBar appNavigationBar = appNavigationBarMapper.selectAppNavigationBarById(parentId);
        // A type "2" parent does not list its own children; it returns every bar of type "7" with
        // status "0" and del "0", wherever those bars sit in the tree.
        if (appNavigationBar != null && appNavigationBar.getType().equals("2")) {
            AppNavigationBar fmBarQuery = new AppNavigationBar();
            fmBarQuery.setType("7");
            fmBarQuery.setDel("0");
            fmBarQuery.setStatus("0");
            return appNavigationBarMapper.selectAppNavigationBarList(fmBarQuery);
        } else {
            // Also reached when no bar has this id, giving the plain children of that id.
            return appNavigationBarMapper.listByParentId(parentId);
        }
    }



    @Override
    public AjaxResult getChildrenTopic(Long id) {
        // Successful responses carry the same two keys, appBarSeriesList and appNavigationBar, so
        // the client reads one shape.
        Map<String, Object> map = new HashMap<>();
        AppNavigationBar appNavigationBar = appNavigationBarMapper.selectAppNavigationBarById(id);
        if (appNavigationBar == null) {
            // An id with no bar gives an error result rather than an empty success.
            return AjaxResult.error("导航栏不存在");
        }
        AppBarSeries appBarSeries = new AppBarSeries();
        appBarSeries.setBarId(appNavigationBar.getId());
        appBarSeries.setStatus("0");
        appBarSeries.setDel("0");
        // Active, undeleted series of this bar; the same list feeds both course branches.
        List<AppBarSeries> barSeriesList = appBarSeriesMapper.selectAppBarSeriesList(appBarSeries);
        // Types 5, 6, 8, 11, 12, 13 and 14 go to the else branch with ordinary courses; inside
        // this branch only type 7 gets data, as FM courses, and any other type returns success
        // with no data.
        if (!appNavigationBar.getType().equals("5") && !appNavigationBar.getType().equals("6") && !appNavigationBar.getType().equals("8") && !appNavigationBar.getType().equals("11") && !appNavigationBar.getType().equals("12") && !appNavigationBar.getType().equals("13") && !appNavigationBar.getType().equals("14")) {
            if (appNavigationBar.getType().equals("7")) {
                List<AppFmBarSeriesVo> appBarSeriesVos = new ArrayList<>();
                for (AppBarSeries barSeries : barSeriesList) {
                    AppSeriesCourse appSeriesCourse = new AppSeriesCourse();
                    appSeriesCourse.setBarSeriesId(barSeries.getId());
                    appSeriesCourse.setStatus("0");
                    appSeriesCourse.setDel("0");
                    List<AppSeriesCourse> appSeriesCourses = appSeriesCourseMapper.selectAppSeriesCourseList(appSeriesCourse);
                    // Unlike the ordinary branch, the FM series view gets only its course list and
                    // no title.
                    AppFmBarSeriesVo appBarSeriesVo = new AppFmBarSeriesVo();
                    List<FmCourse> courseList = new ArrayList<>();
                    for (AppSeriesCourse seriesCourse : appSeriesCourses) {
                        // One lookup per linked course, so a series with n courses costs n
                        // queries.
                        FmCourse course = fmCourseMapper.selectFmCourseById(seriesCourse.getCourseId());
                        courseList.add(course);
                    }
                    appBarSeriesVo.setCourseList(courseList);
                    appBarSeriesVos.add(appBarSeriesVo);
                }
                map.put("appBarSeriesList", appBarSeriesVos);
                map.put("appNavigationBar", appNavigationBar);
                return AjaxResult.success(map);
            } else {
                // Types outside both course groups, e.g. "3", end here with an empty success.
                return AjaxResult.success();
            }
        } else {
            List<AppBarSeriesVo> appBarSeriesVos = new ArrayList<>();
            for (AppBarSeries barSeries : barSeriesList) {
                AppSeriesCourse appSeriesCourse = new AppSeriesCourse();
                appSeriesCourse.setBarSeriesId(barSeries.getId());
                appSeriesCourse.setStatus("0");
                appSeriesCourse.setDel("0");
                List<AppSeriesCourse> appSeriesCourses = appSeriesCourseMapper.selectAppSeriesCourseList(appSeriesCourse);
                AppBarSeriesVo appBarSeriesVo = new AppBarSeriesVo();
                // The series title is copied so the client can label each course group.
                appBarSeriesVo.setTitle(barSeries.getTitle());
                List<Course> courseList = new ArrayList<>();
                for (AppSeriesCourse seriesCourse : appSeriesCourses) {
                    Course course = courseMapper.selectCourseById(seriesCourse.getCourseId());
                    courseList.add(course);
                }
                appBarSeriesVo.setCourseList(courseList);
                appBarSeriesVos.add(appBarSeriesVo);
            }
            map.put("appBarSeriesList", appBarSeriesVos);
            map.put("appNavigationBar", appNavigationBar);
            return AjaxResult.success(map);
        }
    }
}
