package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.AppNavigationBar;

import java.util.List;

/**
 * 小程序底部导航栏Service接口
 */
public interface IAppNavigationBarService
{
    /** 查询导航栏树列表 */
    public TableDataInfo selectAppNavigationBarList(AppNavigationBar appNavigationBar);

    /** 查询导航栏 */
    public AppNavigationBar selectAppNavigationBarById(Long id);

    /** 新增导航栏 */
    public int insertAppNavigationBar(AppNavigationBar appNavigationBar);

    /** 修改导航栏 */
    public int updateAppNavigationBar(AppNavigationBar appNavigationBar);

    /** 批量删除导航栏 */
    public int deleteAppNavigationBarByIds(Long[] ids);

    /** 删除导航栏 */
    public int deleteAppNavigationBarById(Long id);

    /** 按用户年级查询导航栏 */
    public List<AppNavigationBar> listByStatus(String uid);

    /** 查询子导航栏 */
    public List<AppNavigationBar> listByParentId(Long parentId);

    /** 导航栏下的系列课程 */
    public AjaxResult getChildrenTopic(Long id);
}
