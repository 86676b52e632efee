package com.weltatro.system.mapper;

import com.weltatro.system.domain.FmCourseWare;

/**
 * FM课件Mapper接口
 */
public interface FmCourseWareMapper
{
    /** 查询FM课件 */
    public FmCourseWare selectFmCourseWareById(Long id);
}
