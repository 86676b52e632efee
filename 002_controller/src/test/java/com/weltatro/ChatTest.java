package com.weltatro;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import com.weltatro.system.domain.AppUserChat;
import com.weltatro.system.service.IAppMessageService;
import com.weltatro.system.service.IAppUserChatService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ChatTest extends BaseTest {
    @Autowired
    IAppUserChatService chat;
    @Autowired
    IAppMessageService msg;
    @Autowired
    StringRedisTemplate redis;

    AppUserChat m(String s, String r, String c) {
        AppUserChat m = new AppUserChat();
        m.setSenderUid(s);
        m.setReceiverUid(r);
        m.setContent(c);
        return m;
    }

    Object j(Object r, String p) {
        return JsonPath.read(JSON.toJSONString(r), p);
    }

    int n(String sql, Object... a) {
        return jdbc.queryForObject(sql, Integer.class, a);
    }

    // S1
    @Test
    void chat() {
        String a = newUser("a"), b = newUser("b");
        assertEquals("hi", j(chat.insertAppUserChat(m(a, b, "hi")), "$.data.content"));
        redis.opsForValue().set("cn:school:user:save_message_record_" + a, "x");
        chat.insertAppUserChat(m(a, b, "locked"));
        assertEquals(1, n("select count(*) from app_user_chat where sender_uid=?", a));
        Object r = chat.selectAppUserChatList(b, null);
        assertEquals(1, j(r, "$.data.total"));
        assertEquals(a, j(r, "$.data.rows[0].uid"));
        assertEquals("hi", j(chat.singleList(m(a, b, null)), "$.data.rows[0].content"));
        assertEquals(0, n("select count(*) from app_user_chat where receiver_uid=? and read_status=0", b));
        chat.insertAppUserChat(m(a, b, "new"));
        r = chat.newChatList(m(a, b, null));
        assertEquals(1, j(r, "$.data.length()"));
        assertEquals("new", j(r, "$.data[0].content"));
        chat.delete(b, a);
        assertEquals(0, j(chat.selectAppUserChatList(b, null), "$.data.total"));
    }

    // S2
    @Test
    void count() {
        String u = newUser("u"), o = newUser("o");
        jdbc.update("delete from app_user_notify");
        jdbc.update("insert into app_user_notify(title) values ('a'),('b')");
        jdbc.update("insert into app_user_notify_read(uid, notify_id) select ?, max(id) from app_user_notify", u);
        jdbc.update("insert into app_user_chat(sender_uid, receiver_uid, read_status) values (?,?,0),(?,?,1)", o, u, o, u);
        jdbc.update("insert into app_user_mom_notify(uid, status) values (?,0),(?,1)", u, u);
        jdbc.update("insert into app_user_fans(uid, fans_id) values (?,?),(?,?)", u, o, o, u);
        assertEquals("{\"classmateCount\":1,\"fansCount\":1,\"interestCount\":1,\"officialCount\":1,\"parentCount\":1}",
                JSON.toJSONString(msg.messageCount(u).get("data")));
    }

    @Test
    void chatKeyBothWays() {
        String a = newUser("a"), b = newUser("b");
        chat.insertAppUserChat(m(a, b, "1"));
        chat.insertAppUserChat(m(b, a, "2"));
        assertEquals(1, n("select count(distinct chat_key) from app_user_chat where sender_uid in (?,?)", a, b));
        assertEquals(1, j(chat.selectAppUserChatList(a, null), "$.data.total"));
        assertEquals("2", j(chat.selectAppUserChatList(a, null), "$.data.rows[0].content"));
    }

    @Test
    void moderated() {
        String a = newUser("a"), b = newUser("b");
        assertEquals(601, chat.insertAppUserChat(m(a, b, "你是笨蛋")).get("code"));
        assertEquals(0, n("select count(*) from app_user_chat where sender_uid=?", a));
    }
}
