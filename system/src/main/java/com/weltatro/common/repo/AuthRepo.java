/*
 * Client for the IaaS permission service. Each public method builds a JSON body, posts it to a
 * path under the configured base URL, and turns the ApiResult into the shape its callers need. A
 * transport or parse failure becomes an OPERATION_FAIL result, so the private helpers never hand
 * on a null result.
 */
package com.weltatro.common.repo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltatro.common.core.domain.iaas.ApiCode;
import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.common.utils.http.HttpUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * IaaS权限服务
 */
@Component
public class AuthRepo {

    /**
     * Base URL; each endpoint path starts with a slash and is appended as is.
     */
    @Value("${iaas.auth.url}")
    private String authUrl;

    /** 查询用户某产品组的权限（data：endTime毫秒、pid） */
    public ApiResult findAuth(String uid, String gid) {
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        body.put("gid", gid);
        return post("/find", body);
    }

    /** 增加（负数为收回）权限天数，成功返回1 */
    public int updateIaasAuth(Map<String, String> map) {
        ApiResult result = post("/update", map);
        // Only an explicit success maps to 1; a false or missing success flag gives 0.
        return Boolean.TRUE.equals(result.getSuccess()) ? 1 : 0;
    }

    /** 指定用户中当日购买会员的人数 */
    public Integer userBuyCountByBizCode(List<String> uids, Date date) {
        JSONObject body = new JSONObject();
        body.put("uids", uids);
        // Dates go to the service as epoch milliseconds.
        body.put("date", date.getTime());
        return count(post("/userBuyCount", body));
    }

    /** 渠道存量会员数 */
    public Integer vipCountByBizCode(Date date, String channel) {
        JSONObject body = new JSONObject();
        body.put("date", date.getTime());
        body.put("channel", channel);
        return count(post("/vipCount", body));
    }

    private ApiResult post(String path, Object body) {
        String resp = HttpUtils.doRequest(authUrl + path, "POST", JSON.toJSONString(body));
        ApiResult result = resp == null ? null : JSON.parseObject(resp, ApiResult.class);
        // A null response from HttpUtils, or a body that parses to null, becomes a local failure
        // result.
        return result == null ? ApiResult.error(ApiCode.OPERATION_FAIL) : result;
    }

    private Integer count(ApiResult result) {
        // The count is parsed through toString, so data 42 and "42" both give 42. A failed call or
        // null data gives 0, and non-numeric data throws NumberFormatException.
        return Boolean.TRUE.equals(result.getSuccess()) && result.getData() != null ? Integer.valueOf(result.getData().toString()) : 0;
    }
}
