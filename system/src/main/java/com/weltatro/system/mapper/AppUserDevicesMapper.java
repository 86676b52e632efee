/*
 * Tracks login devices: it reads one device by its code, inserts devices, and deletes by whichever
 * of uid and code is set.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserDevices;

/**
 * 用户登录设备Mapper接口
 */
public interface AppUserDevicesMapper
{
    AppUserDevices selectAppUserDevicesByCode(String code);

    int insertAppUserDevices(AppUserDevices appUserDevices);

    /** 按设置了的 uid / code 删除 */
    int deleteByUIdAndCode(AppUserDevices appUserDevices);
}
