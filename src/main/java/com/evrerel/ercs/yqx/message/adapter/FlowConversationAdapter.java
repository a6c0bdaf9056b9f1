package com.evrerel.ercs.yqx.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Pubaccount;
import com.evrerel.ercs.biz.chat.cache.GroupMemberCache;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.biz.contact.util.HeadImgCreate;
import com.evrerel.ercs.k9mail_library.mail.activity.MailListActivity;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.DisPlug;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.contact.ContactCache;
import com.evrerel.ercs.yqx.contact.ContactMgr;
import com.evrerel.ercs.yqx.main.manager.NoticeManager;
import com.evrerel.ercs.yqx.message.activity.ConversationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 泡泡列表项的adapter
 */
public class FlowConversationAdapter extends RecyclerView.Adapter<FlowConversationAdapter.ViewItemHolder> {
    /**
     * One row per conversation. Type 3 is drawn as the mail entry; every other type is drawn as
     * the combined message entry.
     */
    private static final String TAG = "FlowConversationAdapter";

    private Context context;
    private List<Conversation> list = null;

    public FlowConversationAdapter(Context context, List<Conversation> mDatas) {
        this.context = context;
        list = mDatas;
        // Stable ids rely on getItemId giving each conversation a fixed id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Outside the list, the id falls back to -position, e.g. position 2 gives -2.
        return (list != null && position >= 0 && position < list.size() ? list.get(position).getId() : -position);
    }

