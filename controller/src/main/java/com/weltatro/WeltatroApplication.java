/*
 * Spring Boot entry point that starts the application context and registers the MyBatis mapper
 * interfaces in com.weltatro.system.mapper.
 */
package com.weltatro;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动程序
 */
@SpringBootApplication
@MapperScan("com.weltatro.system.mapper")
public class WeltatroApplication {
    public static void main(String[] args) {
        SpringApplication.run(WeltatroApplication.class, args);
    }
}
