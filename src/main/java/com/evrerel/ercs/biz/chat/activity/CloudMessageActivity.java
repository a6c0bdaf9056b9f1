/*
 * Shows one conversation's history as the chat service holds it. onCreate sets up the RecyclerView
 * and the adapter, shows a loading indicator, and asks ChatNetService for the history on a pool
 * thread. Back on the UI thread, it turns each returned ChatMsg into a Message and appends them
 * all to the adapter in one step. A failed request is logged and reported with a toast, and
 * nothing is listed.
 */
package com.evrerel.ercs.biz.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.chat.adapter.MessageAdapter2;
import com.evrerel.ercs.biz.chat.net.ChatNetService;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The cloud history of one conversation: the messages the chat service holds for it (also those the
 * device never stored), oldest first. They are shown, not stored.
 */
public class CloudMessageActivity extends BaseActivity {
    private static final String TAG = "CloudMessageActivity";

    /**
     * This is the same list the adapter holds, because the adapter keeps the reference it is
     * given. Its addAll therefore fills this field as well.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter2 adapter;

    public static void startActivity(Context context, Long convId, int chatType, String recipient) {
        Intent intent = new Intent(context, CloudMessageActivity.class);
        intent.putExtra("conv_id", convId);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("recipient", recipient);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_simple_list);
        setTitle("消息记录");
        final int chatType = getIntent().getIntExtra("chat_type", 0);
        final String recipient = getIntent().getStringExtra("recipient");
        // The shared layout holds both a ListView and a RecyclerView; this screen swaps them so
        // the message rows can be used.
        findViewById(R.id.lv_chat_simple).setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_chat_simple);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter2(this, messages, chatType, recipient);
        list.setAdapter(adapter);
        showLoading("加载中...");
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                List<Chat.ChatMsg> held = null;
                try {
                    held = ChatNetService.getHistoryMsg(recipient, chatType);
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("getHistoryMsg failed", e);
                }
                // The result is copied to a final local so the UI-thread runnable can read it. A
                // null value stands for a failed fetch.
                final List<Chat.ChatMsg> result = held;
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fetch may return after the user has left the screen; in that case
                        // the loading indicator and the list are left alone.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result == null) {
                            showToast("消息记录加载失败");
                            return;
                        }
                        List<Message> shown = new ArrayList<>();
                        for (Chat.ChatMsg msg : result) {
                            shown.add(toMessage(msg));
                        }
                        // The list is still empty when the fetch returns, so the append starts at
                        // 0 and notifies the whole range.
                        adapter.addAll(shown, 0, shown.size(), true);
                    }
                });
            }
        });
    }

    /** The shown form of a held message (the fields MessageAdapter2 reads; wire content types 3 / 4 are voice / place). */
    private static Message toMessage(Chat.ChatMsg msg) {
        Message message = new Message();
        message.setPacket_id(msg.getMsgId());
        message.setGuid(msg.getGuid());
        message.setTime(new Date(msg.getCreated()));
        // A message counts as sent when its sender is the logged-in user. It then gets send_recv 0
        // and the sent state, which puts it on the right with no state text in the adapter.
        boolean mine = msg.getFrom().equals(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId());
        message.setSend_recv(mine ? 0 : 1);
        message.setStatus(mine ? DbConstants.MessageDbContants.STATUS_SENT : DbConstants.MessageDbContants.STATUS_RECVED);
        // The address is "sender_corp"; the adapter splits on "_" and looks up the name by the
        // first part, e.g. "42_7" gives uid "42".
        message.setAddress(msg.getFrom() + "_" + msg.getCorpId());
        switch (msg.getContentType()) {
            case 1:
                message.setContent_type(DbConstants.MessageDbContants.TYPE_PIC);
                // For a picture, the wire content is the server link, so it is stored as
                // origin_url. The adapter uses it when no local file exists.
                message.setOrigin_url(msg.getContent());
                break;
            case 3:
                message.setContent_type(DbConstants.MessageDbContants.TYPE_VOICE);
                message.setOrigin_url(msg.getContent());
                // A voice clip's duration comes from the extra, and the adapter shows it after the
                // voice label.
                message.setDuration(msg.getExtra());
                break;
            case 4:
                message.setContent_type(DbConstants.MessageDbContants.TYPE_LOCATION);
                message.setThumb_url(msg.getContent());
                // The split has a limit of 3, so the third part keeps any further underscores. For
                // example, "a_b_c_d" gives "c_d" as the title. An extra with fewer than three
                // parts leaves the title empty.
                String[] place = msg.getExtra().split("_", 3);
                message.setTitle(place.length == 3 ? place[2] : "");
                break;
            default:
                message.setContent_type(DbConstants.MessageDbContants.TYPE_TEXT);
                message.setContent(msg.getContent());
                break;
        }
        return message;
    }
}
