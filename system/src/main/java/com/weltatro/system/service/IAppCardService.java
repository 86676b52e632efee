package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.vo.AppCardVo;

/**
 * 激活码Service接口
 */
public interface IAppCardService
{
    /** 兑换激活码 */
    public AjaxResult exchange(String uid, String channelCode, String cardNo);

    /** 批量生成激活码 */
    public AjaxResult batchSave(AppCardVo appCardVo);
}
