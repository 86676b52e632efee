/*
 * Stores and queries public usage-count log rows. Every method hands straight to
 * PublicUseLogMapper, and only insert adds logic, stamping the row's times and day before saving.
 * week and deletePublicUseLog pass a PublicUseLog to the mapper as the condition object for its
 * query or delete.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.RedisHelper;
import com.weltatro.system.domain.PublicUseLog;
import com.weltatro.system.mapper.PublicUseLogMapper;
import com.weltatro.system.service.IPublicUseLogService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 公共次数日志Service业务层处理
 */
@Service
public class PublicUseLogServiceImpl implements IPublicUseLogService 
{
    @Autowired
    private PublicUseLogMapper publicUseLogMapper;
    @Autowired
    RedisHelper redisHelper;

    /**
     * 查询公共次数日志
     * 
     * @param id 公共次数日志主键
     * @return 公共次数日志
     */
    @Override
    public PublicUseLog selectPublicUseLogById(Long id)
    {
        return publicUseLogMapper.selectPublicUseLogById(id);
    }

    /**
     * 查询公共次数日志列表
     * 
     * @param publicUseLog 公共次数日志
     * @return 公共次数日志
     */
    @Override
    public List<PublicUseLog> selectPublicUseLogList(PublicUseLog publicUseLog)
    {
        return publicUseLogMapper.selectPublicUseLogList(publicUseLog);
    }

    @Override
    public List<PublicUseLog> week(PublicUseLog publicUseLog) {
        // The mapper decides what range week covers; this method adds no filtering.
        return publicUseLogMapper.week(publicUseLog);
    }

    /**
     * 新增公共次数日志
     * 
     * @param publicUseLog 公共次数日志
     * @return 结果
     */
    @Override
    public int insertPublicUseLog(PublicUseLog publicUseLog)
    {
        // One timestamp fills both createTime and updateTime, so a new row has them equal.
        Date nowDate = DateUtils.getNowDate();
        publicUseLog.setCreateTime(nowDate);
        publicUseLog.setUpdateTime(nowDate);
        // day is set from DateUtils.getDate, read separately from nowDate.
        publicUseLog.setDay(DateUtils.getDate());
        return publicUseLogMapper.insertPublicUseLog(publicUseLog);
    }

    /**
     * 修改公共次数日志
     * 
     * @param publicUseLog 公共次数日志
     * @return 结果
     */
    @Override
    public int updatePublicUseLog(PublicUseLog publicUseLog)
    {
        // Unlike insert, update leaves updateTime as the caller set it.
        return publicUseLogMapper.updatePublicUseLog(publicUseLog);
    }

    /**
     * 批量删除公共次数日志
     * 
     * @param ids 需要删除的公共次数日志主键
     * @return 结果
     */
    @Override
    public int deletePublicUseLogByIds(Long[] ids)
    {
        return publicUseLogMapper.deletePublicUseLogByIds(ids);
    }

    /**
     * 删除公共次数日志信息
     * 
     * @param publicUseLog 删除条件
     * @return 结果
     */
    @Override
    public int deletePublicUseLog(PublicUseLog publicUseLog)
    {
        // Deletes by the fields set on the given object rather than by id.
        return publicUseLogMapper.deletePublicUseLog(publicUseLog);
    }


}
