package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.JiheDevice;

import java.io.InputStream;
import java.util.List;

/**
 * 静厚设备信息Service接口
 */
public interface IJiheDeviceService 
{
    /**
     * 查询静厚设备信息
     * 
     * @param id 静厚设备信息ID
     * @return 静厚设备信息
     */
    public JiheDevice selectJiheDeviceById(Long id);

    /**
     * 查询静厚设备信息列表
     * 
     * @param jiheDevice 静厚设备信息
     * @return 静厚设备信息集合
     */
    public List<JiheDevice> selectJiheDeviceList(JiheDevice jiheDevice);

    /**
     * 新增静厚设备信息
     * 
     * @param jiheDevice 静厚设备信息
     * @return 结果
     */
    public int insertJiheDevice(JiheDevice jiheDevice);

    /**
     * 修改静厚设备信息
     * 
     * @param jiheDevice 静厚设备信息
     * @return 结果
     */
    public int updateJiheDevice(JiheDevice jiheDevice);

    /**
     * 批量删除静厚设备信息
     * 
     * @param ids 需要删除的静厚设备信息ID
     * @return 结果
     */
    public int deleteJiheDeviceByIds(Long[] ids);

    /**
     * 删除静厚设备信息信息
     * 
     * @param id 静厚设备信息ID
     * @return 结果
     */
    public int deleteJiheDeviceById(Long id);

    /**
     * Returns an AjaxResult instead of the int the other write methods here return.
     */
    AjaxResult resetDevice(JiheDevice jiheDevice);

    /**
     * Takes the upload as a raw stream plus its original file name, which the stream itself does
     * not carry.
     */
    AjaxResult insertDevice(InputStream inputStream, String originalFilename);

    JiheDevice selectJiheDeviceByUid(String uid);

    /**
     * Keyed by uid, alongside the id-keyed updateJiheDevice; matches the mapper method of the same
     * name.
     */
    int updateJiheDeviceByUid(JiheDevice jiheDevice);
}
