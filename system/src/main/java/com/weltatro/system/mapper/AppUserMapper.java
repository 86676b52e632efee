package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUser;

import java.util.List;

/**
 * APP用户Mapper接口
 */
public interface AppUserMapper 
{
    /**
     * 查询APP用户
     * 
     * @param uid APP用户ID
     * @return APP用户
     */
    public AppUser selectAppUserByUid(String uid);

    /**
     * 查询APP用户列表
     * 
     * @param appUser APP用户
     * @return APP用户集合
     */
    public List<AppUser> selectAppUserList(AppUser appUser);

    /**
     * 新增APP用户
     * 
     * @param appUser APP用户
     * @return 结果
     */
    public int insertAppUser(AppUser appUser);

    /**
     * 修改APP用户
     * 
     * @param appUser APP用户
     * @return 结果
     */
    public int updateAppUser(AppUser appUser);

    /**
     * 删除APP用户
     * 
     * @param uid APP用户ID
     * @return 结果
     */
    public int deleteAppUserByUid(String uid);

    /**
     * 批量删除APP用户
     * 
     * @param uids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppUserByUids(String[] uids);

    AppUser selectAppUserByOpenId(String openId);

    List<AppUser> userSearch(String keyword);

    /**
     * Takes a List of uids, unlike deleteAppUserByUids, which takes an array.
     */
    List<AppUser> selectAppUserByUids(List<String> uids);

    AppUser selectAppUserByMobile(String mobile);

    /**
     * Takes an AppUser as the filter and returns only a number; totalRegisterAmount has the same
     * shape.
     */
    int newRegisterAmount(AppUser appUser);

    int totalRegisterAmount(AppUser appUser);

    /**
     * Matches extOpenId, a separate field from the openId used by selectAppUserByOpenId.
     */
    AppUser selectAppUserByExtOpenId(String extOpenId);
}
