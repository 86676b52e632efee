/*
 * Inserts one device reset log row; the interface offers no reads.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.JiheDeviceLog;

/**
 * 极盒设备重置日志Mapper接口
 */
public interface JiheDeviceLogMapper
{
    int insertJiheDeviceLog(JiheDeviceLog jiheDeviceLog);
}
