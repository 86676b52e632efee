/*
 * Serves experimental-class topics. CRUD passes to NewExperimentalClassTopicMapper with create and
 * update times stamped, and the list query pages topics and attaches their active block templates.
 * info and homeInfo build NewExperimentalClassTopicVo lists through the shared helper
 * getNewExperimentalClassTopicList, which appends to a list the caller owns. info gathers every
 * topic of one group. homeInfo picks classes by the user's broad grade, keeps the groups of those
 * classes whose grade list contains the user's grade, and gathers their topics from the home
 * query. Each topic view carries its template and its active, non-deleted content items.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.system.domain.AppBlockTopicTemplate;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.NewExperimentalClass;
import com.weltatro.system.domain.NewExperimentalClassGroup;
import com.weltatro.system.domain.NewExperimentalClassGroupTopic;
import com.weltatro.system.domain.NewExperimentalClassTopic;
import com.weltatro.system.domain.NewExperimentalClassTopicContent;
import com.weltatro.system.domain.vo.NewExperimentalClassTopicVo;
import com.weltatro.system.mapper.AppBlockTopicTemplateMapper;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.NewExperimentalClassGroupMapper;
import com.weltatro.system.mapper.NewExperimentalClassGroupTopicMapper;
import com.weltatro.system.mapper.NewExperimentalClassMapper;
import com.weltatro.system.mapper.NewExperimentalClassTopicContentMapper;
import com.weltatro.system.mapper.NewExperimentalClassTopicMapper;
import com.weltatro.system.service.INewExperimentalClassTopicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实验课题Service业务层处理
 */
@Service
public class NewExperimentalClassTopicServiceImpl implements INewExperimentalClassTopicService 
{
    @Autowired
    private NewExperimentalClassTopicMapper newExperimentalClassTopicMapper;

    @Autowired
    private NewExperimentalClassGroupMapper newExperimentalClassGroupMapper;

    @Autowired
    private NewExperimentalClassGroupTopicMapper newExperimentalClassGroupTopicMapper;

    @Autowired
    private AppBlockTopicTemplateMapper appBlockTopicTemplateMapper;

    @Autowired
    private NewExperimentalClassTopicContentMapper newExperimentalClassTopicContentMapper;

    @Autowired
    private AppUserMapper appUserMapper;

    @Autowired
    private NewExperimentalClassMapper newExperimentalClassMapper;

    /**
     * 查询实验课题
     * 
     * @param id 实验课题主键
     * @return 实验课题
     */
    @Override
    public NewExperimentalClassTopic selectNewExperimentalClassTopicById(Long id)
    {
        return newExperimentalClassTopicMapper.selectNewExperimentalClassTopicById(id);
    }

    /**
     * 查询实验课题列表
     * 
     * @param newExperimentalClassTopic 实验课题
     * @return 实验课题
     */
    @Override
    public TableDataInfo selectNewExperimentalClassTopicList(NewExperimentalClassTopic newExperimentalClassTopic)
    {
        // Only templates with status and del both "0" are loaded, so a topic whose template is
        // inactive or deleted ends up with a null template.
        AppBlockTopicTemplate appBlockTopicTemplate = new AppBlockTopicTemplate();
        appBlockTopicTemplate.setStatus("0");
        appBlockTopicTemplate.setDel("0");
        List<AppBlockTopicTemplate> appBlockTopicTemplates = appBlockTopicTemplateMapper.selectAppBlockTopicTemplateList(appBlockTopicTemplate);
        // Collectors.toMap throws IllegalStateException if two templates share an id.
        Map<Long, AppBlockTopicTemplate> templateMap = appBlockTopicTemplates.stream().collect(Collectors.toMap(AppBlockTopicTemplate::getId, (obj) -> obj));
        // Placed after the template lookup and right before the topic query; getDataTable then
        // builds the page result from that topic list.
        PageUtils.startPage();
        List<NewExperimentalClassTopic> experimentalClassTopics = newExperimentalClassTopicMapper.selectNewExperimentalClassTopicList(newExperimentalClassTopic);
        TableDataInfo tableDataInfo = PageUtils.getDataTable(experimentalClassTopics);
        for (NewExperimentalClassTopic experimentalClassTopic : experimentalClassTopics) {
            experimentalClassTopic.setAppBlockTopicTemplate(templateMap.get(experimentalClassTopic.getBlockTopicTemplateId()));
        }
        // The same list objects were enriched in place above, and rows are set again after
        // getDataTable has taken its totals.
        tableDataInfo.setRows(experimentalClassTopics);
        return tableDataInfo;
    }

