/*
 * Serves the app's user endpoints under /app/user. These cover profile reads and edits, device,
 * WeChat and third-party login or registration, phone binding, SMS verification codes, and
 * sign-out and account endpoints. Most handlers take the caller's uid from a request header and
 * let the user service build the response. The WeChat flows share getWXJsCode2session, which
 * exchanges a client code for an openid and unionid. Phone binding depends on sendSms having
 * stored a code in Redis under a prefix-plus-mobile key for three minutes. phoneNumber first
 * obtains an access token and then calls the WeChat phone-number API.
 */
package com.weltatro.web.controller.user;

import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.constant.BaseConstant;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.SmsUtil;
import com.weltatro.common.utils.http.HttpUtils;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.vo.CheckMobileReq;
import com.weltatro.system.domain.vo.LoginVo;
import com.weltatro.system.domain.vo.MobileReq;
import com.weltatro.system.service.IAppUserService;
import com.weltatro.system.service.WxInterfaceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * C端用户信息表; 前端控制器
 * </p>
 *
 */
@CommonApi
@Api(tags = "用户管理")
@RestController
@RequestMapping("/app/user")
public class UserController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserController.class);


    @Value("${wx.login.secret}")
    private String secret;

    @Value("${wx.login.appid}")
    private String appId;

    /**
     * A URL template whose {APPID}, {SECRET} and {CODE} placeholders are filled in by
     * getWXJsCode2session.
     */
    @Value("${wx.code2SessionUrl}") private String code2SessionUrl;

    @Autowired
    private IAppUserService appUserService;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private WxInterfaceService wxInterfaceService;

    /**
     * A template with an {ACCESS_TOKEN} placeholder, which phoneNumber fills in on each call.
     */
    @Value("${wx.getuserphonenumber}")
    String userPhoneNumberUrl;

    @ApiOperation(value = "获取用户信息", notes = "获取用户信息")
    @GetMapping()
    public AjaxResult getInfo(@RequestHeader(name = "uid") String uid) {
        return AjaxResult.success(appUserService.selectAppUserByUid(uid));
    }

    @ApiOperation(value = "通过deviceCode获取用户信息", notes = "通过deviceCode获取用户信息")
    @GetMapping("/deviceCode/{deviceCode}")
    public AjaxResult deviceCode(@PathVariable("deviceCode") String deviceCode) {
        // The service returns a complete AjaxResult, including its own error cases, so it is
        // passed through unwrapped.
        return appUserService.deviceCode(deviceCode);
    }


    @ApiOperation(value = "通过deviceCode获取用户信息", notes = "通过deviceCode获取用户信息")
    @GetMapping("/getDate/{deviceCode}")
    public AjaxResult getDateBydeviceCode(@PathVariable("deviceCode") String deviceCode) {
        return appUserService.getDateBydeviceCode(deviceCode);
    }


    @ApiOperation(value = "通过openId获取用户信息", notes = "通过openId获取用户信息")
    @GetMapping("/code/{code}")
    public AjaxResult openId(@PathVariable("code") String code) {
        // The code is exchanged with WeChat first, and only the resolved openid reaches the
        // service.
        JSONObject wxJsCode2session = getWXJsCode2session(code);
        String wechatId = wxJsCode2session.getString("openid");
        String unionId = wxJsCode2session.getString("unionid");
        System.out.println("unionId : " + unionId + "；" + "unionId : " + unionId);
        // Both ids must be non-blank. A code for which WeChat returns an openid but no unionid is
        // still rejected with 701.
        if (StringUtils.isBlank(unionId) || StringUtils.isBlank(wechatId)) {
            return AjaxResult.error("701", "openId为空");
        }
        return appUserService.openId(wechatId);
    }


    @ApiOperation(value = "获取用户信息", notes = "获取用户信息")
    @GetMapping("/{otherUid}")
    public AjaxResult getInfoByUid(@RequestHeader(name = "uid") String uid, @PathVariable("otherUid") String otherUid) {
        // The caller's uid is passed alongside the target uid, so the service can shape the result
        // by who is asking.
        return AjaxResult.success(appUserService.getUserInfoByUid(uid, otherUid));
    }

    @ApiOperation(value = "朋友搜索", notes = "朋友搜索")
    @GetMapping("/list")
    public AjaxResult list(@RequestHeader(name = "uid") String uid, String search) {
        return appUserService.userSearch(uid, search);
    }

    @ApiOperation(value = "修改用户信息", notes = "修改用户信息")
    @PutMapping()
    public AjaxResult edit(@RequestHeader(name = "uid") String uid, @RequestBody AppUser appUser) {
        // The header uid replaces any uid in the body, which limits the update to the caller's own
        // account.
        appUser.setUid(uid);
        return appUserService.updateAppUser(appUser);
    }

    @ApiOperation(value = "登录/注册", notes = "登录/注册")
    @PostMapping("/loginRegist")
    public AjaxResult loginRegist(@RequestHeader("channelCode") String channelCode, @RequestBody LoginVo loginVo) {
        log.info("loginVo : " + loginVo);
        // The code is checked before any WeChat request is made, so a blank code costs no remote
        // call.
        if (StringUtils.isBlank(loginVo.getCode())) {
            return AjaxResult.error("701", "code为空");
        }
        JSONObject wxJsCode2session = getWXJsCode2session(loginVo.getCode());
        String wechatId = wxJsCode2session.getString("openid");
        String unionId = wxJsCode2session.getString("unionid");
        System.out.println("unionId : " + unionId + "；" + "unionId : " + wechatId);
        if (StringUtils.isBlank(unionId) || StringUtils.isBlank(wechatId)) {
            return AjaxResult.error("701", "openId为空");
        }
        loginVo.setOpenId(wechatId);
        loginVo.setUnionId(unionId);
        // A channelCode in the body takes precedence, and the header value is used only when the
        // body's is blank. For example, body "" with header "A" gives "A".
        if (StringUtils.isNotBlank(loginVo.getChannelCode())) {
            loginVo.setChannelCode(loginVo.getChannelCode());
        } else {
            loginVo.setChannelCode(channelCode);
        }
        return appUserService.userLoginOrRegist(loginVo);
    }

    @ApiOperation(value = "游客登录/注册", notes = "游客登录/注册")
    @PostMapping("/visitorLoginRegist")
    public AjaxResult visitorLoginRegister(@RequestHeader("channelCode") String channelCode, @RequestBody LoginVo loginVo) {
        // Visitor login needs only a deviceCode. No WeChat exchange happens here.
        if (StringUtils.isBlank(loginVo.getDeviceCode())) {
            return AjaxResult.error("701", "deviceCode为空");
        }
        if (StringUtils.isNotBlank(loginVo.getChannelCode())) {
            loginVo.setChannelCode(loginVo.getChannelCode());
        } else {
            loginVo.setChannelCode(channelCode);
        }
        return appUserService.deviceLoginOrRegist(loginVo);
    }


    @ApiOperation(value = "三方登录/注册", notes = "三方登录/注册")
    @PostMapping("/registerExtOpenId")
    public AjaxResult registerExtOpenId(@RequestHeader("channelCode") String channelCode, @RequestBody LoginVo loginVo) {

        if (StringUtils.isBlank(loginVo.getExtOpenId())) {
            return AjaxResult.error("701", "extOpenId为空");
        }

        if (StringUtils.isBlank(loginVo.getDeviceCode())) {
            return AjaxResult.error("701", "deviceCode为空");
        }
        // Unlike the two flows above, the header channelCode always overwrites the body's value
        // here.
        loginVo.setChannelCode(channelCode);
        return appUserService.extOpenIdLoginOrRegister(loginVo);
    }


    @ApiOperation(value = "绑定微信号", notes = "绑定微信接口")
    @PostMapping(value = "/bindWx")
    public AjaxResult wechartBind(@RequestHeader("uid") String uid, @RequestBody LoginVo loginVo) {
        //校验code
        if (StringUtils.isBlank(loginVo.getCode())) {
            return AjaxResult.error("701", "code为空");
        }
        log.info("bindWx : " + loginVo);
        JSONObject wxJsCode2session = getWXJsCode2session(loginVo.getCode());
        String wechatId = wxJsCode2session.getString("openid");
        String unionId = wxJsCode2session.getString("unionid");
        loginVo.setOpenId(wechatId);
        loginVo.setUnionId(unionId);
        // The uid comes from the header, so the resolved WeChat ids are bound to the calling
        // account.
        loginVo.setUid(uid);
        return appUserService.wechartBind(loginVo);
    }

    @ApiOperation(value = "获取手机号验证码", notes = "获取手机号验证码")
    @GetMapping(value = "/verificationCode/{mobileNo}")
    public AjaxResult verificationCode(@PathVariable("mobileNo") String mobileNo) {
        return sendSms(mobileNo);
    }

    @ApiOperation(value = "绑定手机号", notes = "绑定手机号")
    @PostMapping("/mobileNo/bind")
    public AjaxResult mobileNoBind(@RequestHeader("uid") String uid, @RequestBody CheckMobileReq bindReq) {
        String code = bindReq.getCode();
        String mobile = bindReq.getMobile();
        if (StringUtils.isBlank(code) || StringUtils.isBlank(mobile)) {
            return AjaxResult.error("参数错误");
        }
        // The key is built exactly as sendSms writes it, with the prefix plus the mobile number.
        // The codes are compared as exact strings.
        String cacheCode = redisTemplate.opsForValue().get(BaseConstant.VERIFICATION_CODE_PREFIX + mobile);
        // A missing or expired code gives a generic error, while a wrong code gives 601. This
        // keeps the two cases distinguishable to the client.
        if (StringUtils.isBlank(cacheCode)) {
            return AjaxResult.error();
        }
        if (!Objects.equals(code, cacheCode)) {
            return AjaxResult.error(601, "验证码错误");
        }
        return appUserService.mobileNoBind(uid, bindReq.getMobile());
    }

    @ApiOperation(value = "退出登录", notes = "退出登录")
    @GetMapping(value = "/quit")
    public AjaxResult quit(String deviceCode, @RequestHeader("uid") String uid) {
        log.info("quit deviceCode : {}", deviceCode);
        return appUserService.quit(deviceCode, uid);
    }

    @ApiOperation(value = "注销账号", notes = "注销账号")
    @GetMapping(value = "/logout")
    public AjaxResult logout(@RequestHeader("uid") String uid) {
        log.info("logoff : {}", uid);
        return appUserService.logout(uid);
    }

    @ApiOperation(value = "更新弹框次数", notes = "更新弹框次数")
    @GetMapping(value = "/updatePopNumber")
    public AjaxResult updatePopNumber(@RequestHeader("uid") String uid) {
        log.info("updatePopNumber : {}", uid);
        return appUserService.updatePopNumber(uid);
    }

    @ApiOperation(value = "天猫精灵获取手机号", notes = "天猫精灵获取手机号")
    @PostMapping(value = "/getTMMobile")
    public AjaxResult getMobile(@RequestBody MobileReq mobileReq) {
        log.info("getTMMobile : {}", mobileReq);
        return appUserService.getMobile(mobileReq);
    }

    @ApiOperation(value = "绑定手机号", notes = "绑定手机号")
    @PostMapping(value = "/bindMobile")
    public AjaxResult registerByMobile(@RequestHeader("uid") String uid, @RequestBody CheckMobileReq userMobileBindReq) {
        log.info("bindMobile param ： {}", JSONObject.toJSON(userMobileBindReq));
        String cacheCode = redisTemplate.opsForValue().get(BaseConstant.VERIFICATION_CODE_PREFIX + userMobileBindReq.getMobile());
        // Here a missing code and a wrong code both yield 601. mobileNoBind answers the missing
        // case with a generic error instead.
        if (StringUtils.isBlank(cacheCode) || !Objects.equals(userMobileBindReq.getCode(), cacheCode)) {
            return AjaxResult.error(601, "验证码错误");
        }
        return appUserService.bindPhone(uid, userMobileBindReq.getMobile());
    }


    @ApiOperation(value = "获取手机号", notes = "获取手机号")
    @GetMapping(value = "/phoneNumber")
    public AjaxResult phoneNumber(String code) {
        log.info("getTMMobile : {}", code);
        if (StringUtils.isBlank(code)) {
            return AjaxResult.error();
        }
        try {
            // A new access token is requested on every call to this endpoint.
            String accessToken = wxInterfaceService.getAccessToken();
            String requestUrl = userPhoneNumberUrl.replace("{ACCESS_TOKEN}", accessToken);
            JSONObject param = new JSONObject();
            param.put("code", code);
            String responseBody = HttpUtils.doRequest(requestUrl, "POST", JSONObject.toJSONString(param));
            JSONObject response = JSONObject.parseObject(responseBody);
            log.info("getuserphonenumber:{}", JSONObject.toJSONString(response));
            // A non-zero errcode falls through to the generic error below. If errcode is absent,
            // toString throws and the catch handles it.
            String errcode = response.get("errcode").toString();
            if ("0".equals(errcode)) {
                // phone_info is re-parsed from its string form, and only purePhoneNumber is
                // returned, as the response data.
                JSONObject phoneInfo = JSONObject.parseObject(response.get("phone_info").toString());
                String purePhoneNumber = phoneInfo.get("purePhoneNumber").toString();
                return AjaxResult.success("操作成功", purePhoneNumber);
            }
        } catch (Exception e) {
            // Any failure is only logged by message, and control falls through to the generic
            // error. This covers the token fetch, the HTTP call, parsing and missing fields.
            log.info("获取手机号异常异常：{}", e.getMessage());
        }
        return AjaxResult.error();
    }

    private AjaxResult sendSms(String mobileNo) {
        // If an unexpired code is already cached, the method reports success without sending
        // again. Repeat requests within three minutes therefore keep the first code.
        String code = redisTemplate.opsForValue().get(BaseConstant.VERIFICATION_CODE_PREFIX + mobileNo);
        if (StringUtils.isNotBlank(code)) {
            return AjaxResult.success();
        }
        String smsCode = SmsUtil.sendSms(mobileNo);
        // A blank return from SmsUtil counts as a failed send, and nothing is cached.
        if (StringUtils.isNotBlank(smsCode)) {
            // The code lives for three minutes. After that, both binding endpoints treat it as
            // missing and a new send is allowed.
            redisTemplate.opsForValue().set(BaseConstant.VERIFICATION_CODE_PREFIX + mobileNo, smsCode, 3, TimeUnit.MINUTES);
            return AjaxResult.success();
        }
        return AjaxResult.error();
    }


    private JSONObject getWXJsCode2session(String code) {
        // The request URL comes from replacing the three placeholders in the configured template
        // with the app id, the secret and the client code.
        String requestUrl = code2SessionUrl.replace("{APPID}", appId).replace("{SECRET}", secret).replace("{CODE}", code);
        // the logged URL keeps the {SECRET} placeholder
        log.info("find wx access token requestUrl==" + code2SessionUrl.replace("{APPID}", appId).replace("{CODE}", code));
        String response = HttpUtils.doRequest(requestUrl, "GET");
        log.info("get loginRegister resp : {}", response);
        // Callers read openid and unionid from this object.
        return JSONObject.parseObject(response);
    }
}
