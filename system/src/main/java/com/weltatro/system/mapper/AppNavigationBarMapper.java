package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppNavigationBar;

import java.util.List;

/**
 * 导航条Mapper接口
 */
public interface AppNavigationBarMapper 
{
    /**
     * 查询导航条
     * 
     * @param id 导航条ID
     * @return 导航条
     */
    public AppNavigationBar selectAppNavigationBarById(Long id);

    /**
     * 查询导航条列表
     * 
     * @param appNavigationBar 导航条
     * @return 导航条集合
     */
    public List<AppNavigationBar> selectAppNavigationBarList(AppNavigationBar appNavigationBar);

    /**
     * 新增导航条
     * 
     * @param appNavigationBar 导航条
     * @return 结果
     */
    public int insertAppNavigationBar(AppNavigationBar appNavigationBar);

    /**
     * 修改导航条
     * 
     * @param appNavigationBar 导航条
     * @return 结果
     */
    public int updateAppNavigationBar(AppNavigationBar appNavigationBar);

    /**
     * 删除导航条
     * 
     * @param id 导航条ID
     * @return 结果
     */
    public int deleteAppNavigationBarById(Long id);

    /**
     * 批量删除导航条
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppNavigationBarByIds(Long[] ids);

    /**
     * Takes a whole AppNavigationBar as the filter, like selectAppNavigationBarList, but it is a
     * separate query, so changing one does not change the other.
     */
    List<AppNavigationBar> listByGradeType(AppNavigationBar appNavigationBar);

    /**
     * Filters on a single parentId rather than on an entity; how a null parentId matches depends
     * on the mapped query.
     */
    List<AppNavigationBar> listByParentId(Long parentId);
}