    /**
     * 新增实验课题
     * 
     * @param newExperimentalClassTopic 实验课题
     * @return 结果
     */
    @Override
    public int insertNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic)
    {
        newExperimentalClassTopic.setCreateTime(DateUtils.getNowDate());
        return newExperimentalClassTopicMapper.insertNewExperimentalClassTopic(newExperimentalClassTopic);
    }

    /**
     * 修改实验课题
     * 
     * @param newExperimentalClassTopic 实验课题
     * @return 结果
     */
    @Override
    public int updateNewExperimentalClassTopic(NewExperimentalClassTopic newExperimentalClassTopic)
    {
        newExperimentalClassTopic.setUpdateTime(DateUtils.getNowDate());
        return newExperimentalClassTopicMapper.updateNewExperimentalClassTopic(newExperimentalClassTopic);
    }

    /**
     * 批量删除实验课题
     * 
     * @param ids 需要删除的实验课题主键
     * @return 结果
     */
    @Override
    public int deleteNewExperimentalClassTopicByIds(Long[] ids)
    {
        return newExperimentalClassTopicMapper.deleteNewExperimentalClassTopicByIds(ids);
    }

    /**
     * 删除实验课题信息
     * 
     * @param id 实验课题主键
     * @return 结果
     */
    @Override
    public int deleteNewExperimentalClassTopicById(Long id)
    {
        return newExperimentalClassTopicMapper.deleteNewExperimentalClassTopicById(id);
    }

    @Override
    public AjaxResult info(Long experimentalClassGroupId) {
        // The group is looked up first; its id and its class id are then passed on to the helper.
        NewExperimentalClassGroup newExperimentalClassGroup = newExperimentalClassGroupMapper.selectNewExperimentalClassGroupById(experimentalClassGroupId);
        List<NewExperimentalClassTopicVo> newExperimentalClassTopicVos = new ArrayList<>();
        // Type 1 loads every topic linked to the group, not only the ones from the home query.
        getNewExperimentalClassTopicList(newExperimentalClassTopicVos, newExperimentalClassGroup.getId(), newExperimentalClassGroup.getExperimentalClassId(), 1);
        newExperimentalClassGroup.setNewExperimentalClassTopicList(newExperimentalClassTopicVos);
        return AjaxResult.success(newExperimentalClassGroup);
    }

    @Override
    public List<NewExperimentalClassTopicVo> homeInfo(String uid) {
        AppUser appUser = appUserMapper.selectAppUserByUid(uid);
        // A user who is not found keeps grade 0, which also selects the broad grade 0 classes
        // below.
        Integer grade = 0;
        if (appUser != null) {
            grade = appUser.getGrade();
        }

        NewExperimentalClass newExperimentalClass = new NewExperimentalClass();
        // Grade 0 maps to bigGrade 0 and any other grade to 1; only classes with status 0 are
        // fetched.
        if (grade == 0) {
            newExperimentalClass.setBigGrade(0);
        }else {
            newExperimentalClass.setBigGrade(1);
        }
        newExperimentalClass.setStatus(0);
        List<NewExperimentalClass> newExperimentalClasses = newExperimentalClassMapper.selectNewExperimentalClassList(newExperimentalClass);

        NewExperimentalClassGroup newExperimentalClassGroup = new NewExperimentalClassGroup();
        newExperimentalClassGroup.setStatus(0);
        // All groups with status 0 are loaded at once and matched to classes in memory.
        List<NewExperimentalClassGroup> newExperimentalClassGroups = newExperimentalClassGroupMapper.selectNewExperimentalClassGroupList(newExperimentalClassGroup);


        List<NewExperimentalClassTopicVo> newExperimentalClassTopicVos = new ArrayList<>();
        List<NewExperimentalClassGroup> matchingGroups = new ArrayList<>();
        // With no active groups the result is an empty list.
        if (CollectionUtils.isNotEmpty(newExperimentalClassGroups)) {
            for (NewExperimentalClass experimentalClass : newExperimentalClasses) {
                for (NewExperimentalClassGroup experimentalClassGroup : newExperimentalClassGroups) {
                    // A group is kept when its class id equals one of the chosen classes; the
                    // order follows the classes first, then the groups.
                    if (experimentalClassGroup.getExperimentalClassId().equals(experimentalClass.getId())) {
                        matchingGroups.add(experimentalClassGroup);
                    }
                }
            }
            for (NewExperimentalClassGroup experimentalClassGroup : matchingGroups) {
                // 获取分组适用的年纪组
                String levelGradeStr = experimentalClassGroup.getLevelGradeStr();
                // levelGradeStr is a comma list matched token by token against the grade text. For
                // example, "1,2,3" with grade 2 matches, but "1, 2" does not, because its token is
                // " 2".
                if (StringUtils.isNotEmpty(levelGradeStr) && Arrays.asList(levelGradeStr.split(",")).contains(grade.toString())) {
                    // Type 2 uses the home query, and results from successive groups append to the
                    // same list.
                    getNewExperimentalClassTopicList(newExperimentalClassTopicVos, experimentalClassGroup.getId(), experimentalClassGroup.getExperimentalClassId(), 2);
                }
            }
        }
        return newExperimentalClassTopicVos;
    }

    private void getNewExperimentalClassTopicList(List<NewExperimentalClassTopicVo> newExperimentalClassTopicVos, Long experimentalClassGroupId, Long experimentalClassId, Integer type) {
        List<NewExperimentalClassGroupTopic> groupTopics;
        // Any type other than 1 takes the selectHomeShowByGroupId branch.
        if (type == 1) {
            groupTopics = newExperimentalClassGroupTopicMapper.selectByGroupId(experimentalClassGroupId);
        }else {
            groupTopics = newExperimentalClassGroupTopicMapper.selectHomeShowByGroupId(experimentalClassGroupId);
        }
        if (CollectionUtils.isNotEmpty(groupTopics)) {
            List<Long> experimentalClassTopicIdList = groupTopics.stream().map(NewExperimentalClassGroupTopic::getExperimentalClassTopicId).collect(Collectors.toList());
            // Topics are fetched in one batch by id and indexed in a map, so the output order
            // follows groupTopics, not the batch result.
            List<NewExperimentalClassTopic> newExperimentalClassTopics = newExperimentalClassTopicMapper.selectByIds(experimentalClassTopicIdList);
            Map<Long, NewExperimentalClassTopic> newExperimentalClassTopicMap = newExperimentalClassTopics.stream().collect(Collectors.toMap(NewExperimentalClassTopic::getId, (obj) -> obj));
            for (NewExperimentalClassGroupTopic newExperimentalClassGroupTopic : groupTopics) {
                NewExperimentalClassTopic newExperimentalClassTopic = newExperimentalClassTopicMap.get(newExperimentalClassGroupTopic.getExperimentalClassTopicId());
                // Links whose topic was not returned are skipped instead of producing an empty
                // view.
                if (newExperimentalClassTopic != null) {
                    NewExperimentalClassTopicVo newExperimentalClassTopicVo = new NewExperimentalClassTopicVo();
                    newExperimentalClassTopicVo.setId(newExperimentalClassTopic.getId());
                    newExperimentalClassTopicVo.setSort(newExperimentalClassTopic.getSort());
                    newExperimentalClassTopicVo.setTitle(newExperimentalClassTopic.getTitle());
                    // The class and group ids come from the caller's arguments, not from the topic
                    // row.
                    newExperimentalClassTopicVo.setExperimentalClassId(experimentalClassId);
                    newExperimentalClassTopicVo.setExperimentalClassGroupId(experimentalClassGroupId);
                    newExperimentalClassTopicVo.setBgImg(newExperimentalClassTopic.getBgImg());
                    // This query and the content query below run once per topic, so a group with n
                    // topics costs 2n extra queries.
                    AppBlockTopicTemplate appBlockTopicTemplate = appBlockTopicTemplateMapper.selectAppBlockTopicTemplateById(newExperimentalClassTopic.getBlockTopicTemplateId());
                    newExperimentalClassTopicVo.setBlockTopicTemplate(appBlockTopicTemplate);
                    NewExperimentalClassTopicContent newExperimentalClassTopicContent = new NewExperimentalClassTopicContent();
                    newExperimentalClassTopicContent.setExperimentalClassTopicId(newExperimentalClassGroupTopic.getExperimentalClassTopicId());
                    // Only content with status 0 and del 0 is attached.
                    newExperimentalClassTopicContent.setStatus(0);
                    newExperimentalClassTopicContent.setDel(0);
                    List<NewExperimentalClassTopicContent> newExperimentalClassTopicContents = newExperimentalClassTopicContentMapper.selectNewExperimentalClassTopicContentList(newExperimentalClassTopicContent);
                    newExperimentalClassTopicVo.setAppBlockTopicContentList(newExperimentalClassTopicContents);
                    newExperimentalClassTopicVos.add(newExperimentalClassTopicVo);
                }
            }
        }
    }
}
