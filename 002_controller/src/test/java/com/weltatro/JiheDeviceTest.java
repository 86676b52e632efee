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
    IJiheDeviceService s;
    @Autowired
    AuthRepo auth;
    String u;

    int n(String sql, Object... a) {
        return jdbc.queryForObject("select count(*) from " + sql, Integer.class, a);
    }

    int grants() {
        return JSON.parseArray(JSON.toJSONString(auth.findAuth(u, null).getData())).size();
    }

    // D1
    @Test
    void info() throws Exception {
        u = newUser("d");
        jdbc.update("insert into jihe_device(uid,device_code) values (?,'x')", u);
        call("GET", "/app/jihe/device/info", u, null).andExpect(jsonPath("$.data.deviceCode").value("x"));
    }

    // D2
    @Test
    void edit() throws Exception {
        u = newUser("d");
        jdbc.update("insert into jihe_device(uid,remark) values (?,'a')", u);
        call("PUT", "/app/jihe/device", u, "{\"remark\":\"b\"}").andExpect(jsonPath("$.code").value(200));
        assertEquals(1, n("jihe_device where uid=? and remark='b'", u));
    }

    // S8
    @Test
    void resetAndCrud() {
        u = newUser("d");
        JiheDevice d = new JiheDevice();
        d.setDeviceCode(u);
        d.setUid(u);
        d.setStatus(0);
        d.setExpireTime(new java.util.Date(System.currentTimeMillis() + 864000000L * 3));
        s.insertJiheDevice(d);
        auth.updateIaasAuth(Map.of("uid", u, "pid", "", "addDays", "29"));
        assertEquals(1, grants());
        assertEquals("重置成功", s.resetDevice(d).get("msg"));
        assertEquals(0, grants());
        assertEquals("", s.selectJiheDeviceById(d.getId()).getUid());
        assertEquals(1, n("jihe_device_log where uid=? and device_code=?", u, u));
        d.setUid("");
        d.setRemark("r");
        s.updateJiheDevice(d);
        assertEquals("r", s.selectJiheDeviceList(d).get(0).getRemark());
        s.deleteJiheDeviceByIds(new Long[]{d.getId()});
        assertNull(s.selectJiheDeviceById(d.getId()));
    }

    // S8
    @Test
    void importXlsAndXlsx() throws Exception {
        u = newUser("d");
        for (Workbook w : new Workbook[]{new HSSFWorkbook(), new XSSFWorkbook()}) {
            String f = w instanceof HSSFWorkbook ? "a.xls" : "a.xlsx";
            Row r = w.createSheet().createRow(1);
            r.createCell(0).setCellValue("jihe");
            r.createCell(1).setCellValue(u + f);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            w.write(o);
            s.insertDevice(new ByteArrayInputStream(o.toByteArray()), f);
            assertEquals(1, n("jihe_device where device_code=? and channel='jihe' and days=3650", u + f));
        }
    }
}
