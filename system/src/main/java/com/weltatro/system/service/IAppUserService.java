/*
 * Declares the APP user operations: lookups and deletes by uid, keyword search, several
 * login-or-register paths that share LoginVo, binding of WeChat and mobile numbers, user views
 * that pair the caller's uid with another uid, and session and device lookups. Most non-CRUD calls
 * return an AjaxResult rather than a bare entity.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.vo.LoginVo;
import com.weltatro.system.domain.vo.MobileReq;
import com.weltatro.system.domain.vo.UserInfoVo;
import com.weltatro.system.domain.vo.UserVo;

import java.util.List;

/**
 * APP用户Service接口
 */
public interface IAppUserService 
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
     * Takes the caller's uid as well as the keyword, unlike the mapper's search, which takes only
     * the keyword.
     */
    AjaxResult userSearch(String uid,String keyword);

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
    public AjaxResult updateAppUser(AppUser appUser);

    /**
     * 批量删除APP用户
     * 
     * @param uids 需要删除的APP用户ID
     * @return 结果
     */
    public int deleteAppUserByUids(String[] uids);

    /**
     * 删除APP用户信息
     * 
     * @param uid APP用户ID
     * @return 结果
     */
    public int deleteAppUserByUid(String uid);

    /**
     * The three login-or-register calls share LoginVo and differ only in which field identifies
     * the user.
     */
    AjaxResult userLoginOrRegist(LoginVo loginVo);

    AjaxResult deviceLoginOrRegist(LoginVo loginVo);

    AjaxResult extOpenIdLoginOrRegister(LoginVo loginVo);

    AjaxResult wechartBind(LoginVo loginVo);


    AjaxResult mobileNoBind(String uid, String mobile);

    /**
     * In this and the next method, myUid is the viewer and otherUid the user being viewed.
     */
    UserInfoVo userInfo(String myUid,String otherUid);

    UserVo getUserInfoByUid(String myUid,String otherUid);

    /**
     * Takes a device code as well as the uid, while logout takes only the uid.
     */
    AjaxResult quit(String deviceCode,String uid);

    AjaxResult logout(String uid);

    AjaxResult deviceCode(String deviceCode);

    AjaxResult openId(String openId);

    AjaxResult updatePopNumber(String uid);

    AjaxResult getDateBydeviceCode(String deviceCode);

    AjaxResult getMobile(MobileReq mobileReq);

    /**
     * Has the same parameters as mobileNoBind.
     */
    AjaxResult bindPhone(String uid, String mobile);
}
