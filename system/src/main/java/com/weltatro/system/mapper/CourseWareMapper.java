package com.weltatro.system.mapper;

import com.weltatro.system.domain.CourseWare;

import java.util.List;

/**
 * 课件Mapper接口
 */
public interface CourseWareMapper
{
    /** 查询课件 */
    public CourseWare selectCourseWareById(Long id);

    /** 按id批量查询课件 */
    public List<CourseWare> selectCourseWareByIds(List<Long> ids);
}
