/*
 * Turns remote authorization lookups made through AuthRepo into status objects. getAuth reads only
 * the first entry and classifies its endTime, an epoch-millisecond string, against a point ten
 * years from now. It yields 2 when endTime lies beyond that point and 1 with endTime attached
 * otherwise, and the default 0 stays when there is no usable entry. getAuthList makes five such
 * lookups with fixed gids, and getAuthPid reads pid from the same first entry.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.iaas.ApiResult;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.system.domain.vo.AuthAggregateVo;
import com.weltatro.system.domain.vo.AuthVo;
import com.weltatro.system.service.AuthService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AuthServiceImpl implements AuthService {

    @Autowired
    private AuthRepo authRepo;

    @Override
    public AuthVo getAuth(String uid, String gid) {
        ApiResult apiResult = authRepo.findAuth(uid, gid);
        AuthVo authVo = new AuthVo();
        //0=未授权
        authVo.setAuthType(0);
        if (apiResult.getSuccess()) {
            List<Map<String, Object>> authList = (List<Map<String, Object>>) apiResult.getData();
            //有授权
            if (!CollectionUtils.isEmpty(authList)) {
                Map<String, Object> authStr = authList.get(0);
                String endTime = authStr.get("endTime").toString();
                if (StringUtils.isNotBlank(endTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // 授权时间
                        long timestamp = Long.parseLong(endTime);
                        // Formatting and then parsing again trims the timestamp to whole seconds,
                        // dropping its milliseconds, before it is compared.
                        String format = sdf.format(timestamp);
                        Date date = sdf.parse(format);
                        //当前日期十年之后
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, 10);
                        Date newDate = calendar.getTime();
                        // A negative result means the end date is later than ten years from now,
                        // and then endTime is left off the returned object.
                        int compareResult = newDate.compareTo(date);
                        if (compareResult < 0) {
                            authVo.setAuthType(2);
                        } else {
                            authVo.setAuthType(1);
                            authVo.setEndTime(endTime);
                        }
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                }

            }

        }
        return authVo;
    }

    @Override
    public AuthAggregateVo getAuthList(String uid) {
        //SVIP
        AuthVo SVIPAuth = getAuth(uid, "2024001");
        //题库
        AuthVo libraryAuth = getAuth(uid, "2024002");
        //同课本
        AuthVo TTAuth = getAuth(uid, "2024003");
        //同课堂
        AuthVo classAuth = getAuth(uid, "2024004");
        //新课程
        AuthVo newCurriculumAuth = getAuth(uid, "2024006");
        // Each of the five getAuth calls above is a separate repository round trip, and their
        // results are stored unchanged.
        AuthAggregateVo authAggregateVo = new AuthAggregateVo();
        authAggregateVo.setSvipAuth(SVIPAuth);
        authAggregateVo.setLibraryAuth(libraryAuth);
        authAggregateVo.setTtAuth(TTAuth);
        authAggregateVo.setClassAuth(classAuth);
        authAggregateVo.setNewCurriculumAuth(newCurriculumAuth);
        return authAggregateVo;
    }

    /**
     * This uses the same first-entry rule as getAuth but does not check endTime; it returns null
     * when the call fails or returns no entries.
     */
    @Override
    public String getAuthPid(String uid, String gid) {
        ApiResult apiResult = authRepo.findAuth(uid, gid);
        if (apiResult.getSuccess()) {
            List<Map<String, Object>> authList = (List<Map<String, Object>>) apiResult.getData();
            //有授权
            if (!CollectionUtils.isEmpty(authList)) {
                Map<String, Object> firstAuth = authList.get(0);
                return firstAuth.get("pid").toString();
            }
        }
        return null;
    }
}
