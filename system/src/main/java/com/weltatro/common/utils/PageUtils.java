/*
 * Wraps PageHelper paging: call startPage before a query, then getDataTable on the list that query
 * returned.
 */
package com.weltatro.common.utils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.weltatro.common.core.page.PageDomain;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.core.page.TableSupport;

import java.util.List;

/**
 * 分页工具类
 */
public class PageUtils {

    /** 设置请求分页数据 */
    public static void startPage() {
        PageDomain pageDomain = TableSupport.buildPageRequest();
        // PageHelper keeps this setting in a thread-local and applies it to the next query on this
        // thread, so call this right before the mapper query.
        PageHelper.startPage(pageDomain.getPageNum(), pageDomain.getPageSize());
    }

    /** 响应请求分页数据 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TableDataInfo getDataTable(List<?> list) {
        TableDataInfo rspData = new TableDataInfo();
        rspData.setCode(200);
        rspData.setMsg("查询成功");
        rspData.setRows(list);
        // For a PageHelper Page list, PageInfo reads the full row count; for a plain list the
        // total is just its size.
        rspData.setTotal(new PageInfo(list).getTotal());
        return rspData;
    }
}
