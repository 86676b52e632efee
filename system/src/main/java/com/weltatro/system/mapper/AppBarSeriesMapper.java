package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBarSeries;

import java.util.List;

/**
 * 导航栏系列Mapper接口
 */
public interface AppBarSeriesMapper
{
    /** 查询导航栏系列列表 */
    public List<AppBarSeries> selectAppBarSeriesList(AppBarSeries appBarSeries);
}
