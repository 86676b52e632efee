package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;

/**
 * 消息Service接口
 */
public interface IAppMessageService {
    /** 各类未读消息数 */
    AjaxResult messageCount(String uid);
}
