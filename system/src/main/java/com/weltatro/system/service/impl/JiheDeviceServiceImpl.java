/*
 * Manages SN device records: plain CRUD passes straight to JiheDeviceMapper, while two flows add
 * logic. resetDevice looks a device up by its code and checks its status and bound user. It then
 * takes back membership days through AuthRepo via resetOrderAndAuth, clears the uid and writes a
 * JiheDeviceLog row. insertDevice opens an uploaded spreadsheet with getWorkbook, which picks the
 * format from the file extension, and inserts one device per data row of the first sheet, each
 * with a ten-year expiry. The reset steps must keep their order, since the log row is written only
 * after the auth call succeeds and the uid update has been issued.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.constant.Constants;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.system.domain.JiheDevice;
import com.weltatro.system.domain.JiheDeviceLog;
import com.weltatro.system.mapper.JiheDeviceLogMapper;
import com.weltatro.system.mapper.JiheDeviceMapper;
import com.weltatro.system.service.IJiheDeviceService;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SN设备信息管理Service业务层处理
 */
@Service
public class JiheDeviceServiceImpl implements IJiheDeviceService 
{
    private static final Logger log = LoggerFactory.getLogger(JiheDeviceServiceImpl.class);

    @Autowired
    private JiheDeviceMapper jiheDeviceMapper;

    @Autowired
    private JiheDeviceLogMapper jiheDeviceLogMapper;

    @Autowired
    private AuthRepo authRepo;

    /**
     * Both constants are matched exactly, case included, against the text from the last dot of the
     * upload name in getWorkbook, so a name ending in ".XLS" is rejected.
     */
    private final static String excel2003L = ".xls";    //2003- 版本的excel
    private final static String excel2007U = ".xlsx";   //2007+ 版本的excel

    /**
     * 查询SN设备信息管理
     * 
     * @param id SN设备信息管理主键
     * @return SN设备信息管理
     */
    @Override
    public JiheDevice selectJiheDeviceById(Long id)
    {
        return jiheDeviceMapper.selectJiheDeviceById(id);
    }

    /**
     * 查询SN设备信息管理列表
     * 
     * @param jiheDevice SN设备信息管理
     * @return SN设备信息管理
     */
    @Override
    public List<JiheDevice> selectJiheDeviceList(JiheDevice jiheDevice)
    {
        return jiheDeviceMapper.selectJiheDeviceList(jiheDevice);
    }

    /**
     * 新增SN设备信息管理
     * 
     * @param jiheDevice SN设备信息管理
     * @return 结果
     */
    @Override
    public int insertJiheDevice(JiheDevice jiheDevice)
    {
        return jiheDeviceMapper.insertJiheDevice(jiheDevice);
    }

    /**
     * 修改SN设备信息管理
     * 
     * @param jiheDevice SN设备信息管理
     * @return 结果
     */
    @Override
    public int updateJiheDevice(JiheDevice jiheDevice)
    {
        return jiheDeviceMapper.updateJiheDevice(jiheDevice);
    }

    /**
     * 批量删除SN设备信息管理
     * 
     * @param ids 需要删除的SN设备信息管理主键
     * @return 结果
     */
    @Override
    public int deleteJiheDeviceByIds(Long[] ids)
    {
        return jiheDeviceMapper.deleteJiheDeviceByIds(ids);
    }

    /**
     * 删除SN设备信息管理信息
     * 
     * @param id SN设备信息管理主键
     * @return 结果
     */
    @Override
    public int deleteJiheDeviceById(Long id)
    {
        return jiheDeviceMapper.deleteJiheDeviceById(id);
    }

    /**
     * 重置设备
     *
     * @param jiheDevice 需要重置的设备
     * @return 结果
     */
    @Override
    public AjaxResult resetDevice(JiheDevice jiheDevice) {
        log.info("resetDevice jiheDevice: {}", jiheDevice);
        JiheDevice deviceQuery = new JiheDevice();
        deviceQuery.setDeviceCode(jiheDevice.getDeviceCode());
        // The lookup is by device code only; if several rows share the code, only the first one
        // returned is checked and reset.
        List<JiheDevice> jiheDevices = jiheDeviceMapper.selectJiheDeviceList(deviceQuery);
        if (CollectionUtils.isEmpty(jiheDevices)) {
            return AjaxResult.error(500, "没有导入过这个设备");
        }

        // 1、从数据库查询到设备，判断是否废弃
        JiheDevice jiheDevice1 = jiheDevices.get(0);
        // Status 1 marks a scrapped device, which is refused before any change to auth or the
        // device row.
        if (jiheDevice1.getStatus() == 1) {
            return AjaxResult.error(500, "这个设备已作废");
        }

        // 2、判断用户是否激活
        if (jiheDevice1.getUid() == null || jiheDevice1.getUid().equals("")) {
            // With no bound user there is nothing to take back, so this counts as success and
            // leaves the record and the log table untouched.
            return AjaxResult.success("用户未激活，无需重置");
        }

        // 3、计算需要收回的天数（距到期时间的天数再减 2 天）
        long nowTime = new Date().getTime();
        long expireTime = jiheDevice1.getExpireTime().getTime();
        // This is the whole number of days from expiry to now, truncated toward zero by integer
        // division, minus 2. For example, an expiry 30.5 days ahead gives -30, then -32, which
        // resetOrderAndAuth sends as addDays. A device that has already expired gives a positive
        // count.
        long _intervalMilli = ((nowTime - expireTime) / (1000 * 60 * 60 * 24)) - 2;
        log.info("_intervalMilli: {}", _intervalMilli);

        // 重置权限和订单
        if (resetOrderAndAuth(jiheDevice1.getUid(), _intervalMilli)) {
            // 4、写入设备日志表
            JiheDeviceLog jiheDeviceLog = new JiheDeviceLog();
            // The code and uid are copied before the uid is cleared below, so the log keeps the
            // user that was unbound.
            jiheDeviceLog.setDeviceCode(jiheDevice1.getDeviceCode());
            jiheDeviceLog.setUid(jiheDevice1.getUid());

            // 5、UID重置空
            jiheDevice1.setUid("");
            // Writes the whole record back with the empty uid.
            jiheDeviceMapper.updateJiheDevice(jiheDevice1);
            if (jiheDevice1.getUid() == null || jiheDevice1.getUid() == "") {
                jiheDeviceLogMapper.insertJiheDeviceLog(jiheDeviceLog);  // 成功后再写入设备日志表
            }else {
                return AjaxResult.error(500, "重置失败！");
            }
        }else {
            // Reached when the auth service did not report exactly one updated row; the device
            // stays bound and no log row is written.
            return AjaxResult.error(500, "重置失败！");
        }

        return AjaxResult.success("重置成功");
    }

