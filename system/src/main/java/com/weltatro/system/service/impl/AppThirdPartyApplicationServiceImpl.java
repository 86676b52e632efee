/*
 * Keeps an ordered list of third-party apps for each uid. Saving replaces a uid's whole list:
 * inside one transaction all rows for the uid are deleted, then the items parsed from a JSON array
 * are inserted with positions as sort values. Listing returns a JSON array string holding only
 * name, package, sort and uid for each app.
 */
package com.weltatro.system.service.impl;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppThirdPartyApplication;
import com.weltatro.system.domain.vo.AppThirdPartyApplicationVO;
import com.weltatro.system.mapper.AppThirdPartyApplicationMapper;
import com.weltatro.system.service.IAppThirdPartyApplicationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 小程序第三方应用列表Service业务层处理
 *
 */
@Service
public class AppThirdPartyApplicationServiceImpl implements IAppThirdPartyApplicationService {
    @Autowired
    private AppThirdPartyApplicationMapper appThirdPartyApplicationMapper;

    /**
     * 查询小程序第三方应用列表
     *
     * @param id 小程序第三方应用列表主键
     * @return 小程序第三方应用列表
     */
    @Override
    public AppThirdPartyApplication selectAppThirdPartyApplicationById(Long id) {
        return appThirdPartyApplicationMapper.selectAppThirdPartyApplicationById(id);
    }

    /**
     * 查询小程序第三方应用列表列表
     *
     * @param appThirdPartyApplication 小程序第三方应用列表
     * @return 小程序第三方应用列表JSON
     */
    @Override
    public String selectAppThirdPartyApplicationList(AppThirdPartyApplication appThirdPartyApplication) {
        // The caller's object is used as the filter without added defaults.
        List<AppThirdPartyApplication> list = appThirdPartyApplicationMapper.selectAppThirdPartyApplicationList(appThirdPartyApplication);
        List<AppThirdPartyApplicationVO> listVO = new ArrayList<>();
        // Each row is cut down to four fields, so other columns never reach the JSON.
        for(AppThirdPartyApplication application : list){
            AppThirdPartyApplicationVO appThirdPartyApplicationVO = new AppThirdPartyApplicationVO();
            appThirdPartyApplicationVO.setAppName(application.getAppName());
            appThirdPartyApplicationVO.setPackageName(application.getPackageName());
            appThirdPartyApplicationVO.setSort(application.getSort());
            appThirdPartyApplicationVO.setUid(application.getUid());
            listVO.add(appThirdPartyApplicationVO);
        }
        // Hutool serialises the view list into a JSON array string; an empty result gives an empty
        // array.
        JSONArray jsonArray =new JSONArray(listVO);
        return jsonArray.toString();
    }

    /**
     * 新增小程序第三方应用列表
     *
     * @param appThirdPartyApplication 小程序第三方应用列表
     * @return 结果
     */
    @Override
    @Transactional
    public int insertAppThirdPartyApplication(AppThirdPartyApplication appThirdPartyApplication) {
        //根据uid清空信息
        appThirdPartyApplicationMapper.deleteAppThirdPartyApplicationByUid(appThirdPartyApplication.getUid());
        // Expected to hold a JSON array of app objects; the wrapper itself is not inserted, only
        // the parsed items.
        String applicationJson = appThirdPartyApplication.getApplicationJson();
        // A malformed string throws here after the delete has run, and the transaction rolls that
        // delete back.
        List<AppThirdPartyApplication> itemList = JSONUtil.parseArray(applicationJson).toList(AppThirdPartyApplication.class);
        for(AppThirdPartyApplication item : itemList){
            // Sort is the item's 1-based position found by indexOf, so the third item in the array
            // gets 3.
            item.setSort(itemList.indexOf(item)+1);
            // Every item takes the wrapper's uid, overriding any uid inside the JSON.
            item.setUid(appThirdPartyApplication.getUid());
            appThirdPartyApplicationMapper.insertAppThirdPartyApplication(item);
        }
        // Returns 1 whatever the number of items inserted, including none for an empty array.
        return 1;
    }

    /**
     * 修改小程序第三方应用列表
     *
     * @param appThirdPartyApplication 小程序第三方应用列表
     * @return 结果
     */
    @Override
    public int updateAppThirdPartyApplication(AppThirdPartyApplication appThirdPartyApplication) {
        appThirdPartyApplication.setUpdateTime(DateUtils.getNowDate());
        // Edits a single row in place, unlike insert, which rewrites the whole list for the uid.
        return appThirdPartyApplicationMapper.updateAppThirdPartyApplication(appThirdPartyApplication);
    }

    /**
     * 批量删除小程序第三方应用列表
     *
     * @param ids 需要删除的小程序第三方应用列表主键
     * @return 结果
     */
    @Override
    public int deleteAppThirdPartyApplicationByIds(Long[] ids) {
        // Deletes only the given ids, leaving the remaining items' sort values as they were.
        return appThirdPartyApplicationMapper.deleteAppThirdPartyApplicationByIds(ids);
    }

}
