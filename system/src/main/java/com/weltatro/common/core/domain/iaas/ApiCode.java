/*
 * Fixed set of result codes and messages for IaaS replies. ApiResult.error copies a constant's
 * code and message into a failure result.
 */
package com.weltatro.common.core.domain.iaas;

/**
 * IaaS接口返回码
 */
public enum ApiCode {
    SUCCESS(200, "操作成功"),
    OPERATION_FAIL(500, "操作失败");

    private final Integer code;
    private final String msg;

    ApiCode(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
