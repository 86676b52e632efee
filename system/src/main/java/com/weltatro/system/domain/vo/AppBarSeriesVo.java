package com.weltatro.system.domain.vo;

import com.weltatro.system.domain.Course;

import lombok.Data;

import java.util.List;

/** 导航栏系列及其课程 */
@Data
public class AppBarSeriesVo {
    /** 标题 */
    private String title;
    /** 课程列表 */
    private List<Course> courseList;
}
