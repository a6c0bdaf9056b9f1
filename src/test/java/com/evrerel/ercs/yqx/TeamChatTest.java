/*
 * Covers chats of type 2 opened from the conversation list: a public account's notice, a message
 * from a sender missing from the local contacts, and a colleague's team message. Where a reply
 * follows, it is checked. Messages are put in through the backend services. They are followed in
 * the local message table through stored. The app's replies are read back from the backend through
 * sentTo. The read-report test removes a backend handler and later restores it, so the same
 * message is opened once without the read endpoint and once with it.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.dao.MessageDao;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.message.activity.ConversationActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import backend.ChatService;
import backend.PubaccountService;

/** The team conversations (type 2): a public account's chat and a team sender's chat, opened from the conversation list. */
public class TeamChatTest extends AppTest {

    /**
     * Finds the local message row whose content equals the text exactly. unique() gives null while
     * no such row exists, which the until checks rely on.
     */
    private Message stored(String content) {
        return DbManager.getInstance().getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Content.eq(content)).unique();
    }

    private List<Chat.ChatMsg> sentTo(String to) {
        List<Chat.ChatMsg> sent = ChatService.messages(backend);
        // Keeps only messages addressed to the given id with chat type 2; the id is compared as a
        // string, such as "10001" or "50001_PUB".
        sent.removeIf(m -> !m.getTo().equals(to) || m.getChatType() != 2);
        return sent;
    }

    @Test
    public void publicAccountMessageIsReadAndAnswered() {
        login("13800000002", "123456").await(MainTabActivity.class);
        long msgId = PubaccountService.post(backend, 50001, 10002, 20001, "周五下午全员大会");
        app.until(() -> stored("周五下午全员大会") != null);
        // A play value of 1 marks the message as still unread; it must drop to 0 once the read
        // report is accepted.
        assertEquals(1, stored("周五下午全员大会").getPlay().intValue());

        // a server that does not take the read report leaves the message unread, to be reported next time
        java.util.Map<String, Object> handlers = org.robolectric.util.ReflectionHelpers.getField(backend, "handlers");
        // The handler for the read endpoint is taken out and kept, so it can be put back under the
        // same key later in the test.
        Object read = handlers.remove("selrilin-pubaccount/readPubaccountMsg");
        app.tap("tab_message").tapText("企业公告:周五下午全员大会").await(ConversationActivity.class).awaitText("企业公告");
        app.tapText("企业公告").await(MessageActivity2.class).awaitText("周五下午全员大会");
        // With no read endpoint on the server, opening the chat leaves the message unread.
        assertEquals(1, stored("周五下午全员大会").getPlay().intValue());
        handlers.put("selrilin-pubaccount/readPubaccountMsg", read);
        app.back().await(ConversationActivity.class).tapText("企业公告").await(MessageActivity2.class).awaitText("周五下午全员大会");
        assertEquals("企业公告", app.text("tv_msg_list_title_bar_title"));
        assertFalse(app.shown("rl_msg_list_title_bar_call"));
        // opening the chat reports the unread message read, and it is no longer unread here
        app.until(() -> PubaccountService.read(backend, 10002).equals(Collections.singletonList(msgId)));
        app.until(() -> stored("周五下午全员大会").getPlay() == 0);

        app.type("et_dynamic_send_input", "收到，准时参加");
        app.tap("btn_dynamic_send_send").awaitText("收到，准时参加");
        // The reply to public account 50001 is addressed to its id with the _PUB suffix.
        app.until(() -> sentTo("50001_PUB").size() == 1);
        assertEquals("收到，准时参加", sentTo("50001_PUB").get(0).getContent());
        // The stored reply must reach status 2 once the backend has taken it.
        app.until(() -> stored("收到，准时参加").getStatus() == 2);
    }

    @Test
    public void aChatWithSomeoneNotInTheLocalContactsShowsTheServersName() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10001") != null);
        // 赵六 joins the corp after the contact sync and writes at once
        synchronized (backend.state) {
            // User 10004 is added to the members of the third department of corp 20001 while
            // holding the state lock, after the contact sync, so the local contacts do not hold
            // him.
            backend.state.corp(20001).getJSONArray("departments").getJSONObject(2).getJSONArray("members").add(10004);
        }
        assertNotNull(ChatService.send(backend, 10004, 10002, 20001, "我是新同事赵六"));
        // The list row carries the 未知 prefix because the sender is not in the local contacts,
        // while the chat title must show the name the server gives.
        app.tap("tab_message").awaitText("未知:我是新同事赵六").tapText("未知:我是新同事赵六").await(ConversationActivity.class);
        app.tapText("我是新同事赵六").await(MessageActivity2.class);
        assertEquals("赵六", app.text("tv_msg_list_title_bar_title"));
    }

    @Test
    public void teamMessageIsAnsweredToItsSender() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10001") != null);
        Chat.ChatMsg team = Chat.ChatMsg.newBuilder().setMsgId("team-1").setFrom("10001").setFromNick("张三").setTo("10002")
                .setCorpId(20001).setChatType(2).setContentType(0).setContent("本月考勤请于周五前确认").build();
        assertNotNull(ChatService.send(backend, team));

        app.tap("tab_message").awaitText("张三:本月考勤请于周五前确认").tapText("张三:本月考勤请于周五前确认").await(ConversationActivity.class);
        app.tapText("张三").await(MessageActivity2.class).awaitText("本月考勤请于周五前确认");
        assertEquals("张三", app.text("tv_msg_list_title_bar_title"));
        assertFalse(app.shown("rl_msg_list_title_bar_detail"));

        app.type("et_dynamic_send_input", "已确认");
        app.tap("btn_dynamic_send_send").awaitText("已确认");
        app.until(() -> sentTo("10001").size() == 1);
        // The reply must go back to the sender 10001, come from the logged-in user 10002, and show
        // among the corp's messages for 10001.
        assertEquals("10002", sentTo("10001").get(0).getFrom());
        assertTrue(ChatService.messagesFor(backend, 20001, 10001).stream().anyMatch(m -> m.getContent().equals("已确认")));
    }
}
