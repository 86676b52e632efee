package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppProduct;

import java.util.List;

/**
 * 商品Mapper接口
 */
public interface AppProductMapper
{
    /** 查询商品 */
    public AppProduct selectAppProductById(Long id);

    /** 查询商品列表 */
    public List<AppProduct> selectAppProductList(AppProduct appProduct);
}
