/*
 * Reads the paging parameters of the current HTTP request into a PageDomain, which
 * PageUtils.startPage hands to PageHelper.
 */
package com.weltatro.common.core.page;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import javax.servlet.http.HttpServletRequest;

/**
 * 表格数据处理
 */
public class TableSupport {
    /** 当前记录起始索引 */
    public static final String PAGE_NUM = "pageNum";

    /** 每页显示记录数 */
    public static final String PAGE_SIZE = "pageSize";

    /** 封装分页对象，默认第1页、每页10条 */
    public static PageDomain buildPageRequest() {
        PageDomain pageDomain = new PageDomain();
        // NumberUtils.toInt falls back to the default when the parameter is missing or not an
        // integer. For example, pageNum=abc gives 1 and an absent pageSize gives 10.
        pageDomain.setPageNum(NumberUtils.toInt(getParameter(PAGE_NUM), 1));
        pageDomain.setPageSize(NumberUtils.toInt(getParameter(PAGE_SIZE), 10));
        return pageDomain;
    }

    private static String getParameter(String name) {
        // On a thread not bound to a request there are no request attributes, so this returns null
        // and buildPageRequest uses its defaults.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        HttpServletRequest request = attributes.getRequest();
        return request.getParameter(name);
    }
}
