package com.evrerel.ercs.biz.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.chat.adapter.MessageAdapter2;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The whole message history of one conversation, oldest first. */
public class CloudMessageActivity extends BaseActivity {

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
        List<Message> messages = new ArrayList<>(MessageDaoHelper.getInstance().getAllMessageByConversation(getIntent().getLongExtra("conv_id", 0)));
        findViewById(R.id.lv_chat_simple).setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_chat_simple);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MessageAdapter2(this, messages, getIntent().getIntExtra("chat_type", 0), getIntent().getStringExtra("recipient")));
    }
}
