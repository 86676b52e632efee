package com.weltatro.system.service;

import com.weltatro.system.domain.AppBlockEveryday;

import java.util.List;

/**
 * 每日心语Service接口
 */
public interface IAppBlockEverydayService
{
    /** 查询已到展示日期的每日心语列表(新的在前) */
    public List<AppBlockEveryday> selectShownAppBlockEverydayList(AppBlockEveryday appBlockEveryday);
}