    /**
     * 从Excel导入设备
     *
     * @param in Excel文件流
     * @param originalFilename 原始文件名，用于判断Excel版本
     * @return 结果
     */
    @Override
    public AjaxResult insertDevice(InputStream in, String originalFilename)
    {
        Workbook workbook = null;
        try {
            // Any failure here becomes the same format error response. That includes a name
            // without a dot, an unsupported extension and an unreadable stream.
            workbook = getWorkbook(in, originalFilename);
        } catch (Exception e) {
            e.printStackTrace();
            return AjaxResult.error("解析的文件格式有误！");
        }

        List<JiheDevice> jiheDeviceList = new ArrayList<JiheDevice>();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // now and addYear are computed once, so every row of one upload shares the same insert
        // time, batch label and expiry.
        Date now = cal.getTime();
        cal.add(Calendar.YEAR, 10);  // 直接加上10年
        Date addYear = cal.getTime();

        // 1、 获取sheet表
        Sheet sheet = workbook.getSheetAt(0);
        // Row 0 is skipped as the header; getLastRowNum is zero-based, hence the +1 so the last
        // row is included.
        for(int i = 1; i< sheet.getLastRowNum() + 1; i++){
            // 跳过空行和缺少渠道或设备号的行
            if (sheet.getRow(i) == null || sheet.getRow(i).getCell(0) == null || sheet.getRow(i).getCell(1) == null) {
                // Column 0 holds the channel and column 1 the device code; rows lacking either are
                // dropped without any error.
                continue;
            }
            System.out.println(i+":"+sheet.getRow(i).getCell(0).toString());
            System.out.println(i+":"+sheet.getRow(i).getCell(1).toString());

            JiheDevice jiheDevice = new JiheDevice();
            // 渠道
            jiheDevice.setChannel(sheet.getRow(i).getCell(0).toString());

            // 批次为当前时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            // Formatted from the shared now, so this batch string, down to milliseconds, is the
            // same for all rows of this upload.
            jiheDevice.setBatch(simpleDateFormat.format(now));
            jiheDevice.setDeviceCode(sheet.getRow(i).getCell(1).toString());
            jiheDevice.setInsertTime(now);
            jiheDevice.setExpireTime(addYear);
            jiheDevice.setDays(3650);   // 有效期天数为10年

            jiheDeviceList.add(jiheDevice);

            // Rows are inserted one by one as they are read; jiheDeviceList only feeds the log
            // line after the loop.
            jiheDeviceMapper.insertJiheDevice(jiheDevice);

        }
        // Closed quietly, so a failure while closing does not turn a completed import into an
        // error response.
        IOUtils.closeQuietly(workbook);
        log.info("insertDevice jiheDeviceList: {}", jiheDeviceList);
        return AjaxResult.success();

    }

    /**
     * 根据 uid 查询设备
     *
     * @param uid 用户uid
     * @return 设备
     */
    @Override
    public JiheDevice selectJiheDeviceByUid(String uid) {
        return jiheDeviceMapper.selectJiheDeviceByUid(uid);
    }

    /**
     * 根据 uid 修改
     *
     * @param jiheDevice 设备
     * @return 结果
     */
    @Override
    public int updateJiheDeviceByUid(JiheDevice jiheDevice) {
        return jiheDeviceMapper.updateJiheDeviceByUid(jiheDevice);
    }

    // 获取Workbook对象，通过文件和文件流
    private Workbook getWorkbook(InputStream inStr, String fileName) throws Exception{
        Workbook wb = null;
        // Takes the text from the last dot, so "a.b.xlsx" gives ".xlsx". A name without a dot
        // makes lastIndexOf return -1 and substring throw, which insertDevice reports as a format
        // error.
        String fileType = fileName.substring(fileName.lastIndexOf("."));
        if(excel2003L.equals(fileType)){
            // HSSF reads the older binary format and XSSF the XML-based one; a stream whose
            // content does not match its extension fails inside the constructor.
            wb = new HSSFWorkbook(inStr);
        }else if(excel2007U.equals(fileType)){
            wb = new XSSFWorkbook(inStr);
        }else{
            throw new Exception("解析的文件格式有误！");
        }
        return wb;
    }

    // 重置权限和订单
    private boolean resetOrderAndAuth(String uid, long days) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", "");
        // Every reset sends the same fixed pid, type, bizCode and title; only uid and addDays vary
        // between calls.
        map.put("type", Constants.ORDER_TYPE);
        map.put("bizCode", Constants.BIZ_CODE);
        map.put("title", "极盒SN送会员-权限收回");
        map.put("addDays", String.valueOf(days));

        int result = authRepo.updateIaasAuth(map);
        // Success requires exactly one reported row; zero or several both count as failure.
        if (result == 1) {
            return true;
        }
        return false;
    }

}
