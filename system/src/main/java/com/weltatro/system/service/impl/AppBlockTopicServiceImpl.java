/*
 * Serves home-page block topics (modules) through AppBlockTopicMapper: lookup by id, paged
 * listing, insert, update and single or batch delete. The listing reads two more sources once per
 * call: the navigation bar named by the filter's barId, and the enabled, undeleted block-topic
 * templates keyed by id. It then attaches both to every topic on the returned page. Insert and
 * update stamp createTime or updateTime before delegating.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.page.TableDataInfo;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.PageUtils;
import com.weltatro.system.domain.AppBlockTopic;
import com.weltatro.system.domain.AppBlockTopicTemplate;
import com.weltatro.system.domain.AppNavigationBar;
import com.weltatro.system.mapper.AppBlockTopicMapper;
import com.weltatro.system.mapper.AppBlockTopicTemplateMapper;
import com.weltatro.system.mapper.AppNavigationBarMapper;
import com.weltatro.system.service.IAppBlockTopicService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 首页位(模块)Service业务层处理
 */
@Service
public class AppBlockTopicServiceImpl implements IAppBlockTopicService 
{
    @Autowired
    private AppBlockTopicMapper appBlockTopicMapper;
    @Autowired
    private AppNavigationBarMapper appNavigationBarMapper;
    @Autowired
    private AppBlockTopicTemplateMapper appBlockTopicTemplateMapper;

    /**
     * 查询首页位(模块)
     * 
     * @param id 首页位(模块)主键
     * @return 首页位(模块)
     */
    @Override
    public AppBlockTopic selectAppBlockTopicById(Long id)
    {
        return appBlockTopicMapper.selectAppBlockTopicById(id);
    }

    /**
     * 查询首页位(模块)列表
     * 
     * @param appBlockTopic 首页位(模块)
     * @return 首页位(模块)
     */
    @Override
    public TableDataInfo selectAppBlockTopicList(AppBlockTopic appBlockTopic)
    {
        // The bar is read once from the filter's barId, not per row, so every topic on the page is
        // given this same object.
        AppNavigationBar appNavigationBar = appNavigationBarMapper.selectAppNavigationBarById(appBlockTopic.getBarId());

        // Filter for templates with status "0" and del "0"; only those templates can be attached,
        // and a topic whose template is outside that set gets null.
        AppBlockTopicTemplate appBlockTopicTemplate = new AppBlockTopicTemplate();
        appBlockTopicTemplate.setStatus("0");
        appBlockTopicTemplate.setDel("0");
        List<AppBlockTopicTemplate> appBlockTopicTemplates = appBlockTopicTemplateMapper.selectAppBlockTopicTemplateList(appBlockTopicTemplate);
        // Collectors.toMap throws IllegalStateException if two templates share an id. Building the
        // map lets each topic's template be found with a get instead of a query per row.
        Map<Long,AppBlockTopicTemplate> templatesById = appBlockTopicTemplates.stream().collect(Collectors.toMap(AppBlockTopicTemplate::getId,p->p));

        // startPage is called only after the bar and template queries and directly before the
        // topic query, whose result getDataTable then reads.
        PageUtils.startPage();
        List<AppBlockTopic> appBlockTopics = appBlockTopicMapper.selectAppBlockTopicList(appBlockTopic);
        TableDataInfo tableDataInfo = PageUtils.getDataTable(appBlockTopics);

        for(AppBlockTopic blockTopic:appBlockTopics){
            // For example a topic with blockTopicTemplateId 7 gets the template with id 7 if it
            // was in the enabled set, otherwise null.
            blockTopic.setAppBlockTopicTemplate(templatesById.get(blockTopic.getBlockTopicTemplateId()));
            blockTopic.setAppNavigationBar(appNavigationBar);
        }
        // The rows are set again to the list whose topics now carry their template and bar.
        tableDataInfo.setRows(appBlockTopics);
        return tableDataInfo;
    }

    /**
     * 新增首页位(模块)
     * 
     * @param appBlockTopic 首页位(模块)
     * @return 结果
     */
    @Override
    public int insertAppBlockTopic(AppBlockTopic appBlockTopic)
    {
        // createTime comes from DateUtils.getNowDate, overwriting any value in the request.
        appBlockTopic.setCreateTime(DateUtils.getNowDate());
        return appBlockTopicMapper.insertAppBlockTopic(appBlockTopic);
    }

    /**
     * 修改首页位(模块)
     * 
     * @param appBlockTopic 首页位(模块)
     * @return 结果
     */
    @Override
    public int updateAppBlockTopic(AppBlockTopic appBlockTopic)
    {
        // updateTime is set from the current time on every update, the same way.
        appBlockTopic.setUpdateTime(DateUtils.getNowDate());
        return appBlockTopicMapper.updateAppBlockTopic(appBlockTopic);
    }

    /**
     * 批量删除首页位(模块)
     * 
     * @param ids 需要删除的首页位(模块)主键
     * @return 结果
     */
    @Override
    public int deleteAppBlockTopicByIds(Long[] ids)
    {
        return appBlockTopicMapper.deleteAppBlockTopicByIds(ids);
    }

    /**
     * 删除首页位(模块)信息
     * 
     * @param id 首页位(模块)主键
     * @return 结果
     */
    @Override
    public int deleteAppBlockTopicById(Long id)
    {
        return appBlockTopicMapper.deleteAppBlockTopicById(id);
    }

    public static void main(String[] args) {
        Date date = new Date();
        String str = "2024-11-01";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 获取时间
        Calendar calendar = Calendar.getInstance();
        try {
            dateFormat.format(date);
            dateFormat.parse(str);

            calendar.setFirstDayOfWeek(Calendar.FRIDAY);
            calendar.setTime(date);
            int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            System.out.println(weekOfYear);
        }catch (Exception error){
            error.printStackTrace();
        }

    }
}
