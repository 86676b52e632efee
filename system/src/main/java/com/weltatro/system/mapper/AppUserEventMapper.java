/*
 * Stores browsing events with standard create, read, update and delete by id, and aggregates them
 * by day. dailyVv and dailyUv return per-channel counts for a day string as AppUserEventVo rows.
 * dailyUser and dailyPlayCount take an AppUserEvent carrying the day and the channel.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserEvent;
import com.weltatro.system.domain.vo.AppUserEventVo;

import java.util.List;

/**
 * 用户课程浏览Mapper接口
 */
public interface AppUserEventMapper {
    AppUserEvent selectAppUserEventById(Long id);

    List<AppUserEvent> selectAppUserEventList(AppUserEvent appUserEvent);

    int insertAppUserEvent(AppUserEvent appUserEvent);

    int updateAppUserEvent(AppUserEvent appUserEvent);

    int deleteAppUserEventById(Long id);

    int deleteAppUserEventByIds(Long[] ids);

    /** 当日各渠道浏览次数 */
    List<AppUserEventVo> dailyVv(String day);

    /** 当日各渠道浏览人数 */
    List<AppUserEventVo> dailyUv(String day);

    /** 当日某渠道浏览过的用户uid */
    List<String> dailyUser(AppUserEvent appUserEvent);

    /** 当日某渠道播放次数 */
    int dailyPlayCount(AppUserEvent appUserEvent);
}
