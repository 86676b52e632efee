/*
 * Passes admin requests for recommended official accounts straight to their mapper, adding only
 * creation and update times. Each method makes one mapper call, and no state is kept between
 * calls.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppOfficialAccountRecommend;
import com.weltatro.system.mapper.AppOfficialAccountRecommendMapper;
import com.weltatro.system.service.IAppOfficialAccountRecommendService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 小程序公众号推荐Service业务层处理
 *
 */
@Service
public class AppOfficialAccountRecommendServiceImpl implements IAppOfficialAccountRecommendService {
    @Autowired
    private AppOfficialAccountRecommendMapper appOfficialAccountRecommendMapper;

    /**
     * 查询小程序公众号推荐
     *
     * @param id 小程序公众号推荐主键
     * @return 小程序公众号推荐
     */
    @Override
    public AppOfficialAccountRecommend selectAppOfficialAccountRecommendById(Long id) {
        // Looks up one recommendation by primary key through the mapper.
        return appOfficialAccountRecommendMapper.selectAppOfficialAccountRecommendById(id);
    }

    /**
     * 查询小程序公众号推荐列表
     *
     * @param appOfficialAccountRecommend 小程序公众号推荐
     * @return 小程序公众号推荐
     */
    @Override
    public List<AppOfficialAccountRecommend> selectAppOfficialAccountRecommendList(AppOfficialAccountRecommend appOfficialAccountRecommend) {
        // The caller's object is the filter as given; no status or delete defaults are forced
        // here, unlike the banner service.
        return appOfficialAccountRecommendMapper.selectAppOfficialAccountRecommendList(appOfficialAccountRecommend);
    }

    /**
     * 新增小程序公众号推荐
     *
     * @param appOfficialAccountRecommend 小程序公众号推荐
     * @return 结果
     */
    @Override
    public int insertAppOfficialAccountRecommend(AppOfficialAccountRecommend appOfficialAccountRecommend) {
        // Creation time is always set on the server, replacing any value in the request.
        appOfficialAccountRecommend.setCreateTime(DateUtils.getNowDate());
        return appOfficialAccountRecommendMapper.insertAppOfficialAccountRecommend(appOfficialAccountRecommend);
    }

    /**
     * 修改小程序公众号推荐
     *
     * @param appOfficialAccountRecommend 小程序公众号推荐
     * @return 结果
     */
    @Override
    public int updateAppOfficialAccountRecommend(AppOfficialAccountRecommend appOfficialAccountRecommend) {
        // Update time is set here so every edit is stamped whatever the caller sent.
        appOfficialAccountRecommend.setUpdateTime(DateUtils.getNowDate());
        return appOfficialAccountRecommendMapper.updateAppOfficialAccountRecommend(appOfficialAccountRecommend);
    }

    /**
     * 批量删除小程序公众号推荐
     *
     * @param ids 需要删除的小程序公众号推荐主键
     * @return 结果
     */
    @Override
    public int deleteAppOfficialAccountRecommendByIds(Long[] ids) {
        // Removes every row whose id is in the array, in one mapper call.
        return appOfficialAccountRecommendMapper.deleteAppOfficialAccountRecommendByIds(ids);
    }

    /**
     * 删除小程序公众号推荐信息
     *
     * @param id 小程序公众号推荐主键
     * @return 结果
     */
    @Override
    public int deleteAppOfficialAccountRecommendById(Long id) {
        // Single-row delete by primary key.
        return appOfficialAccountRecommendMapper.deleteAppOfficialAccountRecommendById(id);
    }
}
