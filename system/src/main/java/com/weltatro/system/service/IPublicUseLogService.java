package com.weltatro.system.service;

import com.weltatro.system.domain.PublicUseLog;

import java.util.List;

/**
 * 公共使用日志Service接口
 */
public interface IPublicUseLogService 
{
    /**
     * 查询公共使用日志
     * 
     * @param id 公共使用日志ID
     * @return 公共使用日志
     */
    public PublicUseLog selectPublicUseLogById(Long id);

    /**
     * 查询公共使用日志列表
     * 
     * @param publicUseLog 公共使用日志
     * @return 公共使用日志集合
     */
    public List<PublicUseLog> selectPublicUseLogList(PublicUseLog publicUseLog);

    /**
     * Same parameter and result types as PublicUseLogMapper.week, whose comment describes the
     * selection by uid and type over the recent seven days.
     */
    List<PublicUseLog> week(PublicUseLog publicUseLog);

    /**
     * 新增公共使用日志
     * 
     * @param publicUseLog 公共使用日志
     * @return 结果
     */
    public int insertPublicUseLog(PublicUseLog publicUseLog);

    /**
     * 修改公共使用日志
     * 
     * @param publicUseLog 公共使用日志
     * @return 结果
     */
    public int updatePublicUseLog(PublicUseLog publicUseLog);

    /**
     * 批量删除公共使用日志
     * 
     * @param ids 需要删除的公共使用日志ID
     * @return 结果
     */
    public int deletePublicUseLogByIds(Long[] ids);

    /**
     * 删除公共使用日志信息
     * 
     * @param publicUseLog 公共使用日志
     * @return 结果
     */
    public int deletePublicUseLog(PublicUseLog publicUseLog);
}