    @Override
    public ViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_msg_conversation_list_item, parent, false);
        ViewItemHolder holder = new ViewItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewItemHolder holder, int position) {
        // Holders are reused, so each branch must set every view it changes. iv_conv_slient is
        // only ever set to GONE in this method.
        final Conversation conversation = list.get(position);
        holder.rl_conv_list_item.setBackgroundResource(R.drawable.public_list_item_slt);
        holder.tv_conv_date.setText(DateUtils.getDetailFormattedTime(context, conversation.getEdit_date().getTime()));
        StringBuilder sb = new StringBuilder();

        //设置泡泡列表项名称，泡泡列表第一项：邮件
        if (conversation.getType() == 3) {
            MyLogger.getLogger(TAG).d("ConversationAdapter type is Mail,Position is:" + position);
            holder.tv_conv_name.setText("邮件");
            holder.bottomLine.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.public_default_mail_inbox, holder.riv_conv_portrait);
            // Badge rules: counts 1 to 9 use the small background and 10 and above the large one.
            // Counts above 99 show "···", e.g. 150 shows "···" and 42 shows "42".
            holder.tv_conv_item_notify.setVisibility(conversation.getUnread_count() > 0 ? View.VISIBLE : View.INVISIBLE);
            if (holder.tv_conv_item_notify.getVisibility() == View.VISIBLE) {
                holder.tv_conv_item_notify.setBackgroundResource(conversation.getUnread_count() < 10 ? R.drawable.public_list_item_notify : R.drawable.public_list_item_notify_large);
                holder.tv_conv_item_notify.setText((conversation.getUnread_count() > 99 ? "···" : conversation.getUnread_count() + ""));
            }
            holder.iv_conv_item_notify_mute.setVisibility(View.GONE);
            holder.rl_conv_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "Mail");
                    MailListActivity.showMailListActivity(context);
                }
            });
        } else {
            //设置泡泡列表项名称，泡泡列表其他项
            holder.tv_conv_name.setText("消息");
            HeadImgCreate.getAvatarBitmap(context, holder.riv_conv_portrait, "drawable://" + R.mipmap.public_default_flow_white, null);
            // This is the total unread count over all conversations except mail, not this
            // conversation's count. The number badge stays hidden on this row.
            int unread_count = ConversationDaoHelper.getInstance().getSumConversationUnreadNumWithoutMail();
            holder.tv_conv_item_notify.setVisibility(View.INVISIBLE);
            // 有未读消息时只显示免打扰小灰球
            holder.iv_conv_item_notify_mute.setVisibility(unread_count > 0 ? View.VISIBLE : View.GONE);
            holder.bottomLine.setVisibility(View.INVISIBLE);

            switch (conversation.getType()) {
                case 0://单聊
                case 2: //对公众号
                    // The recipient address is split on "_". A second part equal to "PUB" marks a
                    // public account, e.g. "1001_PUB" gives ["1001", "PUB"]. Anything else is read
                    // as a contact uid taken from the part before the first "_".
                    String[] address = conversation.getRecipient_address().split("_");
                    if (address.length > 1 && address[1].equals("PUB")) {  //公众号
                        PubAccount pubAccount = PubAccountDaoHelper.getInstance().getDataById(address[0]);
                        if (pubAccount != null) {
                            sb.append(pubAccount.getPubaccount_name());
                        } else {
                            String id = address[0];
                            if (address[0].endsWith("_PUB")) {
                                id = address[0].split("_PUB")[0];
                            }
                            // The id must be numeric here, as Long.parseLong requires.
                            Pubaccount.OuterPubaccountInfo outerPubaccountInfo = ContactCache.getInstance().getPubAccount(Long.parseLong(id));
                            if (outerPubaccountInfo != null) {
                                sb.append(outerPubaccountInfo.getPubaccountName());
                            }
                        }
                    } else {
                        Contact contact = ContactDaoHelper.getInstance().getContactByUid(conversation.getRecipient_address().split("_")[0]);
                        if (contact != null) {
                            sb.append(contact.getName());
                        } else {
                            // As at the public-account lookup, the uid must be numeric for
                            // Long.parseLong.
                            Contact tempContact = ContactCache.getInstance().getContact(Long.parseLong(conversation.getRecipient_address().split("_")[0]));
                            if (tempContact == null) {
                                sb.append("未知");
                            } else {
                                sb.append(tempContact.getName());
                            }
                        }
                    }
                    // Reached only when a lookup returned an empty name, because an unknown
                    // contact already appends "未知". The row shows "未知成员" while getDelUserInfo is
                    // asked about the uid.
                    if (TextUtils.isEmpty(sb.toString())) {
                        String uid = conversation.getRecipient_address().split("_")[0];
                        if (!TextUtils.isEmpty(uid)) {
                            ContactMgr.getInstance().getDelUserInfo(uid);
                            sb.append("未知成员");
                        }
                    }
                    break;
                case 1://群聊
                    final GroupEQ group = GroupDaoHelper.getInstance().getGroupByGroupId(conversation.getRecipient_address());
                    if (group != null) {
                        sb.append(group.getSubject());
                        // The member list is filled only when it is empty and the save flag is not
                        // 2. It runs off the main thread and writes the group back, so this bind
                        // still shows only the subject.
                        if (TextUtils.isEmpty(group.getMembers()) && (group.getSave() == null || group.getSave() != 2)) {
                            ThreadUtil.runInThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    group.setMembers(MsgUtils.getGroupMembersUidFromGroupMember(GroupMemberCache.getInstance().
                                            getGroupMemberFromMap(group.getGroup_id(), UserInfoSP.getLong("corpId")), null));
                                    GroupDaoHelper.getInstance().updateData(group);
                                }
                            });
                        }
                    } else {
                        sb.append("未知群");
                    }
                    break;
                case 4://新成员提醒
                    sb.append("新成员");
                    holder.iv_conv_slient.setVisibility(View.GONE);
                    break;
                case 5://短信
                    sb.append("短信");
                    break;
                case 6://电话会议
                    sb.append("电话会议");
                    holder.iv_conv_slient.setVisibility(View.GONE);
                    break;
                case 7://公告
                    List<DisPlug> disPlugList = NoticeManager.getInstance().getNotistListBeanFromCache();
                    DisPlug disPlugTemp = null;
                    if (null != disPlugList) {
                        for (DisPlug disPlug : disPlugList) {
                            // For notices, the recipient address must be a numeric app id.
                            if (disPlug.appId == Long.parseLong(conversation.getRecipient_address())) {
                                disPlugTemp = disPlug;
                                break;
                            }
                        }
                    } else {
                        // Returns before the note text and click listener are set, so those keep
                        // whatever the reused holder last showed.
                        return;
                    }
                    if (disPlugTemp != null) {
                        sb.append(disPlugTemp.title);
                    } else {
                        sb.append("公告");
                    }
                    break;
                case 8://爱运动
                    sb.append("爱运动");
                    holder.iv_conv_slient.setVisibility(View.GONE);
                    break;
                default:
                    holder.iv_conv_slient.setVisibility(View.GONE);
                    holder.iv_conv_item_notify_mute.setVisibility(View.GONE);
                    break;
            }

            holder.rl_conv_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConversationActivity.showActivity(context);
                }
            });
        }
        //根据conversation type获取conversation content
        CharSequence smile = MsgUtils.getConversationContentWithType(context, conversation, holder.tv_conv_note.getTextSize());
        // The available width is the view width minus horizontal padding. Before layout this width
        // can be 0 or negative.
        CharSequence cs = TextUtils.ellipsize(smile, holder.tv_conv_note.getPaint(), holder.tv_conv_note.getWidth() - holder.tv_conv_note.getPaddingRight() - holder.tv_conv_note.getPaddingLeft(), TextUtils.TruncateAt.END);
        // An empty result means nothing fit, for instance when the view has not been measured yet.
        // The full content is then used. The ":" separator is added only when both the name and
        // the content are non-empty.
        if (cs.equals("")) {
            if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(smile)) {
                sb.append(":");
            }
            holder.tv_conv_note.setText(sb.toString() + smile);

        } else {
            if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(cs)) {
                sb.append(":");
            }
            holder.tv_conv_note.setText(sb.toString() + cs);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_conv_name;//标题
        private TextView tv_conv_date;//日期
        private TextView tv_conv_note;//消息内容
        private TextView tv_conv_item_notify;//气泡数字
        private ImageView iv_conv_slient; //免打扰提示图标
        private ImageView iv_conv_item_notify_mute;//免打扰的灰球
        public RelativeLayout rl_conv_list_item; //会话列表项Container
        private ImageView riv_conv_portrait;//头像
        private View bottomLine;

        public ViewItemHolder(View view) {
            super(view);
            rl_conv_list_item = (RelativeLayout) view.findViewById(R.id.rl_conv_list_item);
            tv_conv_name = (TextView) view.findViewById(R.id.tv_conv_name);
            tv_conv_item_notify = (TextView) view.findViewById(R.id.tv_conv_item_notify);
            tv_conv_date = (TextView) view.findViewById(R.id.tv_conv_date);
            tv_conv_note = (TextView) view.findViewById(R.id.tv_conv_note);
            iv_conv_item_notify_mute = (ImageView) view.findViewById(R.id.iv_conv_item_notify_mute);
            iv_conv_slient = (ImageView) view.findViewById(R.id.iv_conv_slient);
            riv_conv_portrait = (ImageView) view.findViewById(R.id.riv_conv_portrait);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
