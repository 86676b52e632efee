package com.weltatro.common.utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import java.util.concurrent.TimeUnit;

/**
 * redis 分布式锁
 */
@Component
public class RedisHelper {
    /** 默认锁过期秒数 */
    private static final long DEFAULT_EXPIRE_SECONDS = 5;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    /** 加锁, 成功返回true */
    public boolean lock(String key, String value) {
        return lock(key, value, DEFAULT_EXPIRE_SECONDS);
    }

    /** 加锁并设置过期秒数, 成功返回true */
    public boolean lock(String key, String value, long seconds) {
        Boolean ok = redisTemplate.opsForValue().setIfAbsent(key, value, seconds, TimeUnit.SECONDS);
        return Boolean.TRUE.equals(ok);
    }

    /** 解锁 */
    public void unLock(String key) {
        redisTemplate.delete(key);
    }
}
