package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.NewExperimentalClassTopic;
import com.weltatro.system.domain.vo.NewExperimentalClassTopicVo;

import java.util.List;

/**
 * 体检课话题Service接口
 */
public interface INewExperimentalClassTopicService 
{
    /**
     * 查询体检课话题
     * 
     * @param id 体检课话题ID
     * @return 体检课话题
     */
    public NewExperimentalClassTopic selectNewExperimentalClassTopicById(Long id);

    /**
     * 查询体检课话题列表
     * 
     * @param newExperimentalClassTopic 体检课话题
     * @return 体检课话题集合
     */
    public TableDataInfo selectNewExperimentalClassTopicList(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 新增体检课话题
     * 
     * @param newExperimentalClassTopic 体检课话题
     * @return 结果
     */
    public int insertNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 修改体检课话题
     * 
     * @param newExperimentalClassTopic 体检课话题
     * @return 结果
     */
    public int updateNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic);

    /**
     * 批量删除体检课话题
     * 
     * @param ids 需要删除的体检课话题ID
     * @return 结果
     */
    public int deleteNewExperimentalClassTopicByIds(Long[] ids);

    /**
     * 删除体检课话题信息
     * 
     * @param id 体检课话题ID
     * @return 结果
     */
    public int deleteNewExperimentalClassTopicById(Long id);

    /**
     * Single topic for the client, wrapped in AjaxResult. selectNewExperimentalClassTopicById
     * returns the bare entity instead.
     */
    AjaxResult info(Long id);

    /**
     * Home-page topics for one user, looked up by uid and returned as view objects rather than
     * entities.
     */
    List<NewExperimentalClassTopicVo> homeInfo(String uid);
}
