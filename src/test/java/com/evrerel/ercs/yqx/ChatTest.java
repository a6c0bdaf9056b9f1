package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

import java.util.List;

import backend.ChatService;

/** One-to-one text chat: 李四 writes to 张三 through the backend, and 张三's answer arrives in the open chat. */
public class ChatTest extends AppTest {

    @Test
    public void sendTextAndReceiveAnswerInOpenChat() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // the contacts are loaded after login; the chat is opened the way a contact's detail opens it
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10001") != null);
        Contact zhangsan = ContactDaoHelper.getInstance().getContactByUid("10001");
        MessageActivity2.startMessageActivityFromContactDetail(app.current(), zhangsan);
        app.await(MessageActivity2.class);
        assertEquals("张三", app.text("tv_msg_list_title_bar_title"));

        app.type("et_dynamic_send_input", "你好，张三");
        app.tap("btn_dynamic_send_send").awaitText("你好，张三");
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg sent = ChatService.messages(backend).get(0);
        assertEquals("10002", sent.getFrom());
        assertEquals("10001", sent.getTo());
        assertEquals(20001, sent.getCorpId());
        assertEquals("你好，张三", sent.getContent());

        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress("10001");
        assertNotNull(conversation);
        // the stored message is marked sent with the server's guid
        app.until(() -> {
            List<Message> list = MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
            return list.size() == 1 && list.get(0).getStatus() == 2 && list.get(0).getGuid() == sent.getGuid();
        });

        assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "收到，谢谢"));
        app.awaitText("收到，谢谢");
        assertTrue(app.current() instanceof MessageActivity2);
        List<Message> list = MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
        assertEquals(2, list.size());
        Message received = list.get(1);
        assertEquals("收到，谢谢", received.getContent());
        assertEquals(Integer.valueOf(1), received.getSend_recv());
        assertEquals(Integer.valueOf(5), received.getStatus());
        assertEquals("10001_20001", received.getAddress());
        // the conversation list reads the last message from the conversation row; the open chat leaves it read
        Conversation after = ConversationDaoHelper.getInstance().getDataById(String.valueOf(conversation.getId()));
        assertEquals("收到，谢谢", after.getMsg_content());
        assertEquals(0, after.getUnread_count());
    }
}
