package com.evrerel.ercs.biz.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.ercs.base.chatinput.EmojiManager;
import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.util.date.DateUtils;

import java.util.List;

/**
 * The messages of one chat, oldest first: sent ones on the right, received ones on the left with
 * the sender's name (group chats), each with its time and, for sent ones, the state.
 */
public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.MessageHolder> {
    private final Context mContext;
    private List<Message> mDatas;
    private final int chatType;
    private final String recipient;

    public MessageAdapter2(Context context, List<Message> datas, int chatType, String recipient) {
        this.mContext = context;
        this.mDatas = datas;
        this.chatType = chatType;
        this.recipient = recipient;
    }

    /** Adds count messages after the shown ones (append) or before them; returns the list shown now. */
    public List<Message> addAll(List<Message> list, int oldSize, int count, boolean append) {
        if (append) {
            mDatas.addAll(list);
            notifyItemRangeInserted(oldSize, count);
        } else {
            mDatas.addAll(0, list);
            notifyItemRangeInserted(0, count);
        }
        return mDatas;
    }

    public void refreshAdapterWithNewDatas(List<Message> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        Message message = mDatas.get(position);
        boolean sent = message.getSend_recv() == null || message.getSend_recv() == 0;
        holder.root.setGravity(sent ? Gravity.END : Gravity.START);
        holder.content.setBackgroundResource(sent ? R.color.chat_bubble_sent : R.color.chat_bubble_recv);
        holder.content.setText(EmojiManager.getInstance(mContext).getSmileySpan(contentText(message), holder.content.getTextSize()));
        holder.time.setText(message.getTime() == null ? "" : DateUtils.getDateString(message.getTime().getTime(), "MM-dd HH:mm"));
        String name = null;
        if (!sent && chatType != 0 && !TextUtils.isEmpty(message.getAddress())) {
            Contact contact = ContactDaoHelper.getInstance().getContactByUid(message.getAddress().split("_")[0]);
            name = contact == null ? null : contact.getName();
        }
        holder.name.setVisibility(name == null ? View.GONE : View.VISIBLE);
        holder.name.setText(name);
        String state = sent ? stateText(message.getStatus()) : null;
        holder.state.setVisibility(state == null ? View.GONE : View.VISIBLE);
        holder.state.setText(state);
    }

    private static String contentText(Message message) {
        int type = message.getContent_type() == null ? 0 : message.getContent_type();
        switch (type) {
            case DbConstants.MessageDbContants.TYPE_PIC:
                return "[图片]";
            case DbConstants.MessageDbContants.TYPE_VOICE:
                return "[语音] " + (message.getDuration() == null ? "" : message.getDuration() + "\"");
            case 10:
                return "[位置] " + (message.getTitle() == null ? "" : message.getTitle());
            default:
                return message.getContent() == null ? "" : message.getContent();
        }
    }

    private static String stateText(Integer status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case DbConstants.MessageDbContants.STATUS_READY:
            case DbConstants.MessageDbContants.STATUS_SENDING:
                return "发送中";
            case DbConstants.MessageDbContants.STATUS_SEND_FAIL:
                return "发送失败";
            default:
                return null;
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout root;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView state;

        MessageHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_chat_item);
            name = (TextView) itemView.findViewById(R.id.tv_chat_item_name);
            content = (TextView) itemView.findViewById(R.id.tv_chat_item_content);
            time = (TextView) itemView.findViewById(R.id.tv_chat_item_time);
            state = (TextView) itemView.findViewById(R.id.tv_chat_item_state);
        }
    }
}
