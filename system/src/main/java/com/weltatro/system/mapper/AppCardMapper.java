/*
 * Reads an activation card by its code and inserts or updates card rows; it offers no list or
 * delete.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppCard;

/**
 * 激活码Mapper接口
 */
public interface AppCardMapper
{
    public AppCard selectAppCardByCode(String code);

    public int insertAppCard(AppCard appCard);

    public int updateAppCard(AppCard appCard);
}
