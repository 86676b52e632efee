/*
 * Lists shipping addresses, using an AppUserAddress passed in as the query condition.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserAddress;

import java.util.List;

/**
 * 用户收货地址Mapper接口
 */
public interface AppUserAddressMapper
{
    List<AppUserAddress> selectAppUserAddressList(AppUserAddress appUserAddress);
}
