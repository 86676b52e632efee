package com.weltatro.system.domain.vo;

import com.weltatro.system.domain.FmCourse;

import lombok.Data;

import java.util.List;

/** 导航栏FM系列及其课程 */
@Data
public class AppFmBarSeriesVo {
    /** 标题 */
    private String title;
    /** FM课程列表 */
    private List<FmCourse> courseList;
}
