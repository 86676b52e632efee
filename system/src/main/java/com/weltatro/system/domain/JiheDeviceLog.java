/*
 * Records one device reset. deviceCode holds the device serial, and uid keeps the user who was
 * bound before the reset.
 */
package com.weltatro.system.domain;

import com.weltatro.common.core.domain.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 极盒设备重置日志对象 jihe_device_log */
@EqualsAndHashCode(callSuper = false)
@Data
public class JiheDeviceLog extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 设备SN */
    private String deviceCode;

    /** 重置前的用户id */
    private String uid;
}
