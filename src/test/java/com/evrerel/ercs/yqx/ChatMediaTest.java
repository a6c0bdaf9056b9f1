/*
 * Tests the chat screen against the backend's ChatService and the app's local message,
 * conversation and contact stores. Helpers open a chat the way a contact's detail does, read the
 * locally stored messages of one conversation, and download what the file server holds. Each test
 * compares what the server received, what was stored locally and what the rows show. rowTexts()
 * and layoutAll() read the list as it is laid out at that moment, and row() binds a fresh view for
 * any position. Polling with until() is used wherever upload, delivery or sync runs
 * asynchronously.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.base.chatinput.widget.DynamicSendView;
import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.util.data.MD5;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.yqx.location.GaoDeLocationActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.ChatService;

/** Chat jobs 2-4: pictures, voice and places through the file server; history pages, draft, unread; the header. */
public class ChatMediaTest extends AppTest {

    /** 李四 logs in and opens the chat with the contact, as a contact's detail opens it. */
    private void openChat(String phone, String uid) {
        login(phone, "123456").await(MainTabActivity.class);
        // The contact must have synced locally first; otherwise open() would find no contact and
        // hand null to the chat.
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid(uid) != null);
        open(uid);
    }

    private void open(String uid) {
        // Requires the contact to be stored locally already; it does no waiting of its own.
        Contact contact = ContactDaoHelper.getInstance().getContactByUid(uid);
        MessageActivity2.startMessageActivityFromContactDetail(app.current(), contact);
        app.await(MessageActivity2.class);
    }

    private static List<Message> stored(String address) {
        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress(address);
        // Before the first message there is no conversation, so an empty list lets size polls
        // start from zero instead of failing.
        return conversation == null ? new ArrayList<>() : MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
    }

    private byte[] fetch(String link) throws Exception {
        // Links are relative server paths; getFullLink makes them fetchable, and the stream is
        // closed after reading.
        try (InputStream in = new URL(CommonUtils.getFullLink(link)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The texts of the chat's rows as laid out now (no queued work runs). */
    private List<String> rowTexts() {
        // Laying the list out first attaches views for rows added since the last pass; only
        // attached children are collected.
        RecyclerView list = layoutAll();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /** The chat's list laid out tall enough to hold every row. */
    private RecyclerView layoutAll() {
        RecyclerView list = (RecyclerView) app.view("lv_message");
        // An exact 720 by 20000 pixel size makes the list tall enough to attach every row of these
        // tests at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** The row at this position as the chat's adapter binds it. */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        RecyclerView list = (RecyclerView) app.view("lv_message");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder of the row's view type is created and bound, so any position can be checked
        // whether or not it is on screen; the returned view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void collect(View v, List<String> texts) {
        // Only visible TextViews count, collected depth first in view-tree order, so hidden labels
        // do not appear.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void pictureVoiceAndPlaceGoThroughTheFileServerAndTheOtherSideShowsThem() throws Exception {
        WorkReportTest.pictures(1);
        openChat("13800000002", "10001");

        // a picture from the chooser: uploaded, its link is the content sent
        app.tap("btn_dynamic_send_more").tapText("图片").await(ImageChooserActivity.class);
        RecyclerView images = (RecyclerView) app.view("rv_image_chooser");
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle().tap("btn_image_chooser_confirm").await(MessageActivity2.class);
        // The server's message list grows by one per upload, so its size marks each send.
        app.until(() -> ChatService.messages(backend).size() == 1);
        Chat.ChatMsg picture = ChatService.messages(backend).get(0);
        // These tests expect content type 1 for a picture, 3 for voice and 4 for a place.
        assertEquals(1, picture.getContentType());
        assertTrue(picture.getContent(), picture.getContent().startsWith("/upload/picture/"));
        // A status of 2 is what the test waits for before comparing, after the upload has
        // finished.
        app.until(() -> stored("10001").size() == 1 && stored("10001").get(0).getStatus() == 2);
        // the chosen file itself is what the file server holds
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(stored("10001").get(0).getContent()).toPath()), fetch(picture.getContent()));
        assertEquals(picture.getContent(), stored("10001").get(0).getOrigin_url());

        // a recording handed over by the input bar: shown as sending until the server has it
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat_voice.amr");
        java.nio.file.Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        DynamicSendView bar = (DynamicSendView) app.view("dynamic_send_dsv");
        // The input bar's private listener is taken by reflection and called directly with a path
        // and a 5-second duration, which skips recording.
        DynamicSendView.OnDynamicSendListener listener = ReflectionHelpers.getField(bar, "mListener");
        listener.onVoiceSend(voice.getAbsolutePath(), 5);
        // rowTexts() runs no queued work, so it sees the row while it still shows "sending",
        // before the upload completes.
        assertTrue(rowTexts().toString(), rowTexts().contains("发送中"));
        app.until(() -> ChatService.messages(backend).size() == 2);
        Chat.ChatMsg audio = ChatService.messages(backend).get(1);
        assertEquals(3, audio.getContentType());
        assertTrue(audio.getContent(), audio.getContent().startsWith("/upload/audio/"));
        // The duration travels in the extra field as text.
        assertEquals("5", audio.getExtra());
        assertArrayEquals(java.nio.file.Files.readAllBytes(voice.toPath()), fetch(audio.getContent()));
        app.until(() -> !app.texts().contains("发送中"));

        // a place: the picker's snapshot is uploaded, the place rides along
        app.tap("btn_dynamic_send_more").tapText("位置").await(GaoDeLocationActivity.class);
        // The send button is enabled only once the place picker is ready.
        app.until(() -> app.view("btn_location_send").isEnabled());
        app.tap("btn_location_send").await(MessageActivity2.class);
        app.until(() -> ChatService.messages(backend).size() == 3);
        Chat.ChatMsg place = ChatService.messages(backend).get(2);
        assertEquals(4, place.getContentType());
        assertTrue(place.getContent(), place.getContent().startsWith("/upload/picture/"));
        // The extra ends with an underscore followed by the address, and the receiving side stores
        // that address as the title.
        assertTrue(place.getExtra(), place.getExtra().endsWith("_北京市朝阳区示例路1号"));
        app.until(() -> stored("10001").size() == 3 && stored("10001").get(2).getStatus() == 2);
        assertEquals(place.getContent(), stored("10001").get(2).getThumb_url());

        // 张三 sends the same three back: the open chat shows the picture, the clip and the place
        for (Chat.ChatMsg sent : new ArrayList<>(ChatService.messages(backend))) {
            int before = stored("10001").size();
            assertNotNull(ChatService.send(backend, sent.toBuilder().setMsgId(UUID.randomUUID().toString())
                    .setFrom("10001").setFromNick("张三").setTo("10002").build()));
            app.until(() -> stored("10001").size() == before + 1);
        }
        List<Message> received = stored("10001");
        assertEquals(picture.getContent(), received.get(3).getOrigin_url());
        assertEquals(audio.getContent(), received.get(4).getOrigin_url());
        assertEquals("5", received.get(4).getDuration());
        assertEquals(place.getContent(), received.get(5).getThumb_url());
        assertEquals("北京市朝阳区示例路1号", received.get(5).getTitle());
        int shownImages = 0;
        // Of the six rows, the picture and place of each side, four in all, are expected to show
        // the image view; the voice rows do not.
        for (int i = 0; i < 6; i++) {
            if (row(i).findViewById(R.id.iv_chat_item_image).getVisibility() == View.VISIBLE) {
                shownImages++;
            }
        }
        assertEquals(4, shownImages);
        // tapping the received clip fetches it to the voice cache
        File cached = new File(FileUtil.ACCOUNT_VOICE, MD5.Md5(audio.getContent()) + ".amr");
        cached.delete();
        row(4).findViewById(R.id.tv_chat_item_content).performClick();
        app.until(cached::exists);
        assertEquals(voice.length(), cached.length());
    }

    @Test
    public void historyComesInPagesOfTwentyTheDraftIsKeptAndUnreadIsCleared() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // 45 incoming messages give pages of 20, 20 and 5.
        for (int i = 1; i <= 45; i++) {
            assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "消息" + i));
        }
        app.until(() -> stored("10001").size() == 45);
        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress("10001");
        assertEquals(45, conversation.getUnread_count());

        open("10001");
        RecyclerView list = (RecyclerView) app.view("lv_message");
        // The first page holds the newest 20, messages 26 to 45.
        assertEquals(20, list.getAdapter().getItemCount());
        app.awaitText("消息45");
        assertEquals("消息26", ((TextView) row(0).findViewById(R.id.tv_chat_item_content)).getText().toString());
        // pulling the list down brings the 20 before, then the last 5, then nothing more
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) app.view("swipe_refresh_layout");
        // The pull listener is taken by reflection and called directly instead of a swipe gesture;
        // settle() then runs the page load.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        app.settle();
        assertEquals(40, list.getAdapter().getItemCount());
        // After two pages there are 40 messages, so the oldest shown is message 45 - 40 + 1 = 6.
        assertEquals("消息6", ((TextView) row(0).findViewById(R.id.tv_chat_item_content)).getText().toString());
        pull.onRefresh();
        app.settle();
        assertEquals(45, list.getAdapter().getItemCount());
        assertEquals("消息1", ((TextView) row(0).findViewById(R.id.tv_chat_item_content)).getText().toString());
        pull.onRefresh();
        app.settle();
        assertEquals(45, list.getAdapter().getItemCount());
        // A third pull finds nothing older: the count stays at 45 and a toast says so.
        assertEquals("没有更多的消息了！", app.lastToast());

        // a draft left behind is kept with the conversation and comes back on reopening
        app.type("et_dynamic_send_input", "还没写完的话");
        app.back().await(MainTabActivity.class);
        // The draft is stored against the conversation id and is read back here without reopening
        // the chat.
        assertEquals("还没写完的话", MessageDaoHelper.getInstance().getDraftMessageByConversation(conversation.getId()).getContent());
        // leaving the chat left it read
        assertEquals(0, ConversationDaoHelper.getInstance().getDataById(String.valueOf(conversation.getId())).getUnread_count());
        for (Message m : stored("10001")) {
            assertEquals(Integer.valueOf(0), m.getRead());
        }
        open("10001");
        assertEquals("还没写完的话", app.text("et_dynamic_send_input"));
        // Reopening loads only the newest page again, not the 45 loaded before.
        assertEquals(20, ((RecyclerView) app.view("lv_message")).getAdapter().getItemCount());
        app.tap("btn_dynamic_send_send").awaitText("还没写完的话");
        app.until(() -> ChatService.messages(backend).size() == 46);
        app.back().await(MainTabActivity.class);
        // sent, the draft is gone
        assertEquals(null, MessageDaoHelper.getInstance().getDraftMessageByConversation(conversation.getId()));
    }

    /** Puts the user into the demo corp's 市场部 (dept 3). */
    private void joinCorp(long userId) {
        // Appends the id to the members of departments[2]; the wait for contact 10006 further down
        // shows that such a member reaches the synced contacts.
        backend.state.corp(20001).getJSONArray("departments").getJSONObject(2).getJSONArray("members").add(userId);
    }

    @Test
    public void theHeaderCallsChecksTheNumberShowsDetailsAndTheCloudHistory() {
        // 王五 has no short number; 赵六 joins with no number at all
        backend.state.user(10003).put("shortNum", "");
        backend.state.user(10004).put("phone", "");
        joinCorp(10004);
        // 周八 is a leader (position 1) whom 李四's level (2) may not see under the corp's rule
        backend.state.users().add(com.alibaba.fastjson.JSON.parseObject(
                "{\"userId\": 10006, \"phone\": \"13800000006\", \"password\": \"123456\", \"name\": \"周八\", \"shortNum\": \"6006\", \"email\": \"zhouba@example.com\", \"rank\": 1}"));
        joinCorp(10006);
        backend.state.user(10002).put("vPermission", 2);
        backend.state.user(10001).put("rank", 2);
        backend.state.user(10003).put("rank", 3);
        backend.state.user(10004).put("rank", 3);
        // Under this rule, level 2 sees ranks 2 and 3. The logged-in user 10002 has vPermission 2,
        // so the rank-1 user 10006 is blocked, while 10003 and 10004 at rank 3 are not.
        backend.state.corp(20001).put("config", com.alibaba.fastjson.JSON.parseObject("{\"leaderVisibleRule\": {\"2\": [2, 3]}}"));
        openChat("13800000002", "10001");
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10006") != null);

        // the short number first
        app.tap("rl_msg_list_title_bar_call");
        assertEquals(android.content.Intent.ACTION_DIAL, app.lastExternalIntent().getAction());
        // 10001 still has a short number, so the dial uses it instead of the full phone.
        assertEquals("tel:6001", app.lastExternalIntent().getData().toString());
        // the details of the contact
        app.tap("rl_msg_list_title_bar_detail").await(com.evrerel.ercs.biz.chat.activity.ChatDetailActivity.class)
                .awaitText("张三").awaitText("13800000001").awaitText("zhangsan@example.com");
        app.back().await(MessageActivity2.class);

        // the cloud history: what the server holds for this chat, also what 李四 sent from another phone
        app.type("et_dynamic_send_input", "在吗");
        app.tap("btn_dynamic_send_send");
        app.until(() -> ChatService.messages(backend).size() == 1);
        assertNotNull(ChatService.send(backend, 10001, 10002, 20001, "在的"));
        assertNotNull(ChatService.send(backend, 10002, 10001, 20001, "从另一台手机发的"));
        assertNotNull(ChatService.send(backend, 10003, 10002, 20001, "王五的消息"));
        app.awaitText("在的");
        // Only the sent message and the reply are stored locally; the message sent from the user's
        // other phone shows up only in the cloud history.
        assertEquals(2, stored("10001").size());
        app.tap("btn_dynamic_send_more").tapText("云消息").await(com.evrerel.ercs.biz.chat.activity.CloudMessageActivity.class);
        app.awaitText("从另一台手机发的");
        assertTrue(app.texts().contains("在吗"));
        assertTrue(app.texts().contains("在的"));
        // A message from another conversation must not appear in this chat's cloud history.
        assertTrue(!app.texts().contains("王五的消息"));
        app.back().await(MessageActivity2.class);
        app.back().await(MainTabActivity.class);

        // no short number: the full number
        open("10003");
        app.tap("rl_msg_list_title_bar_call");
        // With an empty short number, the full phone number is dialled.
        assertEquals("tel:13800000003", app.lastExternalIntent().getData().toString());
        app.back().await(MainTabActivity.class);

        // a leader 李四 may not see: told to write instead, nothing dialled
        open("10006");
        app.tap("rl_msg_list_title_bar_call").awaitText("不能直接拨打该领导的电话，请发送邮件或消息");
        // The last external intent is still the earlier dial, so no new call was started.
        assertEquals("tel:13800000003", app.lastExternalIntent().getData().toString());
        app.tapText("确定");
        app.back().await(MainTabActivity.class);

        // no number at all: told so, nothing dialled
        open("10004");
        // 10004 passes the rank rule but has an empty phone, so the no-number message is shown
        // instead.
        app.tap("rl_msg_list_title_bar_call").awaitText("该联系人没有电话号码");
        assertEquals("tel:13800000003", app.lastExternalIntent().getData().toString());
        app.tapText("确定");
        app.back().await(MainTabActivity.class);

        // someone no longer among the contacts writes: the chat can't call or show them
        backend.state.users().add(com.alibaba.fastjson.JSON.parseObject(
                "{\"userId\": 10005, \"phone\": \"13800000005\", \"password\": \"123456\", \"name\": \"孙七\", \"shortNum\": \"6005\"}"));
        joinCorp(10005);
        assertNotNull(ChatService.send(backend, 10005, 10002, 20001, "我是孙七"));
        app.until(() -> stored("10005").size() == 1);
        // 10005 was added after contacts had synced, so a conversation exists with no contact, and
        // the chat is opened from the conversation id.
        assertEquals(null, ContactDaoHelper.getInstance().getContactByUid("10005"));
        MessageActivity2.startMessageActivityFromConversation(app.current(),
                ConversationDaoHelper.getInstance().getConversationByAddress("10005").getId());
        app.await(MessageActivity2.class).awaitText("我是孙七");
        app.tap("rl_msg_list_title_bar_call");
        assertEquals("该联系人已被删除", app.lastToast());
        assertEquals("tel:13800000003", app.lastExternalIntent().getData().toString());
        app.tap("rl_msg_list_title_bar_detail");
        assertEquals("该联系人已被删除", app.lastToast());
        // Tapping the details of a deleted contact only shows a toast and leaves the chat open.
        assertTrue(app.current() instanceof MessageActivity2);
    }
}
