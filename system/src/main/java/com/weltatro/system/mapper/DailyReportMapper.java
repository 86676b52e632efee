/*
 * Lists daily report rows, using a DailyReport as the condition, and inserts new ones; it offers
 * no update or delete.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.DailyReport;

import java.util.List;

/**
 * 渠道日报Mapper接口
 */
public interface DailyReportMapper {
    List<DailyReport> selectDailyReportList(DailyReport dailyReport);

    int insertDailyReport(DailyReport dailyReport);
}
