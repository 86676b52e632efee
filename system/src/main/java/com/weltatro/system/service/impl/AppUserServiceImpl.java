/*
 * Manages app user records and the login-or-register flows that create them. Each flow resolves a
 * uid and eid through UserRepo, keyed by WeChat openId, device code, external openId or an
 * AliGenie phone number. It then inserts or updates the local AppUser row and rebinds the device:
 * the user's old pairings are removed, then the device's old pairings, then one new AppUserDevices
 * row is inserted. Most user-returning methods pass the row through setAppUserAuth, which attaches
 * the auth aggregate and receiving address. Profile views add follower counts and a
 * follow-relationship code read from the fans tables.
 */
package com.weltatro.system.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.aliyun.aligenieiap_1_0.Client;
import com.aliyun.aligenieiap_1_0.models.GetPhoneNumberHeaders;
import com.aliyun.aligenieiap_1_0.models.GetPhoneNumberRequest;
import com.aliyun.aligenieiap_1_0.models.GetPhoneNumberResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.Common;
import com.aliyun.teautil.models.RuntimeOptions;
import com.weltatro.common.constant.BaseConstant;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.repo.UserRepo;
import com.weltatro.common.utils.ContentCheckUtil;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.common.utils.PinYinUtils;
import com.weltatro.common.utils.bean.BeanUtils;
import com.weltatro.system.domain.AppOrder;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserAddress;
import com.weltatro.system.domain.AppUserDevices;
import com.weltatro.system.domain.AppUserFans;
import com.weltatro.system.domain.JiheDevice;
import com.weltatro.system.domain.vo.AuthAggregateVo;
import com.weltatro.system.domain.vo.LoginVo;
import com.weltatro.system.domain.vo.MobileReq;
import com.weltatro.system.domain.vo.UserInfoVo;
import com.weltatro.system.domain.vo.UserVo;
import com.weltatro.system.mapper.AppUserAddressMapper;
import com.weltatro.system.mapper.AppUserDevicesMapper;
import com.weltatro.system.mapper.AppUserEventMapper;
import com.weltatro.system.mapper.AppUserFansMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.JiheDeviceMapper;
import com.weltatro.system.service.AuthService;
import com.weltatro.system.service.IAppOrderService;
import com.weltatro.system.service.IAppUserFansService;
import com.weltatro.system.service.IAppUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 用户信息Service业务层处理
 */
@Service
public class AppUserServiceImpl implements IAppUserService {
    private static final Logger log = LoggerFactory.getLogger(AppUserServiceImpl.class);

    @Autowired
    private AppUserMapper appUserMapper;

    @Autowired
    private UserRepo userRepo;

    @Autowired
    private AppUserDevicesMapper appUserDevicesMapper;

    @Autowired
    private AuthService authService;

    @Autowired
    private AppUserFansMapper appUserFansMapper;

    @Autowired
    private AppUserAddressMapper appUserAddressMapper;

    @Autowired
    private IAppUserFansService appUserFansService;

    @Autowired
    private JiheDeviceMapper jiheDeviceMapper;

    @Autowired
    private IAppOrderService appOrderService;

    @Autowired
    private AppUserEventMapper appUserEventMapper;

    /**
     * Read only by getMobile, which builds a new AliGenie client Config from these two values on
     * every call.
     */
    @Value("${aligenie.protocol}") private String genieProtocol;
    @Value("${aligenie.endpoint}") private String genieEndpoint;

    /**
     * Default avatar for gender 0. updateAppUser switches to it only when the stored avatar is
     * exactly the boy default.
     */
    private static final String USER_AVATAR_GIRL = "https://static.example/images/v3/girl.png";

    /**
     * Default avatar given to every user created by the login flows, all of which set gender 1.
     * updateAppUser switches back to it when gender becomes 1 and the stored avatar is exactly the
     * girl default.
     */
    private static final String USER_AVATAR_BOY = "https://static.example/images/v3/boy.png";

