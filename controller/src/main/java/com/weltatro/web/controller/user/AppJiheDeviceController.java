/*
 * Lets the calling user read and update their own device record, which is keyed by the uid request
 * header. The read returns the record found for that uid. The update stamps the header uid onto
 * the body and returns the service's row count through toAjax.
 */
package com.weltatro.web.controller.user;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.JiheDevice;
import com.weltatro.system.service.IJiheDeviceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@RestController
@RequestMapping("/app/jihe/device")
public class AppJiheDeviceController extends BaseController {
    @Autowired
    private IJiheDeviceService jiheDeviceService;


    @GetMapping("/info")
    public AjaxResult getInfo(@RequestHeader("uid") String uid) {
        // The lookup is by uid rather than by any device id, so each caller only ever reaches the
        // record tied to their header uid.
        return success(jiheDeviceService.selectJiheDeviceByUid(uid));
    }

    @PutMapping
    public AjaxResult edit(@RequestHeader("uid") String uid, @RequestBody JiheDevice jiheDevice) {
        // The header uid overwrites any uid sent in the body, so the update always targets the
        // caller's own record whatever the client sends.
        jiheDevice.setUid(uid);
        return toAjax(jiheDeviceService.updateJiheDeviceByUid(jiheDevice));
    }
}
