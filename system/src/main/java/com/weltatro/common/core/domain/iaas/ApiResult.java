/*
 * Envelope for IaaS service replies, parsed from response JSON by the repositories or built
 * locally through the static factories.
 */
package com.weltatro.common.core.domain.iaas;

import lombok.Data;

/**
 * IaaS接口返回结果
 */
@Data
public class ApiResult {
    private Integer code;
    private Boolean success;
    private String msg;
    private Object data;

    /**
     * Success without a payload; it delegates to ok(Object), so data stays null.
     */
    public static ApiResult ok() {
        return ok(null);
    }

    public static ApiResult ok(Object data) {
        ApiResult result = new ApiResult();
        result.setCode(ApiCode.SUCCESS.getCode());
        result.setSuccess(true);
        result.setMsg(ApiCode.SUCCESS.getMsg());
        result.setData(data);
        return result;
    }

    /**
     * Failure result: code and message come from the given ApiCode, success is false and data
     * stays null, so callers that check success see a failed call.
     */
    public static ApiResult error(ApiCode apiCode) {
        ApiResult result = new ApiResult();
        result.setCode(apiCode.getCode());
        result.setSuccess(false);
        result.setMsg(apiCode.getMsg());
        return result;
    }
}
