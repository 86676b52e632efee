/*
 * Lists channels, using an AppChannel passed in as the query condition.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppChannel;

import java.util.List;

/**
 * 渠道Mapper接口
 */
public interface AppChannelMapper {
    List<AppChannel> selectAppChannelList(AppChannel appChannel);
}
