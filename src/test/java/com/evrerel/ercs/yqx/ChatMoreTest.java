/*
 * Drives the app under Robolectric against a backend object the test can both query and call,
 * covering four chat flows. The first is a jimao composed from an open chat, plus the dialogs
 * raised by JiMaoEvent. The second feeds a link result into the chat and checks it is sent as a
 * JSON rich-text message. The third opens a chat from a search hit at an older message, and the
 * fourth checks that a work-report comment arrives as a notification. openChat logs in and waits
 * for the contact sync before starting MessageActivity2, so it must come before any step that
 * needs the chat; stored reads the local database by conversation address; rowText binds one
 * adapter row by hand to read what the list would show.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Chat;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.chat.event.JiMaoEvent;
import com.evrerel.ercs.biz.chat.jimao.activity.JiMaoCreateActivity;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.ChatService;
import backend.WorkreportService;
import de.greenrobot.event.EventBus;

/** More chat jobs: a jimao and its daily limit, a web link as rich text, the jump from search, a report comment's push. */
public class ChatMoreTest extends AppTest {

    /**
     * Login reaches the main tab before the contacts are stored, so the contact table is polled
     * until uid appears; starting the chat earlier would hand a null contact to MessageActivity2.
     * The password is fixed, so only accounts with that password can be used here.
     */
    private void openChat(String phone, String uid) {
        login(phone, "123456").await(MainTabActivity.class);
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid(uid) != null);
        MessageActivity2.startMessageActivityFromContactDetail(app.current(), ContactDaoHelper.getInstance().getContactByUid(uid));
        app.await(MessageActivity2.class);
    }

    /**
     * Returns an empty list rather than null while no conversation exists for the address, so the
     * polls below can call size() before the first message creates the conversation.
     */
    private static List<Message> stored(String address) {
        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress(address);
        return conversation == null ? new ArrayList<>() : MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
    }

    /** The text of the chat's row at this position as the chat's adapter binds it. */
    @SuppressWarnings("unchecked")
    private String rowText(int position) {
        RecyclerView list = (RecyclerView) app.view("lv_message");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is created and bound outside layout with the row's own view type, so any
        // position the adapter holds can be read whether or not it is on screen, as row 25 of 26
        // is later.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_chat_item_content)).getText().toString();
    }

    @Test
    public void aJimaoIsSentFromTheChatAndTheDailyLimitIsShown() {
        openChat("13800000002", "10001");
        // The members field is expected to hold only the chat partner's uid in brackets, and the
        // first send with empty content is refused with a toast before anything reaches the
        // backend.
        app.tap("btn_dynamic_send_more").tapText("鸡毛信").await(JiMaoCreateActivity.class);
        assertEquals("[10001]", app.text("tv_jimao_members"));
        app.tap("btn_jimao_send");
        assertEquals("内容不能为空", app.lastToast());
        app.type("et_jimao_content", "明早九点开会");
        app.tap("btn_jimao_send").await(MessageActivity2.class).awaitText("明早九点开会");
        // The backend's message count is polled, not read right after the tap, because the send
        // only shows up there some time after the chat screen returns.
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg sent = ChatService.messages(backend).get(0);
        assertEquals("明早九点开会", sent.getContent());
        assertEquals("jimao", sent.getExtra());
        assertEquals("10001", sent.getTo());
        // Both conditions are needed: the local copy exists as soon as it is saved, but the test
        // waits until its status has moved to 2.
        app.until(() -> stored("10001").size() == 1 && stored("10001").get(0).getStatus() == 2);

        // the day's limit: what is left, then none
        EventBus.getDefault().post(new JiMaoEvent(2, 3));
        // With first argument 2 the dialog quotes the count, 3 here, and with count 0 it switches
        // to the used-up text; each dialog is dismissed before the next post so the following wait
        // sees only the new one.
        app.awaitText("今日鸡毛信数量仅剩3条，请重新选择联系人").tapText("确定");
        EventBus.getDefault().post(new JiMaoEvent(2, 0));
        app.awaitText("今日鸡毛信数量已用完").tapText("确定");
        // another action shows nothing
        EventBus.getDefault().post(new JiMaoEvent(1, 0));
        // settle lets the third event be handled; the check then shows action 1 raised no dialog,
        // and the backend count staying at 1 shows none of the three events sent anything.
        app.settle();
        assertTrue(!app.texts().contains("今日鸡毛信数量已用完"));
        assertEquals(1, ChatService.messages(backend).size());
    }

    /**
     * Calls the activity's onActivityResult directly with REQUEST_SET_LINK and RESULT_OK, without
     * any picker screen. Only title and url vary; preview, image and source are fixed so the JSON
     * body can be checked field by field. settle then runs whatever the handler starts before the
     * caller asserts.
     */
    private void linkResult(String title, String url) {
        Intent data = new Intent();
        data.putExtra(MessageActivity2.INTENT_BACK_TITLE, title);
        data.putExtra(MessageActivity2.INTENT_BACK_URL, url);
        data.putExtra(MessageActivity2.INTENT_BACK_CONTENT, "本周新品一览");
        data.putExtra(MessageActivity2.INTENT_BACK_IMGURL, "http://example.com/p.png");
        data.putExtra(MessageActivity2.INTENT_BACK_FROM, "浏览器");
        // Reflection is used because onActivityResult is protected on Activity; the parameter
        // types must be exactly int, int, Intent for the method lookup to match.
        ReflectionHelpers.callInstanceMethod(app.current(), "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, MessageActivity2.REQUEST_SET_LINK),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        app.settle();
    }

    @Test
    public void aWebLinkIsSentAsRichText() {
        openChat("13800000002", "10001");
        // no url: nothing is sent
        linkResult("新品发布", "");
        // Both the backend and the local store stay at 0, so an empty url is dropped before the
        // message is even saved locally, not only before upload.
        assertEquals(0, ChatService.messages(backend).size());
        assertEquals(0, stored("10001").size());

        linkResult("新品发布", "http://example.com/news");
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg sent = ChatService.messages(backend).get(0);
        assertEquals("richText", sent.getExtra());
        // The content is a JSON object with the intent extras renamed: title becomes subject,
        // content becomes preview, the image url becomes picture, from becomes source and url
        // becomes contentUrl.
        JSONObject body = JSON.parseObject(sent.getContent());
        assertEquals("新品发布", body.getString("subject"));
        assertEquals("本周新品一览", body.getString("preview"));
        assertEquals("http://example.com/p.png", body.getString("picture"));
        assertEquals("浏览器", body.getString("source"));
        assertEquals("http://example.com/news", body.getString("contentUrl"));
        app.until(() -> stored("10001").size() == 1 && stored("10001").get(0).getStatus() == 2);
        Message message = stored("10001").get(0);
        // Locally the message is stored with content type 12 and keeps title and url in their own
        // columns, not only inside the JSON.
        assertEquals(Integer.valueOf(12), message.getContent_type());
        assertEquals("新品发布", message.getTitle());
        assertEquals("http://example.com/news", message.getOrigin_url());
        // the chat shows the link by its title
        app.awaitText("[链接] 新品发布");
        assertEquals("[链接] 新品发布", rowText(0));
    }

    @Test
    public void theJumpFromSearchOpensTheChatAtTheMessage() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // Thirty incoming messages, numbered 1 to 30 in sending order, make the fifth one an older
        // message for the search jump to land on.
        for (int i = 1; i <= 30; i++) {
            assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "消息" + i));
        }
        app.until(() -> stored("10001").size() == 30);
        // Index 4 holds message 5 because the stored list is in arrival order, which the next
        // assertion confirms.
        Message found = stored("10001").get(4);
        assertEquals("消息5", found.getContent());
        // The conversation id is stored as a string, hence the parse; the message id picks where
        // the list starts.
        MessageActivity2.startMessageActivityFromSearch(app.current(), Long.parseLong(found.getConversation_id()), found.getId());
        app.await(MessageActivity2.class);
        assertEquals("张三", app.text("tv_msg_list_title_bar_title"));
        // from the found message on, not the newest page
        assertEquals(26, ((RecyclerView) app.view("lv_message")).getAdapter().getItemCount());
        // 30 − 4 = 26 rows: the list runs from the found message to the newest, so row 0 is
        // message 5 and row 25 is message 30.
        assertEquals("消息5", rowText(0));
        assertEquals("消息30", rowText(25));
        // an answer from here goes to the same chat
        app.type("et_dynamic_send_input", "看到了");
        app.tap("btn_dynamic_send_send").awaitText("看到了");
        app.until(() -> ChatService.messages(backend).size() == 31);
        // Index 30 is the 31st message, the thirty seeded ones plus this reply, which goes to uid
        // 10001 although the chat was opened by conversation id.
        assertEquals("10001", ChatService.messages(backend).get(30).getTo());
        app.back().await(MainTabActivity.class);
    }

    /**
     * Returns the first active notification whose title extra equals title, or null if none does;
     * String.valueOf turns a missing title into the text "null" rather than throwing.
     */
    private static Notification posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (title.equals(String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n.getNotification();
            }
        }
        return null;
    }

    @Test
    public void aNewCommentOnAReportReachesTheOtherPartyAsAPush() throws Exception {
        // The report goes from 10002 to 10003, so when 10003 comments, the logged-in 10002 is the
        // other party; the returned id ties the comment below to this report.
        long id = WorkreportService.report(backend, Workreport.WorkreportAction.newBuilder().setCorpId(20001)
                .setFromUserId(10002).setToUserId(10003).setTitle("周报").setContent("本周拜访了三家客户").build());
        assertNotEquals(0, id);
        login("13800000002", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_reports").await(ReportMainActivity.class);
        app.awaitText("周报").tapText("周报").await(ReportDetailActivity.class).awaitText("本周拜访了三家客户");
        // No notification with this title exists before the comment, so the later poll can succeed
        // only through the push.
        assertEquals(null, posted("工作上报"));

        // 王五, the approver, comments from his phone: the server pushes it to 李四
        Map<String, Backend.Handler> handlers = ReflectionHelpers.getField(backend, "handlers");
        // The sendWorkreportMsg handler is fetched by reflection and called with the request
        // serialized to bytes, as a separate client's request would arrive, and its reply is cast
        // back to the response type.
        Workreport.SendWorkreportMsgResponse resp = (Workreport.SendWorkreportMsgResponse) handlers.get("selrilin-workreport/sendWorkreportMsg")
                .handle(Workreport.SendWorkreportMsgRequest.newBuilder().setApp("hewaiqin").setWorkreportMsg(Workreport.WorkreportMsg.newBuilder()
                        .setWorkreportId(id).setCorpId(20001).setUserId(10003).setUserName("王五").setContent("好的，继续跟进")
                        .setWorkreportMsgTypeValue(0).build()).build().toByteString());
        assertNotEquals(0, resp.getMessageId());
        app.until(() -> posted("工作上报") != null);
        assertEquals("收到一条新的工作上报消息", String.valueOf(posted("工作上报").extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the open report reloads its comments a second later
        app.advance(1000).awaitText("好的，继续跟进");
        // The push does not pull the user away: the detail screen is still the current activity.
        assertTrue(app.current() instanceof ReportDetailActivity);
    }
}
