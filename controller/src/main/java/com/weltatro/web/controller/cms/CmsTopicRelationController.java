/*
 * Admin endpoints for topic relations under /cms/t/relation: a paged, filterable list, lookup by
 * id, create and update from a JSON body, and delete by a comma-separated id list. Each one hands
 * its input straight to the topic relation service.
 */
package com.weltatro.web.controller.cms;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.system.domain.TopicRelation;
import com.weltatro.system.service.ITopicRelationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 专题关联Controller
 */
@RestController
@RequestMapping("/cms/t/relation")
public class CmsTopicRelationController extends BaseController {
    @Autowired
    private ITopicRelationService topicRelationService;

    /**
     * 查询专题关联列表
     */
    @GetMapping("/list")
    public TableDataInfo list(TopicRelation topicRelation) {
        // startPage comes directly before selectTopicRelationList, whose list getDataTable then
        // wraps for the table response.
        startPage();
        List<TopicRelation> list = topicRelationService.selectTopicRelationList(topicRelation);
        return getDataTable(list);
    }


    /**
     * 获取专题关联详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id) {
        return success(topicRelationService.selectTopicRelationById(id));
    }

    /**
     * 新增专题关联
     */
    @PostMapping
    public AjaxResult add(@RequestBody TopicRelation topicRelation) {
        // Nothing is set or checked here before the body reaches the service, and its return value
        // goes to toAjax.
        return toAjax(topicRelationService.insertTopicRelation(topicRelation));
    }

    /**
     * 修改专题关联
     */
    @PutMapping
    public AjaxResult edit(@RequestBody TopicRelation topicRelation) {
        // The body is passed whole to the service, which decides which record and fields it
        // changes.
        return toAjax(topicRelationService.updateTopicRelation(topicRelation));
    }

    /**
     * 删除专题关联
     */
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids) {
        // A path like /cms/t/relation/1,2 binds to {1, 2}, and all ids are deleted through one
        // service call.
        return toAjax(topicRelationService.deleteTopicRelationByIds(ids));
    }
}
