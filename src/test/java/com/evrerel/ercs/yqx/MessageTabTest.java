/*
 * Follows one chat round trip between the logged-in user and 张三 through the UI and the backend's
 * chat service. The mail row is checked first and must open an empty mailbox. A message sent from
 * the contact tab is checked in the backend. An answer injected through ChatService.send must then
 * show in the message tab row, with its unread dot, and in the conversation and chat screens.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.k9mail_library.mail.activity.MailListActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.message.activity.ConversationActivity;

import org.junit.Test;

import backend.ChatService;

/** The message and contact tabs: a chat started from the contacts, its answer shown in the message tab and the conversation list. */
public class MessageTabTest extends AppTest {

    @Test
    public void chatFromContactTabShowsAnswerInMessageTab() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // the mail row opens the (still empty) mailbox
        app.tapText("邮件").await(MailListActivity.class).awaitText("邮箱为空");
        app.back().await(MainTabActivity.class);

        // The contact tab lists 张三 only after the contact sync, so the record is awaited before
        // tapping.
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10001") != null);
        app.tap("tab_contact").awaitText("工程师");
        app.tapText("张三").await(MessageActivity2.class);
        assertEquals("张三", app.text("tv_msg_list_title_bar_title"));
        app.type("et_dynamic_send_input", "你好，张三");
        app.tap("btn_dynamic_send_send").awaitText("你好，张三");
        // One message in the backend shows the send reached the server, not only the local list.
        app.until(() -> ChatService.messages(backend).size() == 1);
        app.back().await(MainTabActivity.class);

        app.tap("tab_message").awaitText("张三:你好，张三");
        // From uid 10001, 张三, to 10002, the logged-in user, in corp 20001.
        assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "收到，谢谢"));
        app.awaitText("张三:收到，谢谢");
        // the message row (second row) shows the unread dot
        View messageRow = ((ViewGroup) app.view("rv_message_tab")).getChildAt(1);
        assertEquals(View.VISIBLE, messageRow.findViewById(app.id("iv_conv_item_notify_mute")).getVisibility());

        // The row text is the name, a colon and the last message; tapping it opens the
        // conversation.
        app.tapText("张三:收到，谢谢").await(ConversationActivity.class).awaitText("收到，谢谢");
        app.tapText("张三").await(MessageActivity2.class);
        assertEquals("张三", app.text("tv_msg_list_title_bar_title"));
        assertTrue(app.texts().contains("收到，谢谢"));
        assertTrue(app.texts().contains("你好，张三"));
    }
}
