package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBlockEveryday;

import java.util.List;

/**
 * 每日话题Mapper接口
 */
public interface AppBlockEverydayMapper 
{
    /**
     * 查询每日话题
     * 
     * @param id 每日话题ID
     * @return 每日话题
     */
    public AppBlockEveryday selectAppBlockEverydayById(Long id);

    /**
     * 查询每日话题列表
     * 
     * @param appBlockEveryday 每日话题
     * @return 每日话题集合
     */
    public List<AppBlockEveryday> selectAppBlockEverydayList(AppBlockEveryday appBlockEveryday);

    /**
     * Backs the service query documented as entries whose display date has been reached, newest
     * first.
     */
    public  List<AppBlockEveryday> selectShownAppBlockEverydayList(AppBlockEveryday appBlockEveryday);

    /**
     * 新增每日话题
     * 
     * @param appBlockEveryday 每日话题
     * @return 结果
     */
    public int insertAppBlockEveryday(AppBlockEveryday appBlockEveryday);

    /**
     * 修改每日话题
     * 
     * @param appBlockEveryday 每日话题
     * @return 结果
     */
    public int updateAppBlockEveryday(AppBlockEveryday appBlockEveryday);

    /**
     * 删除每日话题
     * 
     * @param id 每日话题ID
     * @return 结果
     */
    public int deleteAppBlockEverydayById(Long id);

    /**
     * 批量删除每日话题
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppBlockEverydayByIds(Long[] ids);

    /**
     * Returns a single entry, so the filter must match at most one row.
     */
    public AppBlockEveryday selectAppBlockEverydayByBarId(AppBlockEveryday appBlockEveryday);
}
