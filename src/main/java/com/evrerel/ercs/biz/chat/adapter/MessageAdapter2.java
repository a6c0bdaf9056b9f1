/*
 * Binds each Message to one chat row. onBindViewHolder places the row by sent or received, fills
 * the text, time, sender name, send state and picture, and attaches a player only to voice rows.
 * The helpers turn a message's type, status and paths into the text, state or image source. addAll
 * and refreshAdapterWithNewDatas change the shown list. addAll changes the list in place, which
 * may be the caller's own list; refreshAdapterWithNewDatas swaps in another list.
 */
package com.evrerel.ercs.biz.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.ercs.base.chatinput.EmojiManager;
import com.evrerel.ercs.base.chatinput.util.VoicePlayer;
import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.net.temphttp.HttpUtils;
import com.evrerel.ercs.tech.net.temphttp.http.HttpException;
import com.evrerel.ercs.tech.net.temphttp.http.ResponseInfo;
import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBack;
import com.evrerel.ercs.tech.util.data.MD5;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * The messages of one chat, oldest first: sent ones on the right, received ones on the left with
 * the sender's name (group chats), each with its time and, for sent ones, the state. A picture or a
 * place's snapshot is shown from the local file or the link the file server gave; tapping a voice
 * message plays it (a received clip is fetched to the voice cache first).
 */
