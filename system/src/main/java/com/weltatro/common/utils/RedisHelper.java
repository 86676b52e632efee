/*
 * Redis-based mutual exclusion. lock writes a key with an expiry only if the key is absent, and
 * unLock deletes it only while it still holds the caller's value. Each holder needs a unique value
 * so that one holder cannot release another's lock.
 */
package com.weltatro.common.utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * redis 分布式锁
 */
@Component
public class RedisHelper {
    /** 默认锁过期秒数 */
    private static final long DEFAULT_EXPIRE_SECONDS = 5;
    /** 锁值相同才删除 */
    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    /** 加锁, 成功返回true */
    public boolean lock(String key, String value) {
        return lock(key, value, DEFAULT_EXPIRE_SECONDS);
    }

    /** 加锁并设置过期秒数, 成功返回true */
    public boolean lock(String key, String value, long seconds) {
        // SET NX with an expiry runs as one command, so the lock of a holder that dies lapses
        // after the timeout. A null reply counts as failure.
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, value, seconds, TimeUnit.SECONDS));
    }

    /** 解锁：只释放自己加的锁（锁值为加锁时的 value） */
    public void unLock(String key, String value) {
        // The Lua script compares and deletes atomically. A lock that expired and was then taken
        // by someone else is left intact.
        redisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(key), value);
    }
}
