package com.weltatro.system.mapper;

import com.weltatro.system.domain.PublicUseLog;
import com.weltatro.system.domain.vo.UserLogVo;
import com.weltatro.system.domain.vo.WeekRankVo;

import java.util.List;

/**
 * 公共使用日志Mapper接口
 */
public interface PublicUseLogMapper 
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

    // 根据uid 和 type 获取最近七天浏览记录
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
     * Deletes using a whole PublicUseLog as the filter, not an id, so the mapped query decides
     * which of its fields select rows; the batch delete below still takes Long ids.
     */
    int deletePublicUseLog(PublicUseLog publicUseLog);

    /**
     * 批量删除公共使用日志
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deletePublicUseLogByIds(Long[] ids);

    // User获取课程热度排序前100
    List<PublicUseLog> courseHotTop(UserLogVo userLogVo);

    // 获取优秀用户排行
    List<PublicUseLog> excellentUserTop(UserLogVo userLogVo);

    // 优秀内容榜单 点赞前100
    List<PublicUseLog> excellentListTop100(WeekRankVo weekRankVo);
}
