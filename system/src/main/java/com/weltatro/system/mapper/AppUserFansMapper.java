package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserFans;

/**
 * 粉丝Mapper接口
 */
public interface AppUserFansMapper {
    /** 按条件统计关注关系数 */
    int selectAppUserFansCount(AppUserFans appUserFans);
}
