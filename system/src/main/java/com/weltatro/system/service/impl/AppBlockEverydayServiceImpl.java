/*
 * A thin service that passes the caller's filter object unchanged to AppBlockEverydayMapper. The
 * show-date filtering and newest-first ordering named by the interface are left entirely to that
 * mapper query.
 */
package com.weltatro.system.service.impl;

import com.weltatro.system.domain.AppBlockEveryday;
import com.weltatro.system.mapper.AppBlockEverydayMapper;
import com.weltatro.system.service.IAppBlockEverydayService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 每日心语Service业务层处理
 */
@Service
public class AppBlockEverydayServiceImpl implements IAppBlockEverydayService
{
    @Autowired
    private AppBlockEverydayMapper appBlockEverydayMapper;

    @Override
    public List<AppBlockEveryday> selectShownAppBlockEverydayList(AppBlockEveryday appBlockEveryday)
    {
        return appBlockEverydayMapper.selectShownAppBlockEverydayList(appBlockEveryday);
    }
}
