package com.weltatro.system.mapper;

import com.weltatro.system.domain.FmCourse;

/**
 * FM课程Mapper接口
 */
public interface FmCourseMapper
{
    /** 查询FM课程 */
    public FmCourse selectFmCourseById(Long id);
}
