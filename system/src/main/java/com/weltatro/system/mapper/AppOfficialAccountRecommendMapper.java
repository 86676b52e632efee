package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppOfficialAccountRecommend;

import java.util.List;

/**
 * 公众号推荐Mapper接口
 */
public interface AppOfficialAccountRecommendMapper 
{
    /**
     * 查询公众号推荐
     * 
     * @param id 公众号推荐ID
     * @return 公众号推荐
     */
    public AppOfficialAccountRecommend selectAppOfficialAccountRecommendById(Long id);

    /**
     * 查询公众号推荐列表
     * 
     * @param appOfficialAccountRecommend 公众号推荐
     * @return 公众号推荐集合
     */
    public List<AppOfficialAccountRecommend> selectAppOfficialAccountRecommendList(AppOfficialAccountRecommend appOfficialAccountRecommend);

    /**
     * 新增公众号推荐
     * 
     * @param appOfficialAccountRecommend 公众号推荐
     * @return 结果
     */
    public int insertAppOfficialAccountRecommend(AppOfficialAccountRecommend appOfficialAccountRecommend);

    /**
     * 修改公众号推荐
     * 
     * @param appOfficialAccountRecommend 公众号推荐
     * @return 结果
     */
    public int updateAppOfficialAccountRecommend(AppOfficialAccountRecommend appOfficialAccountRecommend);

    /**
     * 删除公众号推荐
     * 
     * @param id 公众号推荐ID
     * @return 结果
     */
    public int deleteAppOfficialAccountRecommendById(Long id);

    /**
     * 批量删除公众号推荐
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppOfficialAccountRecommendByIds(Long[] ids);
}
