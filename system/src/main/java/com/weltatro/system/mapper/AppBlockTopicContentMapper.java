package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppBlockTopicContent;

import java.util.List;

/**
 * 话题专题内容Mapper接口
 */
public interface AppBlockTopicContentMapper 
{
    /**
     * 查询话题专题内容
     * 
     * @param id 话题专题内容ID
     * @return 话题专题内容
     */
    public AppBlockTopicContent selectAppBlockTopicContentById(Long id);

    /**
     * 查询话题专题内容列表
     * 
     * @param appBlockTopicContent 话题专题内容
     * @return 话题专题内容集合
     */
    public List<AppBlockTopicContent> selectAppBlockTopicContentList(AppBlockTopicContent appBlockTopicContent);

    /**
     * 新增话题专题内容
     * 
     * @param appBlockTopicContent 话题专题内容
     * @return 结果
     */
    public int insertAppBlockTopicContent(AppBlockTopicContent appBlockTopicContent);

    /**
     * 修改话题专题内容
     * 
     * @param appBlockTopicContent 话题专题内容
     * @return 结果
     */
    public int updateAppBlockTopicContent(AppBlockTopicContent appBlockTopicContent);

    /**
     * 删除话题专题内容
     * 
     * @param id 话题专题内容ID
     * @return 结果
     */
    public int deleteAppBlockTopicContentById(Long id);

    /**
     * 批量删除话题专题内容
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteAppBlockTopicContentByIds(Long[] ids);

    /**
     * Filters on barId rather than on this content's own id, as every other method here does, and
     * returns an int instead of the matching rows.
     */
    int selectCountByBarId(Long barId);
}
