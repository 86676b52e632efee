/*
 * Tests private chat between users and the unread-message counters. Messages go in through
 * IAppUserChatService. Results are serialized with fastjson and probed with JsonPath. Redis is
 * used both to block a sender through the per-user save lock and to check that unlocking with a
 * different value leaves the lock alone. The count test seeds notices, chats, parent notices and
 * follow rows directly, then compares the whole counter object.
 */
package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import com.weltatro.common.utils.RedisHelper;
import com.weltatro.system.domain.AppUserChat;
import com.weltatro.system.service.IAppMessageService;
import com.weltatro.system.service.IAppUserChatService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ChatTest extends BaseTest {
    @Autowired
    IAppUserChatService appUserChatService;
    @Autowired
    IAppMessageService appMessageService;
    @Autowired
    StringRedisTemplate redisTemplate;
    @Autowired
    RedisHelper redisHelper;

    /**
     * Builds the request object the service methods take. A null content is used when the object
     * only names the two users of a conversation.
     */
    AppUserChat chatMessage(String senderUid, String receiverUid, String content) {
        AppUserChat appUserChat = new AppUserChat();
        appUserChat.setSenderUid(senderUid);
        appUserChat.setReceiverUid(receiverUid);
        appUserChat.setContent(content);
        return appUserChat;
    }

    /**
     * Round-trips the service result through fastjson into JSON text, so JsonPath expressions such
     * as $.data.total work whatever the result's Java types are.
     */
    Object readJson(Object result, String path) {
        return JsonPath.read(JSON.toJSONString(result), path);
    }

    int countRows(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    void chat() {
        String senderUid = newUser("a");
        String receiverUid = newUser("b");
        assertEquals("hi", readJson(appUserChatService.insertAppUserChat(chatMessage(senderUid, receiverUid, "hi")), "$.data.content"));
        // Presetting the sender's save lock in Redis makes the next insert find the lock taken,
        // and the service then answers with code 601 instead of saving.
        String lockKey = "cn:school:user:save_message_record_" + senderUid;
        redisTemplate.opsForValue().set(lockKey, "x");
        assertEquals(601, appUserChatService.insertAppUserChat(chatMessage(senderUid, receiverUid, "locked")).get("code"));
        // Unlocking with a value other than the stored "x" must leave the key in place, which the
        // next assertion checks. The key is then deleted by hand so later tests are not blocked.
        redisHelper.unLock(lockKey, "other");
        assertEquals("x", redisTemplate.opsForValue().get(lockKey));
        redisTemplate.delete(lockKey);
        // Only the first "hi" was stored; the refused "locked" message added no row.
        assertEquals(1, countRows("select count(*) from app_user_chat where sender_uid=?", senderUid));
        // The receiver's conversation list has one entry, keyed by the other party's uid.
        Object result = appUserChatService.selectAppUserChatList(receiverUid, null);
        assertEquals(1, readJson(result, "$.data.total"));
        assertEquals(senderUid, readJson(result, "$.data.rows[0].uid"));
        // Reading the single conversation also marks the receiver's messages as read, so the
        // unread count that follows is 0.
        assertEquals("hi", readJson(appUserChatService.singleList(chatMessage(senderUid, receiverUid, null)), "$.data.rows[0].content"));
        assertEquals(0, countRows("select count(*) from app_user_chat where receiver_uid=? and read_status=0", receiverUid));
        appUserChatService.insertAppUserChat(chatMessage(senderUid, receiverUid, "new"));
        // After the thread was read, newChatList returns only the one message sent since, "new".
        result = appUserChatService.newChatList(chatMessage(senderUid, receiverUid, null));
        assertEquals(1, readJson(result, "$.data.length()"));
        assertEquals("new", readJson(result, "$.data[0].content"));
        // Deleting the conversation from the receiver's side empties the receiver's list.
        appUserChatService.delete(receiverUid, senderUid);
        assertEquals(0, readJson(appUserChatService.selectAppUserChatList(receiverUid, null), "$.data.total"));
    }

    @Test
    void count() {
        String uid = newUser("u");
        String otherUid = newUser("o");
        // The notice table is emptied first because notices are not per user. With two notices and
        // the newer one marked read, officialCount is 1.
        jdbc.update("delete from app_user_notify");
        jdbc.update("insert into app_user_notify(title) values ('a'),('b')");
        jdbc.update("insert into app_user_notify_read(uid, notify_id) select ?, max(id) from app_user_notify", uid);
        // One unread and one read chat sent to uid give classmateCount 1.
        jdbc.update("insert into app_user_chat(sender_uid, receiver_uid, read_status) values (?,?,0),(?,?,1)", otherUid, uid, otherUid, uid);
        // Parent notices with status 0 and 1 give parentCount 1.
        jdbc.update("insert into app_user_mom_notify(uid, status) values (?,0),(?,1)", uid, uid);
        // The two users follow each other, one row each way, giving fansCount 1 and interestCount
        // 1.
        jdbc.update("insert into app_user_fans(uid, fans_id) values (?,?),(?,?)", uid, otherUid, otherUid, uid);
        // Compares the whole counter map as a JSON string, so a renamed or extra key fails the
        // test.
        assertEquals("{\"classmateCount\":1,\"fansCount\":1,\"interestCount\":1,\"officialCount\":1,\"parentCount\":1}",
                JSON.toJSONString(appMessageService.messageCount(uid).get("data")));
    }

    @Test
    void moderated() {
        String senderUid = newUser("a");
        String receiverUid = newUser("b");
        // A message whose content moderation refuses returns 601, like a lock conflict, and no row
        // is written for the sender.
        assertEquals(601, appUserChatService.insertAppUserChat(chatMessage(senderUid, receiverUid, "你是笨蛋")).get("code"));
        assertEquals(0, countRows("select count(*) from app_user_chat where sender_uid=?", senderUid));
    }
}