    /**
     * 查询用户信息
     *
     * @param uid 用户信息ID
     * @return 用户信息
     */
    @Override
    public AppUser selectAppUserByUid(String uid) {
        // A missing uid returns null without enrichment. A found row gets its auth and address
        // fields attached before it is returned.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        if (appUser != null) {
            setAppUserAuth(appUser);
        }
        return appUser;
    }

    /**
     * 查询用户信息列表
     *
     * @param appUser 用户信息
     * @return 用户信息
     */
    @Override
    public List<AppUser> selectAppUserList(AppUser appUser) {
        return appUserMapper.selectAppUserList(appUser);
    }

    /**
     * 搜索用户列表 - 分页
     *
     * @param uid
     * @param keyword
     * @return
     */
    @Override
    public AjaxResult userSearch(String uid, String keyword) {
        // Page settings are applied just before the query so that they govern userSearch. The
        // table's total is taken from the raw mapper result before its rows are replaced with view
        // objects.
        PageUtils.startPage();
        List<AppUser> appUsers = appUserMapper.userSearch(keyword);
        TableDataInfo dataTable = PageUtils.getDataTable(appUsers);

        List<UserInfoVo> userInfoVos = new ArrayList<>();
        for (AppUser appUser : appUsers) {
            // Each row costs one user lookup, two fan counts and up to two follow checks, all
            // relative to the caller's uid.
            UserInfoVo userInfoVo = this.userInfo(uid, appUser.getUid());
            userInfoVos.add(userInfoVo);
        }
        dataTable.setRows(userInfoVos);

        return AjaxResult.success(dataTable);
    }

    /**
     * 新增用户信息
     *
     * @param appUser 用户信息
     * @return 结果
     */
    @Override
    public int insertAppUser(AppUser appUser) {
        // The create time is stamped here, so callers need not set it.
        appUser.setCreateTime(DateUtils.getNowDate());
        return appUserMapper.insertAppUser(appUser);
    }

    /**
     * 修改用户信息
     *
     * @param appUser 用户信息
     * @return 结果
     */
    @Override
    public AjaxResult updateAppUser(AppUser appUser) {
        appUser.setUpdateTime(DateUtils.getNowDate());
        if (StringUtils.isNotBlank(appUser.getNickName())) {
            // A blank return from the content check means the nickname is rejected, and nothing is
            // written. Otherwise the checked text, which may differ from the input, is stored, and
            // pinyin and initial are derived from that checked text.
            String checkedNickName = ContentCheckUtil.textCheck(appUser.getNickName(), "nickname_detection");
            if (!StringUtils.isNotBlank(checkedNickName)) {
                return AjaxResult.warn("昵称检测不通过");
            }
            appUser.setNickName(checkedNickName);
            String pinyin = PinYinUtils.getPingYin(appUser.getNickName(), 1);
            appUser.setPinyin(pinyin);
            String initial = PinYinUtils.getFirstSpell(appUser.getNickName(), 1);
            appUser.setInitial(initial);
        }

        //未传头像时，若当前是另一性别的默认头像则按新性别切换默认头像
        if (StringUtils.isBlank(appUser.getAvatar())) {
            // Example: the request has gender 0 and no avatar, and the stored avatar is the boy
            // URL. The avatar becomes the girl URL. A custom avatar never matches either default,
            // so it is left unchanged.
            if (appUser.getGender() != null && appUser.getGender() == 0) {
                AppUser storedUser = appUserMapper.selectAppUserByUid(appUser.getUid());
                if (storedUser != null) {
                    if (USER_AVATAR_BOY.equals(storedUser.getAvatar())) {
                        appUser.setAvatar(USER_AVATAR_GIRL);
                    }
                }
            } else if (appUser.getGender() != null && appUser.getGender() == 1) {
                AppUser storedUser = appUserMapper.selectAppUserByUid(appUser.getUid());
                if (storedUser != null) {
                    if (USER_AVATAR_GIRL.equals(storedUser.getAvatar())) {
                        appUser.setAvatar(USER_AVATAR_BOY);
                    }
                }
            }
        }
        // The row is re-read after the update so the response reflects the stored state, not the
        // partial request object.
        appUserMapper.updateAppUser(appUser);
        AppUser updatedUser = appUserMapper.selectAppUserByUid(appUser.getUid());
        this.setAppUserAuth(updatedUser);
        return AjaxResult.success(updatedUser);
    }

    /**
     * 批量删除用户信息
     *
     * @param uids 需要删除的用户信息ID
     * @return 结果
     */
    @Override
    public int deleteAppUserByUids(String[] uids) {
        return appUserMapper.deleteAppUserByUids(uids);
    }

    /**
     * 删除用户信息信息
     *
     * @param uid 用户信息ID
     * @return 结果
     */
    @Override
    public int deleteAppUserByUid(String uid) {
        return appUserMapper.deleteAppUserByUid(uid);
    }

    /**
     * Three cases. If the openId is already known, only the device pairing is refreshed. If the
     * openId is new but the device is paired, the WeChat identity is attached to the device's
     * user, unless that user is missing or already has an openId; then a separate account is
     * resolved. If neither is known, an account is resolved and paired with the device.
     */
    @Override
    public AjaxResult userLoginOrRegist(LoginVo loginVo) {
        String unionId = loginVo.getUnionId();
        String openid = loginVo.getOpenId();
        // The openId lookup decides which branch runs. A hit skips all remote UserRepo calls.
        AppUser user = appUserMapper.selectAppUserByOpenId(openid);
        if (user == null) {
            AppUserDevices appUserDevices = appUserDevicesMapper.selectAppUserDevicesByCode(loginVo.getDeviceCode());
            if (appUserDevices != null) {
                log.info("扫码登录：" + loginVo.getDeviceCode());
                //设备已登录过，设备唯一性
                user = appUserMapper.selectAppUserByUid(appUserDevices.getUid());
                //设备登录的用户已绑定过微信 则注册新用户登录
                //已绑定微信则新用户登录，否则以该用户绑定微信信息
                if (user == null || StringUtils.isNotBlank(user.getWxOpenId())) {
                    // Reached when the device's stored user is gone or is already tied to another
                    // WeChat account. The login then proceeds as a separate account for this
                    // openId.
                    log.info("注册用户：" + loginVo.getDeviceCode());
                    user = new AppUser();
                    // wxLogin is tried first, and a null result falls back to wxRegister. If both
                    // return null, an error is returned before anything local changes.
                    Map<String, String> userMap = userRepo.wxLogin(loginVo.getChannelCode(), openid, unionId);
                    if (userMap != null) {
                        user.setEid(userMap.get("eid"));
                        user.setUid(userMap.get("uid"));
                    } else {
                        Map<String, String> registMap = userRepo.wxRegister(loginVo.getChannelCode(), openid, unionId);
                        log.info("register : {}", registMap);
                        if (registMap == null) {
                            log.info("注册失败");
                            return AjaxResult.error();
                        }
                        user.setUid(registMap.get("uid"));
                        user.setEid(registMap.get("eid"));
                    }
                    user.setWxOpenId(openid);
                    user.setWxUnionId(unionId);
                    user.setIsOnline(0);
                    // The remote account may already have a local row. In that case only the
                    // WeChat fields and online flag are updated. Otherwise a new row is inserted
                    // with defaults: gender 1, the boy avatar, and the eid as nickname.
                    AppUser existingUser = appUserMapper.selectAppUserByUid(user.getUid());
                    if (existingUser == null) {
                        user.setChannel(loginVo.getChannelCode());
                        user.setGrade(loginVo.getGrade());
                        user.setGender(1);
                        user.setAvatar(USER_AVATAR_BOY);
                        user.setNickName(user.getEid());
                        user.setCreateTime(new Date());
                        appUserMapper.insertAppUser(user);
                    } else {
                        appUserMapper.updateAppUser(user);
                    }
                    // Order matters. The user's earlier pairings are cleared first, then any
                    // pairing held by this device, and only then is the new pairing inserted.
                    this.deleteDevice(user.getUid());
                    this.deleteDeviceByCode(loginVo.getDeviceCode());
                    saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
                } else {
                    // The device's user has no openId yet, so the WeChat identity is attached to
                    // that same account. It is bound remotely by device code and also stored
                    // locally.
                    user.setWxUnionId(unionId);
                    user.setWxOpenId(openid);
                    user.setUpdateTime(new Date());
                    userRepo.wechartBind(appUserDevices.getCode(), openid, unionId);
                    if (!user.getChannel().equals(BaseConstant.KLXT_Jihe_CHANNEL_CODE)) {
                    }
                    user.setIsOnline(0);
                    appUserMapper.updateAppUser(user);
                }
            } else {
                //设备未登录过
                log.info("注册用户：" + loginVo.getDeviceCode());
                // Same resolution as the paired-device branch: login first, register as the
                // fallback, and defaults only for a uid with no local row.
                user = new AppUser();
                Map<String, String> userMap = userRepo.wxLogin(loginVo.getChannelCode(), openid, unionId);
                if (userMap != null) {
                    user.setEid(userMap.get("eid"));
                    user.setUid(userMap.get("uid"));
                } else {
                    Map<String, String> registMap = userRepo.wxRegister(loginVo.getChannelCode(), openid, unionId);
                    log.info("register : {}", registMap);
                    if (registMap == null) {
                        log.info("注册失败");
                        return AjaxResult.error();
                    }
                    user.setUid(registMap.get("uid"));
                    user.setEid(registMap.get("eid"));
                }
                user.setWxOpenId(openid);
                user.setWxUnionId(unionId);
                user.setIsOnline(0);
                AppUser existingUser = appUserMapper.selectAppUserByUid(user.getUid());
                if (existingUser == null) {
                    user.setChannel(loginVo.getChannelCode());
                    user.setGrade(loginVo.getGrade());
                    user.setGender(1);
                    user.setAvatar(USER_AVATAR_BOY);
                    user.setNickName(user.getEid());
                    if (!user.getChannel().equals(BaseConstant.KLXT_Jihe_CHANNEL_CODE)) {
                    }
                    user.setCreateTime(new Date());
                    appUserMapper.insertAppUser(user);
                } else {
                    appUserMapper.updateAppUser(user);
                }
                if (!BaseConstant.KLXT_Jihe_CHANNEL_CODE.equals(user.getChannel())) {
                }
                this.deleteDevice(user.getUid());
                this.deleteDeviceByCode(loginVo.getDeviceCode());
                saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
            }
        } else {
            //微信已注册用户
            if (StringUtils.isNotBlank(loginVo.getDeviceCode())) {
                //删除用户之前登录设备
                this.deleteDevice(user.getUid());
                //删除设备之前登录用户
                this.deleteDeviceByCode(loginVo.getDeviceCode());
                //登录设备记录保存
                saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
                // The online flag is reset only when a device code is supplied. Without one, the
                // stored user is returned unchanged.
                user.setIsOnline(0);
                appUserMapper.updateAppUser(user);
            }
        }
        // Every successful branch reaches this point, so the response always carries the auth
        // aggregate and address fields.
        setAppUserAuth(user);
        log.info("user info : {}", JSON.toJSONString(user));
        return AjaxResult.success(user);
    }

    /**
     * Logs in by device code. A device already paired to an existing user returns that user.
     * Otherwise the device code serves as the remote key: a login hit with a local row reuses that
     * row, and any other case inserts a new local row. Each success path may grant VIP days
     * through giveDeviceVipDays.
     */
    @Override
    public AjaxResult deviceLoginOrRegist(LoginVo loginVo) {
        //创维白名单的需要验证白名单
        if (BaseConstant.KLXT_CHUANGWEI_CHANNEL_CODE.equals(loginVo.getChannelCode()) && StringUtils.isNotBlank(loginVo.getDeviceCode())) {
            // For this channel, only devices listed with status 0 may log in. An unlisted device
            // gets error 801 before any lookup or write.
            JiheDevice jiheDevice1 = new JiheDevice();
            jiheDevice1.setDeviceCode(loginVo.getDeviceCode());
            //0-未激活 1-已激活
            jiheDevice1.setStatus(0);
            List<JiheDevice> jiheDevices = jiheDeviceMapper.selectJiheDeviceList(jiheDevice1);
            if (CollectionUtils.isEmpty(jiheDevices)) {
                //不在名单
                return AjaxResult.error(801, "该设备未加入白名单");
            }
        }
        AppUser user = new AppUser();
        AppUserDevices appUserDevices = appUserDevicesMapper.selectAppUserDevicesByCode(loginVo.getDeviceCode());
        // A pairing whose user row no longer exists is treated the same as no pairing.
        AppUser deviceUser = appUserDevices == null ? null : appUserMapper.selectAppUserByUid(appUserDevices.getUid());
        if (deviceUser != null) {
            //已登录过，登录之前的用户
            user = deviceUser;
            setAppUserAuth(user);
            user.setIsOnline(0);
            appUserMapper.updateAppUser(user);
            // May grant VIP days and re-enrich the user, so the returned object can include new
            // auth data.
            this.giveDeviceVipDays(loginVo, user);
            log.info("deviceLoginOrRegist : {}", JSON.toJSONString(user));
            return AjaxResult.success(user);
        }
        // Login by device-code key. If the remote account exists but has no local row, control
        // falls through to the insert below with the uid and eid from login.
        Map<String, String> userMap = userRepo.userKeyLogin(loginVo.getChannelCode(), loginVo.getDeviceCode());
        if (userMap != null) {
            log.info("登录 login : {}", userMap);
            user.setEid(userMap.get("eid"));
            user.setUid(userMap.get("uid"));
            AppUser appUser = appUserMapper.selectAppUserByUid(userMap.get("uid"));
            if (appUser != null) {
                this.deleteDevice(user.getUid());
                this.deleteDeviceByCode(loginVo.getDeviceCode());
                saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
                setAppUserAuth(appUser);
                appUser.setIsOnline(0);
                appUserMapper.updateAppUser(appUser);
                this.giveDeviceVipDays(loginVo, appUser);
                log.info("deviceLoginOrRegist1 : {}", JSON.toJSONString(user));
                return AjaxResult.success(appUser);
            }
        } else {
            // Only reached when userKeyLogin returns null. A null registration result ends the
            // call with an error.
            Map<String, String> registMap = userRepo.userKeyRegister(loginVo.getChannelCode(), loginVo.getDeviceCode());
            log.info("注册 register : {}", registMap);
            if (registMap == null) {
                log.info("注册失败");
                return AjaxResult.error();
            }
            user.setUid(registMap.get("uid"));
            user.setEid(registMap.get("eid"));
        }
        // The insert always applies the defaults: gender 1, the boy avatar, the eid as nickname,
        // and channel and grade from the request.
        this.deleteDevice(user.getUid());
        this.deleteDeviceByCode(loginVo.getDeviceCode());
        user.setChannel(loginVo.getChannelCode());
        user.setGrade(loginVo.getGrade());
        user.setGender(1);
        user.setAvatar(USER_AVATAR_BOY);
        user.setNickName(user.getEid());
        user.setCreateTime(new Date());
        appUserMapper.insertAppUser(user);
        // The user is enriched before the device row is saved and before any VIP grant.
        // giveDeviceVipDays re-enriches it if it grants days.
        setAppUserAuth(user);
        saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
        this.giveDeviceVipDays(loginVo, user);
        log.info("deviceLoginOrRegist2 : {}", JSON.toJSONString(user));
        return AjaxResult.success(user);

    }

    /**
     * Unlike the WeChat flow, registration is tried before login. An empty map from register is
     * treated like null and triggers userKeyLogin with the same external openId. If both calls are
     * empty, an error is returned.
     */
    @Override
    public AjaxResult extOpenIdLoginOrRegister(LoginVo loginVo) {
        String extOpenId = loginVo.getExtOpenId();
        AppUser user = appUserMapper.selectAppUserByExtOpenId(extOpenId);
        if (user == null) {
            user = new AppUser();
            Map<String, String> userInfo = userRepo.userKeyRegister(loginVo.getChannelCode(), loginVo.getExtOpenId());
            log.info("userKeyRegister userInfo: {}", userInfo);
            if (org.springframework.util.CollectionUtils.isEmpty(userInfo)) {
                //注册失败，可能已存在，走登录逻辑
                userInfo = userRepo.userKeyLogin(loginVo.getChannelCode(), loginVo.getExtOpenId());
                if (org.springframework.util.CollectionUtils.isEmpty(userInfo)) {
                    return AjaxResult.error();
                }
            }
            user.setEid(userInfo.get("eid"));
            user.setUid(userInfo.get("uid"));
            user.setExtOpenId(extOpenId);
            user.setIsOnline(0);
            AppUser existingUser = appUserMapper.selectAppUserByUid(user.getUid());
            if (existingUser == null) {
                user.setChannel(loginVo.getChannelCode());
                user.setGrade(loginVo.getGrade());
                user.setGender(1);
                user.setAvatar(USER_AVATAR_BOY);
                user.setNickName(user.getEid());
                user.setCreateTime(new Date());
                appUserMapper.insertAppUser(user);
            } else {
                appUserMapper.updateAppUser(user);
                // The full row is reloaded so the later updateAppUser and the response carry all
                // stored columns, not just the few set here.
                user = appUserMapper.selectAppUserByUid(user.getUid());
            }
        }
        // Rebinding runs for both known and new external users. The two delete helpers skip a
        // blank argument, but the insert has no such check.
        this.deleteDevice(user.getUid());
        this.deleteDeviceByCode(loginVo.getDeviceCode());
        saveAppUserDevice(user.getUid(), loginVo.getDeviceCode(), loginVo.getPlatform());
        user.setIsOnline(0);
        appUserMapper.updateAppUser(user);
        setAppUserAuth(user);
        log.info("user info : {}", JSON.toJSONString(user));
        return AjaxResult.success(user);
    }

    /**
     * 盒子亲情卡赠送会员天数
     *
     * @param loginVo 登录信息
     * @param user    用户信息
     */
    private void giveDeviceVipDays(LoginVo loginVo, AppUser user) {
        log.info("StringUtils.isNotBlank(loginReq.getExtraOpenId()): {},{}", StringUtils.isNotBlank(loginVo.getDeviceCode()),
                JSON.toJSONString(loginVo));
        //基合和创维渠道去判断是否需要增加会员天数
        if ((BaseConstant.KLXT_Jihe_CHANNEL_CODE.equals(loginVo.getChannelCode()) || BaseConstant.KLXT_CHUANGWEI_CHANNEL_CODE.equals(loginVo.getChannelCode())) && StringUtils.isNotBlank(loginVo.getDeviceCode())) {
            // Applies only to the Jihe and Chuangwei channels with a device code. The first
            // status-0 device row is used. Days are granted only if that row has no uid yet and
            // has not expired. Writing the uid after a grant is what stops later logins from
            // granting again.
            String serialNo = loginVo.getDeviceCode();
            log.info("serialNo: {}", serialNo);
            JiheDevice jiheDevice1 = new JiheDevice();
            jiheDevice1.setDeviceCode(serialNo);
            jiheDevice1.setStatus(0);
            List<JiheDevice> jiheDevices = jiheDeviceMapper.selectJiheDeviceList(jiheDevice1);
            if (CollectionUtils.isNotEmpty(jiheDevices)) {
                JiheDevice jiheDevice = jiheDevices.get(0);
                if (Objects.nonNull(jiheDevice) && StringUtils.isBlank(jiheDevice.getUid())) {
                    long nowTime = new Date().getTime();
                    long expireTime = jiheDevice.getExpireTime().getTime();
                    log.info("nowTime: {}", nowTime);
                    log.info("expireTime: {}", expireTime);
                    //未过期
                    if (expireTime > nowTime) {
                        long intervalMilli = (expireTime - nowTime);
                        // 天
                        String days = String.valueOf(intervalMilli / (60 * 60 * 24 * 1000));
                        log.info("days: {}", days);
                        AppOrder appOrder = appOrderService.giveVipDay(user.getUid(), loginVo.getChannelCode(), loginVo.getChannelCode() + "渠道送" + days + "天会员", Integer.parseInt(days));
                        if (appOrder != null) {
                            // The device is claimed only when giveVipDay returns an order. If it
                            // returns null, the row stays unclaimed, so a later login can try
                            // again.
                            jiheDevice.setUid(user.getUid());
                            jiheDevice.setActivateTime(new Date());
                            jiheDeviceMapper.updateJiheDevice(jiheDevice);
                            log.info("jiheDevice: {}", jiheDevice);
                        }
                        // Re-enrichment runs whenever the device was unexpired, whether or not the
                        // order was created.
                        setAppUserAuth(user);
                    }

                }
            }
        }
    }

    /**
     * 扫码绑定微信
     *
     * @param loginVo
     * @return
     */
    @Override
    public AjaxResult wechartBind(LoginVo loginVo) {
        // Every rejection is returned as success with a map holding a string code. Code 602 means
        // the device or its user was not found, and 603 means the openId is already used by some
        // user. Callers must inspect the inner code.
        AppUserDevices appUserDevices = appUserDevicesMapper.selectAppUserDevicesByCode(loginVo.getDeviceCode());
        if (appUserDevices == null) {
            Map map = new HashMap<>();
            map.put("code", "602");
            map.put("msg", "未找到用户");
            return AjaxResult.success(map);
        }
        AppUser appUser = appUserMapper.selectAppUserByUid(appUserDevices.getUid());
        if (appUser == null) {
            Map map = new HashMap<>();
            map.put("code", "602");
            map.put("msg", "未找到用户");
            return AjaxResult.success(map);
        }
        AppUser boundUser = appUserMapper.selectAppUserByOpenId(loginVo.getOpenId());
        if (boundUser != null) {
            Map map = new HashMap<>();
            map.put("code", "603");
            map.put("msg", "微信号已绑定过用户");
            return AjaxResult.success(map);
        }
        appUser.setWxOpenId(loginVo.getOpenId());
        appUser.setWxUnionId(loginVo.getUnionId());
        appUserMapper.updateAppUser(appUser);
        this.setAppUserAuth(appUser);
        return AjaxResult.success(appUser);
    }

    @Override
    public AjaxResult mobileNoBind(String uid, String mobile) {
        // A mobile number can be set only once per user. Both conflict checks return error 601,
        // and only the message text differs.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        if (Objects.isNull(appUser)) {
            return AjaxResult.error();
        }
        if (StringUtils.isNotBlank(appUser.getMobile())) {
            return AjaxResult.error(601, "该用户已绑定手机号");
        }
        //判断手机号是否已绑定用户
        AppUser mobileMember = appUserMapper.selectAppUserByMobile(mobile);
        if (Objects.nonNull(mobileMember)) {
            return AjaxResult.error(601, "该手机号已绑定用户");
        }

        appUser.setMobile(mobile);
        appUserMapper.updateAppUser(appUser);
        this.setAppUserAuth(appUser);
        return AjaxResult.success(appUser);
    }

    @Override
    public UserInfoVo userInfo(String myUid, String otherUid) {
        // Returns null when otherUid has no row. getUserInfoByUid relies on this null check, and
        // userSearch adds whatever this returns.
        UserInfoVo userInfoVo = new UserInfoVo();
        AppUser appUser = appUserMapper.selectAppUserByUid(otherUid);
        if (appUser == null) {
            return null;
        }
        userInfoVo.setUid(appUser.getUid());
        userInfoVo.setEid(appUser.getEid());
        userInfoVo.setAvatar(appUser.getAvatar());
        userInfoVo.setNickName(appUser.getNickName());
        userInfoVo.setIsOnline(appUser.getIsOnline());
        AppUserFans fansQuery = new AppUserFans();
        fansQuery.setUid(appUser.getUid());
        // Fans count is the number of rows whose uid is this user. Interest count below is the
        // number of rows whose fansId is this user.
        int fansCount = appUserFansMapper.selectAppUserFansCount(fansQuery);
        userInfoVo.setFansCount(fansCount);

        AppUserFans interestQuery = new AppUserFans();
        interestQuery.setFansId(appUser.getUid());
        int interestCount = appUserFansMapper.selectAppUserFansCount(interestQuery);
        userInfoVo.setInterestCount(interestCount);
        // interestStatus codes: 0 means no follow either way, 1 means myUid follows otherUid, 2
        // means mutual, and 3 means only otherUid follows myUid. Example: only otherUid follows
        // myUid, so the first check is false and the second is true, giving 3.
        userInfoVo.setInterestStatus(0);
        Boolean interest = appUserFansService.isInterest(myUid, otherUid);
        if (interest) {
            userInfoVo.setInterestStatus(1);//myUid 已关注 otherUid
            Boolean otherInterest = appUserFansService.isInterest(otherUid, myUid);
            if (otherInterest) {
                userInfoVo.setInterestStatus(2);//myUid 互相关注 otherUid
            }
        } else {
            Boolean otherInterest = appUserFansService.isInterest(otherUid, myUid);
            if (otherInterest) {
                userInfoVo.setInterestStatus(3);//otherUid 已关注 myUid
            }
        }
        return userInfoVo;
    }

    @Override
    public UserVo getUserInfoByUid(String myUid, String otherUid) {
        // The null check on userInfo's result guards the second user read below. That read
        // supplies fields UserInfoVo lacks: gender, grade and area.
        UserInfoVo userInfoVo = userInfo(myUid, otherUid);
        if (userInfoVo != null) {
            UserVo userVo = new UserVo();
            BeanUtils.copyBeanProp(userVo, userInfoVo);
            AppUser appUser = appUserMapper.selectAppUserByUid(otherUid);
            userVo.setGender(appUser.getGender());
            userVo.setGrade(appUser.getGrade());
            userVo.setIsOnline(appUser.getIsOnline());
            userVo.setArea(appUser.getArea());
            return userVo;
        }
        return null;
    }

    /**
     * 退出登录
     *
     * @param deviceCode
     * @param uid
     * @return
     */
    @Override
    public AjaxResult quit(String deviceCode, String uid) {
        // Setting isOnline to 1 is the marker that deviceCode reads as "login needed". Every login
        // path here sets it back to 0.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        appUser.setIsOnline(1);
        appUserMapper.updateAppUser(appUser);
        return AjaxResult.success();
    }

    /**
     * 登出
     *
     * @param uid
     * @return
     */
    @Override
    public AjaxResult logout(String uid) {
        return AjaxResult.success();
    }

    /**
     * 是否需要登录
     *
     * @param deviceCode
     * @return
     */
    @Override
    public AjaxResult deviceCode(String deviceCode) {
        // An empty success, with no data, means the device must log in. This happens when the
        // device is unpaired, its user is gone, or the user has quit. Otherwise the user is
        // returned with the pairing's create time as its device date.
        AppUserDevices appUserDevices = appUserDevicesMapper.selectAppUserDevicesByCode(deviceCode);
        if (appUserDevices != null) {
            AppUser appUser = appUserMapper.selectAppUserByUid(appUserDevices.getUid());
            if (appUser == null || Objects.equals(appUser.getIsOnline(), 1)) {
                return AjaxResult.success();
            }
            appUser.setAppUserDevicesDate(appUserDevices.getCreateTime());
            setAppUserAuth(appUser);
            return AjaxResult.success(appUser);
        }
        return AjaxResult.success();
    }

    /**
     * 根据微信openId获取用户
     *
     * @param openId
     * @return
     */
    @Override
    public AjaxResult openId(String openId) {
        // A miss is reported as success carrying the 602 map, not as an error.
        AppUser appUser = appUserMapper.selectAppUserByOpenId(openId);
        if (appUser == null) {
            Map map = new HashMap<>();
            map.put("code", "602");
            map.put("msg", "未找到用户");
            return AjaxResult.success(map);
        }
        this.setAppUserAuth(appUser);
        return AjaxResult.success(appUser);
    }

    @Override
    public AjaxResult updatePopNumber(String uid) {
        // The counter is decremented by one only while it is positive, so it stops at zero. A
        // missing user still yields success with null data.
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        if (appUser != null) {
            if (appUser.getPopNumber() > 0) {
                appUser.setPopNumber(appUser.getPopNumber() - 1);
                appUserMapper.updateAppUser(appUser);
                return AjaxResult.success(appUser);
            }
        }
        return AjaxResult.success(appUser);
    }

    @Override
    public AjaxResult getDateBydeviceCode(String deviceCode) {
        // Returns the raw pairing record, whose create time was set by saveAppUserDevice, or empty
        // success if there is none.
        AppUserDevices appUserDevices = appUserDevicesMapper.selectAppUserDevicesByCode(deviceCode);
        if (appUserDevices != null) {
            return AjaxResult.success(appUserDevices);
        }
        return AjaxResult.success();
    }

    @Override
    public AjaxResult getMobile(MobileReq mobileReq) {
        // 访问令牌不写入日志
        PropertyFilter tokenFilter = (object, name, value) -> !"accessToken".equals(name);
        log.info("getMobile param : {}", JSON.toJSONString(mobileReq, tokenFilter));
        Config config = new Config();
        config.protocol = genieProtocol;
        config.endpoint = genieEndpoint;
        try {
            Client client = new Client(config);
            GetPhoneNumberHeaders getPhoneNumberHeaders = new GetPhoneNumberHeaders();
            getPhoneNumberHeaders.xAcsAligenieAccessToken = mobileReq.getAccessToken();

            // Both user and device are identified by openId strings encoded with the request's
            // package name as key. The access token travels only in the request headers.
            GetPhoneNumberRequest.GetPhoneNumberRequestUserInfo requestUserInfo = new GetPhoneNumberRequest.GetPhoneNumberRequestUserInfo().setId(mobileReq.getUserOpenId()).setIdType("OPEN_ID").setEncodeType("PACKAGE_NAME").setEncodeKey(mobileReq.getPackageName());
            GetPhoneNumberRequest.GetPhoneNumberRequestDeviceInfo deviceInfo = new GetPhoneNumberRequest.GetPhoneNumberRequestDeviceInfo().setId(mobileReq.getDeviceOpenId()).setIdType("OPEN_ID").setEncodeType("PACKAGE_NAME").setEncodeKey(mobileReq.getPackageName());

            GetPhoneNumberRequest getPhoneNumberRequest = new GetPhoneNumberRequest().setUserInfo(requestUserInfo).setDeviceInfo(deviceInfo);

            GetPhoneNumberResponse phoneNumberResponse = client.getPhoneNumberWithOptions(getPhoneNumberRequest, getPhoneNumberHeaders, new RuntimeOptions());
            String phoneNumber = phoneNumberResponse.getBody().getPhoneNumber();
            // An existing local row with this phone number is reused as it is. Its channel and
            // grade are not updated from the request.
            AppUser dbUser = appUserMapper.selectAppUserByMobile(phoneNumber);
            if (Objects.isNull(dbUser)) {
                ApiResult apiResult = userRepo.registerByMobile(phoneNumber, mobileReq.getChannel());
                Map<String, String> userInfo = (Map<String, String>) apiResult.getData();
                // A failed registration with code 430 is taken to mean the number is already
                // registered remotely, so the flow logs in instead. A failed login ends with an
                // error.
                if (!apiResult.getSuccess() && Objects.equals(apiResult.getCode(), 430)) {
                    //已注册 登录
                    ApiResult loginResult = userRepo.loginByMobile(phoneNumber, mobileReq.getChannel());
                    if (!loginResult.getSuccess()) {
                        return AjaxResult.error();
                    }
                    userInfo = (Map<String, String>) loginResult.getData();
                }
                dbUser = new AppUser();
                dbUser.setUid(userInfo.get("uid"));
                dbUser.setEid(userInfo.get("eid"));
                dbUser.setMobile(phoneNumber);
                dbUser.setChannel(mobileReq.getChannel());
                dbUser.setGrade(mobileReq.getGrade());
                dbUser.setGender(1);
                dbUser.setAvatar(USER_AVATAR_BOY);
                dbUser.setNickName(userInfo.get("eid"));
                dbUser.setCreateTime(new Date());
                appUserMapper.insertAppUser(dbUser);
            }
            // Device rebinding and enrichment run for both new and existing phone users, in the
            // same order as the other login flows.
            this.deleteDevice(dbUser.getUid());
            this.deleteDeviceByCode(mobileReq.getDeviceCode());
            this.setAppUserAuth(dbUser);
            saveAppUserDevice(dbUser.getUid(), mobileReq.getDeviceCode(), mobileReq.getPlatform());

            log.info("Response = mobile:{}，", phoneNumber);
            return AjaxResult.success(dbUser);
        } catch (TeaException err) {
            log.error("Response = err:{}，", err.toString());

            if (!Common.empty(err.code) && !Common.empty(err.message)) {
                log.error(err.getMessage());
                return AjaxResult.error();
            }
        } catch (Exception ex) {
            // Any other exception is wrapped so it is logged like a TeaException. Every exception
            // path ends in AjaxResult.error(), either inside a catch or at the final return.
            TeaException err = new TeaException(ex.getMessage(), ex);
            log.error("Response = err:{}，", err.toString());
            if (!Common.empty(err.code) && !Common.empty(err.message)) {
                log.error(err.getMessage());
                return AjaxResult.error();
            }
        }
        return AjaxResult.error();
    }

    @Override
    public AjaxResult bindPhone(String uid, String phone) {
        // Same rules as mobileNoBind, but failures carry only a message with no numeric code, and
        // the returned user is not enriched.
        if (StringUtils.isBlank(uid) || StringUtils.isBlank(phone)) {
            return AjaxResult.error();
        }
        AppUser member = appUserMapper.selectAppUserByUid(uid);
        if (Objects.isNull(member)) {
            return AjaxResult.error("未找到用户");
        }
        if (StringUtils.isNotBlank(member.getMobile())) {
            return AjaxResult.error("该用户已绑定手机号");
        }
        //判断手机号是否已绑定用户
        AppUser mobileMember = appUserMapper.selectAppUserByMobile(phone);
        if (Objects.nonNull(mobileMember)) {
            return AjaxResult.error("该手机号已绑定用户");
        }

        member.setMobile(phone);
        appUserMapper.updateAppUser(member);
        return AjaxResult.success(member);
    }

    /**
     * Mutates the given user in place and returns the same object; callers rely on the mutation.
     * The receiving contact fields come from the first element of the address list in the order
     * the mapper returns it. Without addresses, those fields keep whatever they held before.
     */
    private AppUser setAppUserAuth(AppUser appUser) {
        AuthAggregateVo auth = authService.getAuthList(appUser.getUid());
        appUser.setAuthAggregate(auth);

        AppUserAddress appUserAddress = new AppUserAddress();
        appUserAddress.setUid(appUser.getUid());
        List<AppUserAddress> appUserAddresses = appUserAddressMapper.selectAppUserAddressList(appUserAddress);
        if (CollectionUtils.isNotEmpty(appUserAddresses)) {
            AppUserAddress latestAddress = appUserAddresses.get(0);
            appUser.setReceiveMobile(latestAddress.getMobile());
            appUser.setReceiveAddress(latestAddress.getDetailedAddress());
            appUser.setReceiveName(latestAddress.getName());
        }
        return appUser;
    }

    //清除用户登陆过的设备
    private void deleteDevice(String uid) {
        // A blank uid is skipped, so the mapper is only called with a uid criterion set.
        if (StringUtils.isNotBlank(uid)) {
            AppUserDevices appUserDevices = new AppUserDevices();
            appUserDevices.setUid(uid);
            appUserDevicesMapper.deleteByUIdAndCode(appUserDevices);
        }
    }

    //清除设备上回登陆过的用户
    private void deleteDeviceByCode(String code) {
        // A blank code is skipped. This is why flows with no device code delete nothing by code.
        if (StringUtils.isNotBlank(code)) {
            AppUserDevices appUserDevices = new AppUserDevices();
            appUserDevices.setCode(code);
            appUserDevicesMapper.deleteByUIdAndCode(appUserDevices);
        }
    }

    //设备记录保存
    private void saveAppUserDevice(String uid, String deviceCode, Integer platform) {
        // The create time stamped here is what deviceCode and getDateBydeviceCode report as the
        // pairing date.
        AppUserDevices appUserDevices = new AppUserDevices();
        appUserDevices.setUid(uid);
        appUserDevices.setCode(deviceCode);
        appUserDevices.setPlatform(platform);
        appUserDevices.setCreateTime(new Date());
        appUserDevicesMapper.insertAppUserDevices(appUserDevices);
    }
}
