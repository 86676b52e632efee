/*
 * Gives web controllers shared helpers that hand paging to PageUtils and wrap results in
 * AjaxResult.
 */
package com.weltatro.common.core.controller;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.utils.PageUtils;

import java.util.List;

/**
 * web层通用数据处理
 */
public class BaseController {

    /** 设置请求分页数据 */
    protected void startPage() {
        PageUtils.startPage();
    }

    /** 响应请求分页数据 */
    protected TableDataInfo getDataTable(List<?> list) {
        return PageUtils.getDataTable(list);
    }

    /** 返回成功数据 */
    public AjaxResult success(Object data) {
        return AjaxResult.success(data);
    }

    /** 响应返回结果 */
    protected AjaxResult toAjax(int rows) {
        // Any positive row count, e.g. 1, gives the code 200 result, while 0 or a negative count
        // gives code 500 with 操作失败.
        return rows > 0 ? AjaxResult.success() : AjaxResult.error();
    }
}
