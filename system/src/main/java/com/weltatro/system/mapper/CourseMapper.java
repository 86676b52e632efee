package com.weltatro.system.mapper;

import com.weltatro.system.domain.Course;

/**
 * 课程Mapper接口
 */
public interface CourseMapper
{
    /** 查询课程 */
    public Course selectCourseById(Long id);
}
