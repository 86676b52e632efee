/*
 * Tests device records: lookups and edits keyed by the caller's uid header, resetting a device,
 * plain CRUD, and importing device codes from spreadsheets. Each test sets the uid field before
 * using the grants helper, which counts the user's grants through AuthRepo. Reset is checked end
 * to end: the grant disappears, the device loses its uid, and a log row records the old binding.
 */
package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.weltatro.common.repo.AuthRepo;
import com.weltatro.system.domain.JiheDevice;
import com.weltatro.system.service.IJiheDeviceService;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class JiheDeviceTest extends BaseTest {
    @Autowired
    IJiheDeviceService jiheDeviceService;
    @Autowired
    AuthRepo authRepo;
    /**
     * Set by each test to its new user; grants reads it.
     */
    String uid;

    int countRows(String tableAndCondition, Object... args) {
        // The argument is pasted after "select count(*) from", so callers pass the table and its
        // where clause, with ? placeholders for args.
        return jdbc.queryForObject("select count(*) from " + tableAndCondition, Integer.class, args);
    }

    int grants() {
        // Serializes the data from findAuth and parses it back as a JSON array, so grants are
        // counted whatever list type the repo returns.
        return JSON.parseArray(JSON.toJSONString(authRepo.findAuth(uid, null).getData())).size();
    }

    @Test
    void info() throws Exception {
        uid = newUser("d");
        jdbc.update("insert into jihe_device(uid,device_code) values (?,'x')", uid);
        // The device is found from the uid header alone; no id is passed.
        call("GET", "/app/jihe/device/info", uid, null).andExpect(jsonPath("$.data.deviceCode").value("x"));
    }

    @Test
    void edit() throws Exception {
        uid = newUser("d");
        jdbc.update("insert into jihe_device(uid,remark) values (?,'a')", uid);
        // The PUT body holds only remark, and the row changed is the one for the header's uid.
        call("PUT", "/app/jihe/device", uid, "{\"remark\":\"b\"}").andExpect(jsonPath("$.code").value(200));
        assertEquals(1, countRows("jihe_device where uid=? and remark='b'", uid));
    }

    @Test
    void resetAndCrud() {
        uid = newUser("d");
        JiheDevice device = new JiheDevice();
        // Using the uid as device code makes the code unique to this test run.
        device.setDeviceCode(uid);
        device.setUid(uid);
        device.setStatus(0);
        // 864000000 ms is 10 days, so the device expires 30 days from now.
        device.setExpireTime(new java.util.Date(System.currentTimeMillis() + 864000000L * 3));
        jiheDeviceService.insertJiheDevice(device);
        // Grants the user 29 days with an empty pid, so one grant exists before the reset.
        authRepo.updateIaasAuth(Map.of("uid", uid, "pid", "", "addDays", "29"));
        assertEquals(1, grants());
        // Reset removes the user's grant, clears the device's uid to an empty string, and writes
        // one jihe_device_log row with the old uid and device code.
        assertEquals("重置成功", jiheDeviceService.resetDevice(device).get("msg"));
        assertEquals(0, grants());
        assertEquals("", jiheDeviceService.selectJiheDeviceById(device.getId()).getUid());
        assertEquals(1, countRows("jihe_device_log where uid=? and device_code=?", uid, uid));
        // The object is reused as the list filter below, so its uid is set to match the "" that
        // the reset stored.
        device.setUid("");
        device.setRemark("r");
        jiheDeviceService.updateJiheDevice(device);
        assertEquals("r", jiheDeviceService.selectJiheDeviceList(device).get(0).getRemark());
        jiheDeviceService.deleteJiheDeviceByIds(new Long[]{device.getId()});
        assertNull(jiheDeviceService.selectJiheDeviceById(device.getId()));
    }

    @Test
    void importXlsAndXlsx() throws Exception {
        uid = newUser("d");
        // Runs the same import for the .xls and the .xlsx workbook formats, with the file name
        // carrying the matching extension.
        for (Workbook workbook : new Workbook[]{new HSSFWorkbook(), new XSSFWorkbook()}) {
            String fileName = workbook instanceof HSSFWorkbook ? "a.xls" : "a.xlsx";
            // Row 0 is left empty and data starts at row 1, with channel in column 0 and device
            // code in column 1. The code includes the file name, so the two passes insert
            // different codes.
            Row row = workbook.createSheet().createRow(1);
            row.createCell(0).setCellValue("jihe");
            row.createCell(1).setCellValue(uid + fileName);
            // Row 2 is missing and row 3 has a channel but no code, so the import has to get past
            // a gap and an incomplete row.
            workbook.getSheetAt(0).createRow(3).createCell(0).setCellValue("jihe");
            Row lastRow = workbook.getSheetAt(0).createRow(4);
            lastRow.createCell(0).setCellValue("jihe");
            lastRow.createCell(1).setCellValue(uid + "last" + fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            workbook.write(outputStream);
            jiheDeviceService.insertDevice(new ByteArrayInputStream(outputStream.toByteArray()), fileName);
            // The first device is stored with channel jihe and 3650 days.
            assertEquals(1, countRows("jihe_device where device_code=? and channel='jihe' and days=3650", uid + fileName));
            // The last row, after the gap, is imported as well.
            assertEquals(1, countRows("jihe_device where device_code=?", uid + "last" + fileName));
        }
        // An empty stream named .txt is rejected with code 500.
        assertEquals(500, jiheDeviceService.insertDevice(new ByteArrayInputStream(new byte[0]), "a.txt").get("code"));
    }
}