public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.MessageHolder> {
    private final Context mContext;
    private List<Message> mDatas;
    private final int chatType;
    private final String recipient;

    public MessageAdapter2(Context context, List<Message> datas, int chatType, String recipient) {
        this.mContext = context;
        // The list is kept by reference, not copied, so changes made through addAll are seen by
        // whoever passed it in.
        this.mDatas = datas;
        this.chatType = chatType;
        this.recipient = recipient;
    }

    /** Adds count messages after the shown ones (append) or before them; returns the list shown now. */
    public List<Message> addAll(List<Message> list, int oldSize, int count, boolean append) {
        if (append) {
            mDatas.addAll(list);
            // oldSize must be the size before adding, or the inserted range points at the wrong
            // rows. Passing 0 is right only when the list was empty.
            notifyItemRangeInserted(oldSize, count);
        } else {
            // Older messages go in front, so the new rows are always positions 0 to count-1.
            mDatas.addAll(0, list);
            notifyItemRangeInserted(0, count);
        }
        return mDatas;
    }

    public void refreshAdapterWithNewDatas(List<Message> list) {
        // This replaces the reference and redraws every row; the list given before is no longer
        // changed by this adapter.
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
        final Message message = mDatas.get(position);
        // A null send_recv counts as sent, like 0; any other value counts as received.
        boolean sent = message.getSend_recv() == null || message.getSend_recv() == 0;
        holder.root.setGravity(sent ? Gravity.END : Gravity.START);
        holder.content.setBackgroundResource(sent ? R.color.chat_bubble_sent : R.color.chat_bubble_recv);
        holder.content.setText(EmojiManager.getInstance(mContext).getSmileySpan(contentText(message), holder.content.getTextSize()));
        holder.time.setText(message.getTime() == null ? "" : DateUtils.getDateString(message.getTime().getTime(), "MM-dd HH:mm"));
        String name = null;
        // The sender's name appears only on received messages in chats whose type is not 0 and
        // that carry an address. When the contact is unknown, the name view is hidden.
        if (!sent && chatType != 0 && !TextUtils.isEmpty(message.getAddress())) {
            // The uid is the part of the address before the first "_", for example "42" from
            // "42_7".
            Contact contact = ContactDaoHelper.getInstance().getContactByUid(message.getAddress().split("_")[0]);
            name = contact == null ? null : contact.getName();
        }
        holder.name.setVisibility(name == null ? View.GONE : View.VISIBLE);
        holder.name.setText(name);
        // Only sent messages can show a state, and stateText gives one only while sending or after
        // a failure.
        String state = sent ? stateText(message.getStatus()) : null;
        holder.state.setVisibility(state == null ? View.GONE : View.VISIBLE);
        holder.state.setText(state);
        String image = imageUri(message);
        // Visibility is set on every bind because recycled holders keep the values of the row they
        // showed before.
        holder.image.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) {
            ImageLoader.getInstance().displayImage(image, holder.image);
        }
        // Non-voice rows get a null listener, so a recycled holder does not keep a voice player
        // from an earlier row.
        holder.content.setOnClickListener(isVoice(message) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(message);
            }
        } : null);
    }

    /** The list shows no playing state; the player still wants a callback. */
    private static final VoicePlayer.MediaPlayerCallback PLAYING = new VoicePlayer.MediaPlayerCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop(boolean isComplete) {
        }
    };

    private static boolean isVoice(Message message) {
        return message.getContent_type() != null && message.getContent_type() == DbConstants.MessageDbContants.TYPE_VOICE;
    }

    /** Where the picture of a picture or place message is: the local file, else the uploaded link. */
    private static String imageUri(Message message) {
        // A missing content type counts as 0, which falls to the no-picture branch.
        int type = message.getContent_type() == null ? 0 : message.getContent_type();
        String local;
        String link;
        // A picture keeps its local path in content and its link in origin_url. A place keeps its
        // snapshot path in origin_url and its link in thumb_url.
        if (type == DbConstants.MessageDbContants.TYPE_PIC) {
            local = message.getContent();
            link = message.getOrigin_url();
        } else if (type == DbConstants.MessageDbContants.TYPE_LOCATION) {
            local = message.getOrigin_url();
            link = message.getThumb_url();
        } else {
            return null;
        }
        // The local file is preferred, but only if it still exists on disk. Otherwise the link is
        // used, expanded to a full address by CommonUtils.
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            return "file://" + local;
        }
        return TextUtils.isEmpty(link) ? null : CommonUtils.getFullLink(link);
    }

    /** Plays the clip: the recorded file, else the received one fetched to the voice cache (named by its link's MD5). */
    private void playVoice(Message message) {
        // A recorded clip's path is in content. A received clip has only its link in origin_url.
        String local = message.getContent();
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            VoicePlayer.getInstance(mContext).playVoice(local, false, PLAYING);
            return;
        }
        final String link = message.getOrigin_url();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The cache name depends only on the link, so a clip is downloaded once and later taps
        // play the cached file.
        final File cached = new File(FileUtil.ACCOUNT_VOICE, MD5.Md5(link) + ".amr");
        if (cached.exists()) {
            VoicePlayer.getInstance(mContext).playVoice(cached.getAbsolutePath(), false, PLAYING);
            return;
        }
        HttpUtils.getInstance().download(CommonUtils.getFullLink(link), cached.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The clip plays only after the download succeeds. On failure nothing plays and
                // nothing is shown.
                VoicePlayer.getInstance(mContext).playVoice(cached.getAbsolutePath(), false, PLAYING);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    private static String contentText(Message message) {
        // A missing content type counts as 0, which shows the plain content.
        int type = message.getContent_type() == null ? 0 : message.getContent_type();
        switch (type) {
            case DbConstants.MessageDbContants.TYPE_PIC:
                return "[图片]";
            case DbConstants.MessageDbContants.TYPE_VOICE:
                // The duration is followed by a double quote. For example, a duration of 5 shows
                // as `[语音] 5"`. A null duration leaves only the label.
                return "[语音] " + (message.getDuration() == null ? "" : message.getDuration() + "\"");
            // Content types 10 and 12 show a bracket label followed by the title, or only the
            // label when the title is null.
            case 10:
                return "[位置] " + (message.getTitle() == null ? "" : message.getTitle());
            case 12:
                return "[链接] " + (message.getTitle() == null ? "" : message.getTitle());
            default:
                return message.getContent() == null ? "" : message.getContent();
        }
    }

    private static String stateText(Integer status) {
        if (status == null) {
            return null;
        }
        // The ready and sending states show the same text. Sent, received and any other status
        // give null, which hides the state view.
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

    /**
     * Holds the six views of one row, looked up once when the row is inflated.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout root;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView state;
        final ImageView image;

        MessageHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_chat_item);
            name = (TextView) itemView.findViewById(R.id.tv_chat_item_name);
            content = (TextView) itemView.findViewById(R.id.tv_chat_item_content);
            time = (TextView) itemView.findViewById(R.id.tv_chat_item_time);
            state = (TextView) itemView.findViewById(R.id.tv_chat_item_state);
            image = (ImageView) itemView.findViewById(R.id.iv_chat_item_image);
        }
    }
}
