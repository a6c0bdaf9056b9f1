/*
 * Keeps a two-row list for the message tab, rebuilt from the conversation table. rows is the one
 * list shared with FlowConversationAdapter, so refresh clears and refills it in place and then
 * notifies the adapter. Refresh runs on resume, when the tab is shown again after being hidden,
 * and on each MessageDbOperateEvent. The fragment stays registered for that event from onCreate to
 * onDestroy.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.message.adapter.FlowConversationAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The "消息" tab: the mail row, then one row for all other conversations showing the latest of
 * them (it opens the conversation list). Reloads when messages are stored or change.
 */
public class MessageTabFragment extends Fragment {
    private final List<Conversation> rows = new ArrayList<>();
    /**
     * Null until onCreateView. refresh checks it because registration happens in onCreate, so
     * events can arrive before the view exists.
     */
    private FlowConversationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_message_tab, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FlowConversationAdapter(getActivity(), rows);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, which the adapter update requires.
     */
    public void onEventMainThread(MessageDbOperateEvent event) {
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        Conversation mail = null;
        Conversation latest = null;
        // Keeps the first mail conversation and the first conversation of any other type, in the
        // order getAllData returns them. Later conversations of either kind are skipped.
        for (Conversation conversation : ConversationDaoHelper.getInstance().getAllData()) {
            if (conversation.getType() == DbConstants.ConversationDbContants.TYPE_MAIL) {
                mail = mail == null ? conversation : mail;
            } else if (latest == null) {
                latest = conversation;
            }
        }
        if (mail == null) {
            // no mail stored yet: the row is still there, with an id no stored row has
            mail = MsgUtils.returnTempleConvertion("mail", DbConstants.ConversationDbContants.TYPE_MAIL);
            mail.setId(-1L);
        }
        rows.clear();
        // The mail row is always first, so the list has one row, or two when a non-mail
        // conversation exists.
        rows.add(mail);
        if (latest != null) {
            rows.add(latest);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
