package com.weltatro;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ParentBannerTest extends BaseTest {
    // M2
    @Test
    void listShowsEnabledOnly() throws Exception {
        jdbc.update("delete from app_parent_banner");
        jdbc.update("insert into app_parent_banner(title, status, del) values ('on','0','0'),('off','1','0')");
        call("GET", "/app/parent/banner/list", null, null)
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].title").value("on"));
    }
}
