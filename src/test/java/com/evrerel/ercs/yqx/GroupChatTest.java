/*
 * Runs group chat as user 10002 against group 30001 of corp 20001. Each test starts with
 * openGroupChat, which logs in and polls until the group row, its member list and two member
 * contacts are stored before starting MessageActivity2 with that group. The first test checks the
 * synced group's fields and title, delivery of a sent message to the other members only, an
 * incoming group message left read in the open chat, and that cloud history lists group messages
 * but not a one-to-one one. The second checks that typing @ opens the member chooser and that the
 * picked uid travels with the message.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.biz.chat.activity.ContactChoiceActivity;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

import java.util.List;
import java.util.UUID;

import backend.ChatService;

/** Group chat of the seed corp's group 30001 (李四, 张三, 王五): sending, delivery to the other members, @mentions. */
public class GroupChatTest extends AppTest {

    /** Logs 李四 in, waits for the group and the contacts, opens the group chat at its entry. */
    private GroupEQ openGroupChat() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // The group row and its members are checked separately because the row can already exist
        // while its members are still null.
        app.until(() -> GroupDaoHelper.getInstance().getGroupByGroupId("30001") != null
                && GroupDaoHelper.getInstance().getGroupByGroupId("30001").getMembers() != null
                && ContactDaoHelper.getInstance().getContactByUid("10001") != null
                && ContactDaoHelper.getInstance().getContactByUid("10003") != null);
        GroupEQ group = GroupDaoHelper.getInstance().getGroupByGroupId("30001");
        MessageActivity2.startMessageActivityFromCreateGroup(app.current(), group);
        app.await(MessageActivity2.class);
        return group;
    }

    @Test
    public void groupSyncedAtLoginSendAndReceive() {
        GroupEQ group = openGroupChat();
        assertEquals("研发讨论群", group.getSubject());
        // Members are a semicolon-joined uid string with the sender first, and the title adds the
        // member count, 3 here, in parentheses.
        assertEquals("10002;10001;10003", group.getMembers());
        assertEquals("10002", group.getChairman());
        assertEquals("研发讨论群(3)", app.text("tv_msg_list_title_bar_title"));

        app.type("et_dynamic_send_input", "大家好");
        app.tap("btn_dynamic_send_send").awaitText("大家好");
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg sent = ChatService.messages(backend).get(0);
        assertEquals("10002", sent.getFrom());
        assertEquals("30001", sent.getTo());
        // Chat type 1 marks a group message, and the recipient is the group id rather than a user
        // id.
        assertEquals(1, sent.getChatType());
        assertEquals("大家好", sent.getContent());
        // every other member pulls it, the sender does not
        assertEquals(1, ChatService.messagesFor(backend, 20001, 10001).size());
        assertEquals(1, ChatService.messagesFor(backend, 20001, 10003).size());
        assertEquals(0, ChatService.messagesFor(backend, 20001, 10002).size());

        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress("30001");
        assertNotNull(conversation);
        // The conversation is keyed by the group id as its address and carries type 1 as well.
        assertEquals(1, (int) conversation.getType());
        app.until(() -> {
            List<Message> list = MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
            return list.size() == 1 && list.get(0).getStatus() == 2 && list.get(0).getGuid() == sent.getGuid();
        });

        // 王五 answers in the group; it arrives in the open group chat
        Chat.ChatMsg answer = Chat.ChatMsg.newBuilder().setMsgId(UUID.randomUUID().toString()).setFrom("10003")
                .setFromNick("王五").setTo("30001").setCorpId(20001).setChatType(1).setContentType(0).setContent("收到").build();
        assertNotNull(ChatService.send(backend, answer));
        app.awaitText("收到");
        assertTrue(app.current() instanceof MessageActivity2);
        List<Message> list = MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
        assertEquals(2, list.size());
        assertEquals("收到", list.get(1).getContent());
        // The stored address is the sender's uid and the corp id joined by an underscore, not the
        // group id.
        assertEquals("10003_20001", list.get(1).getAddress());
        // Unread stays 0 because the group chat is open when the answer lands.
        assertEquals(0, ConversationDaoHelper.getInstance().getDataById(String.valueOf(conversation.getId())).getUnread_count());

        // the group's cloud history holds both, and nothing of the one-to-one chats
        assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "单聊消息"));
        // A one-to-one message was sent just before, so its absence from this screen shows the
        // history is limited to the group.
        app.tap("btn_dynamic_send_more").tapText("云消息").await(com.evrerel.ercs.biz.chat.activity.CloudMessageActivity.class);
        app.awaitText("收到");
        assertTrue(app.texts().contains("大家好"));
        assertTrue(!app.texts().contains("单聊消息"));
    }

    @Test
    public void mentionPickedMemberInGroup() {
        openGroupChat();
        // a single "@" opens the chooser of the other members (a keyboard leaves the cursor after it)
        EditText input = (EditText) app.view("et_dynamic_send_input");
        app.type("et_dynamic_send_input", "@").await(ContactChoiceActivity.class);
        input.setSelection(input.length());
        assertTrue(app.texts().contains("张三"));
        assertTrue(app.texts().contains("王五"));
        // The chooser offers the two other members but not the sender 10002.
        assertTrue(!app.texts().contains("李四"));
        app.tapText("张三").await(MessageActivity2.class);
        // The picked name replaces the typed @ as @name plus a trailing space, so the appended
        // text follows that space.
        assertEquals("@张三 ", input.getText().toString());
        input.append("请看一下");
        app.settle();

        app.tap("btn_dynamic_send_send").awaitText("@张三 请看一下");
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg sent = ChatService.messages(backend).get(0);
        assertEquals("30001", sent.getTo());
        assertEquals(1, sent.getChatType());
        assertEquals("@张三 请看一下", sent.getContent());
        // The picked uid travels as a bracketed list, both on the wire and in the stored message.
        assertEquals("[10001]", sent.getAtContacts());
        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress("30001");
        assertEquals("[10001]", MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId()).get(0).getAtContacts());
    }
}
