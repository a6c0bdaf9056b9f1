/*
 * Runs one chat screen for a single contact, a group, a group team or a public-account service,
 * picked by the int "from" extra that the static start helpers put into the Intent. onCreate runs
 * findViews, initDatas, initViews, setListeners and initDraft in that order. initDatas resolves
 * conversation, contact or group and the input-bar plugins for that entry type, and initViews uses
 * them to set chatType, the title bar and a MessageAdapter2 over the newest 20 stored messages.
 * Send callbacks from DynamicSendView and picker results in onActivityResult save a Message
 * locally, hand it to MessageSender and mark its status. Event-bus callbacks then append, reload
 * or prepend pages in msgList, and onDestroy saves or deletes the draft and clears the unread
 * count.
 */
package com.evrerel.ercs.biz.chat.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.base.chatinput.EmojiManager;
import com.evrerel.ercs.base.chatinput.event.RecordEvent;
import com.evrerel.ercs.base.chatinput.util.VoicePlayer;
import com.evrerel.ercs.base.chatinput.widget.DynamicSendView;
import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.chat.adapter.MessageAdapter2;
import com.evrerel.ercs.biz.chat.cache.GroupMemberCache;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.chat.event.GroupEditEvent;
import com.evrerel.ercs.biz.chat.event.GroupOperateEvent;
import com.evrerel.ercs.biz.chat.event.JiMaoEvent;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.event.RefreshEvent;
import com.evrerel.ercs.biz.chat.jimao.activity.JiMaoCreateActivity;
import com.evrerel.ercs.biz.chat.service.MessageReceiver;
import com.evrerel.ercs.biz.chat.service.MessageSender;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.biz.contact.manager.PubaccountManager;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.mediator.base.module.ISetting;
import com.evrerel.ercs.tech.aop.annotation.IgnoreLog;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.util.app.CallUtils;
import com.evrerel.ercs.tech.util.app.ScreenUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.github.mzule.activityrouter.annotation.Router;
import com.selrilin.sdk.utils.IdWorker;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, touch and pull-to-refresh listener, so one instance handles the
 * title-bar buttons, keyboard collapse when the list is dragged, and loading older history. The
 * router entry reads "from" as an int, the same extra the static helpers write.
 */
@IgnoreLog
@Router(value = {"chat_messageActivity2"}, intParams = ("from"))
public class MessageActivity2 extends BaseEventActivity implements View.OnClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MessageActivity2";

    // Request code passed by onLocationSelect when opening the location picker; onActivityResult
    // matches it to build a location message from the returned bundle.
    public static int REQUEST_TO_SEND_LOCATION = 2323;

    // Request code whose result extras are read with the INTENT_BACK_* keys below; a link result
    // needs a non-empty title and URL before sendRichTextMessage runs.
    public static final int REQUEST_SET_LINK = 84931;
    public static final String INTENT_BACK_TITLE = "web_back_title";
    public static final String INTENT_BACK_URL = "web_back_url";
    public static final String INTENT_BACK_CONTENT = "web_back_content";
    public static final String INTENT_BACK_IMGURL = "web_back_imgUrl";
    public static final String INTENT_BACK_FROM = "web_back_fromWhere";
    public static final String INTENT_BACK_INFO = "web_back_info";

    public static final int CONVERSATION_TAB_ID = 0;
    public static final int CONTACT_TAB_ID = 1;
    public static final int TASK_TAB_ID = 2;
    public static final int DISCOVER_TAB_ID = 3;

    // Possible values of the "from" extra. from_type holds one of them and selects the branch
    // taken in initDatas, initViews, checkConversation and onRefresh. FROM_CONTACT_UID reads its
    // recipient from a "uid" extra instead of a Contact.
    private static final int FROM_CONVERSATION = 1;
    private static final int FROM_CONTACT_WITH_NO_CONV = 2;
    private static final int FROM_GROUP_WITH_NO_CONV = 3;
    private static final int FROM_SEARCH = 4;
    private static final int FROM_GROUP_TEAM = 5;
    private static final int FROM_CONVERSATION_REPLY = 6;
    private static final int FROM_SERVICE = 7;
    private static final int FROM_CONTACT_UID = 10;

    // CONV_ID keys a long conversation id in the start Intent; TITLE, LATITUDE, LONGITUDE, ADDRESS
    // and IMAGE_PATH are keys read from the location picker's result bundle.
    public static final String CONV_ID = "conv_id";
    public static final String TITLE = "title";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";

    public static final String IMAGE_PATH = "imagePath";

    public static final String BACK_ID = "back_id";
    public static final String BACKINFO = "backinfo";
    public static final String BACK_FUNC = "bak_func";

    // Static, so every instance shares them; initViews sets the minimum to one third of the screen
    // width and the maximum to 1.5 times that, e.g. a 1080 px wide screen gives 360 and 540.
    public static int IMAGE_MIN_WIDTH;
    public static int IMAGE_MAX_WIDTH;

    private RecyclerView msgListView;
    private DynamicSendView mDynamicSendDsv;
    private ImageView iv_msg_list_title_bar_slient;
    private ImageView iv_msg_list_title_bar_in_call;
    private TextView tv_title_bar_title;
    private TextView new_message_count;
    private RelativeLayout rl_msg_list_title_bar_detail;

    private RelativeLayout rl_msg_title_bar_back, rl_msg_title_bar_call;
    private ImageView iv_msg_title_bar_group;
    private ImageView iv_msg_title_bar_single;

    // conversation stays null for contact, group, group-team or service entries that have no
    // stored conversation, until checkConversation creates one on the first send or event. contact
    // is set for single chats and group for group chats, and either may stay null.
    private Conversation conversation;
    private Contact contact;
    private GroupEQ group;

    // 0 for a single chat, 1 for a group, 2 for group-team and service chats, as set in initViews;
    // passed to MessageAdapter2, MessageSender and CloudMessageActivity, and onTextSend uses value
    // 2 to pick the team or public-account send path.
    private int chatType;

    private MessageAdapter2 messageAdapter;
    // Loaded page of messages shared with the adapter. The time of its last element bounds the
    // fetch of new messages, and the time of its first element bounds the fetch of older history.
    // Each addAll result from the adapter replaces this reference.
    private List<Message> msgList;

    private int from_type = 0;
    // Set only by sendGroupTeamMessage; onBackPressed keeps an empty service conversation when
    // this is true.
    private boolean isSendMsg = false;
    //这个变量目前只在搜索跳转时置为true
    private boolean needback = false;
    private SwipeRefreshLayout mSwipeLayout = null;
    private boolean isNoMoreMsg = false;
    private boolean isFromDetail;//是否来源于详情
    // Reset to zero when the new-message badge is tapped.
    int noTMReadSize = 0;
    private long startGuid = 0;
    // Page size for the first load, for each fetch of newer messages, and for each page of
    // history.
    private static final int MAX_SIZE = 20; //一次加载的消息条数

    // Message codes for handler; onRefresh sends STOP_REFRESH before it queries and
    // NO_MORE_MESSAGE when the history query comes back empty.
    public final int NO_MORE_MESSAGE = 1; //没有更多消息
    public final int STOP_REFRESH = 2; //加载完更多消息，停止刷新
    public final int INIT_AUDIOJIMAO = 3; //初始化语音鸡毛信

    // Created with the no-argument constructor while the activity is being built, so it is bound
    // to the main thread's looper; it shows the no-more-history toast, stops the swipe spinner and
    // runs the delayed jimao runnable.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_MORE_MESSAGE:
                    Toast.makeText(MessageActivity2.this, "没有更多的消息了！", Toast.LENGTH_SHORT).show();
                    break;
                case STOP_REFRESH:
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // Built lazily by showWaitingDialog and set back to null by dismissWaitingDialog, so dismiss
    // must follow a show.
    private SimpleDialogFragment loading_dialog;
    // Recipient address of the open chat. It is registered with MessageReceiver in initDatas and
    // onResume and cleared in onPause, and it is the target of every MessageSender call here. A
    // public-account address ends in "PUB", and its numeric prefix before "_" is the account id.
    public String mCurrentRecipient;
    // Default input-bar plugins. initDatas sets this to null for group-team, service and type-2
    // search entries, and to picture plus cloud message only when the chat partner is the
    // logged-in user. It is read once, when handed to DynamicSendView.setData.
    DynamicSendView.PLUG[] plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.JIMAO, DynamicSendView.PLUG.CLOUDMSG, DynamicSendView.PLUG.LOCATION};
    private boolean isTranscriptMode = false;


    // Opens a stored conversation by id; initDatas loads it and chooses contact or group from its
    // type.
    public static void startMessageActivityFromConversation(Context context, long conv_id) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_CONVERSATION);
        intent.putExtra(CONV_ID, conv_id);
        context.startActivity(intent);
    }

    // Opens a stored conversation the same way as the plain conversation entry, also passing the
    // message id under "msg_id".
    public static void startMessageActivityFromConversationReply(Context context, long conv_id, long messageId) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_CONVERSATION_REPLY);
        intent.putExtra(CONV_ID, conv_id);
        intent.putExtra("msg_id", messageId);
        context.startActivity(intent);
    }

    // initDatas uses "msg_id" to load the page around the found message and sets needback, so the
    // first back press does not close the screen.
    public static void startMessageActivityFromSearch(Context context, long conv_id, long msg_id) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_SEARCH);
        intent.putExtra(CONV_ID, conv_id);
        intent.putExtra("msg_id", msg_id);
        context.startActivity(intent);
    }

    // The Contact travels as a Serializable extra and is read back with getSerializableExtra; no
    // conversation is created until something is sent.
    public static void startMessageActivityFromContactDetail(Context context, Contact contact) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_CONTACT_WITH_NO_CONV);
        intent.putExtra("contact", contact);
        context.startActivity(intent);
    }

    // The GroupEQ travels as a Serializable extra; the chat starts with an empty message list.
    public static void startMessageActivityFromCreateGroup(Context context, GroupEQ group) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_GROUP_WITH_NO_CONV);
        intent.putExtra("group", group);
        context.startActivity(intent);
    }

    // "recipient" is only used when the conversation id does not resolve to a stored conversation;
    // without it the recipient falls back to "group_team".
    public static void startMessageActivityFromGroupTeam(Context context, long conv_id, String currentRecipient) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_GROUP_TEAM);
        intent.putExtra(CONV_ID, conv_id);
        intent.putExtra("recipient", currentRecipient);
        context.startActivity(intent);
    }

    // Same loading as the group-team entry, but initViews titles the screen with the
    // public-account name and onBackPressed may delete the conversation if it stays empty.
    public static void startMessageActivityFromService(Context context, long conv_id, String currentRecipient) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_SERVICE);
        intent.putExtra(CONV_ID, conv_id);
        intent.putExtra("recipient", currentRecipient);
        context.startActivity(intent);
    }

    // Adds the "pre" flag, which onBackPressed reads into isFromDetail.
    public static void startMessageActivityFromGroupTeam(Context context, long conv_id, String currentRecipient, boolean pre) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_GROUP_TEAM);
        intent.putExtra("pre", pre);
        intent.putExtra(CONV_ID, conv_id);
        intent.putExtra("recipient", currentRecipient);
        context.startActivity(intent);
    }

    public static void startMessageActivityFromContactDetail(Context context, Contact contact, boolean pre) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_CONTACT_WITH_NO_CONV);
        intent.putExtra("pre", pre);
        intent.putExtra("contact", contact);
        context.startActivity(intent);
    }

    public static void startMessageActivityFromGroupTeam(Context context, long conv_id) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_GROUP_TEAM);
        intent.putExtra(CONV_ID, conv_id);
        context.startActivity(intent);
    }

    public static void startMessageActivityFromConversation(Context context, long conv_id, boolean pre) {
        Intent intent = new Intent(context, MessageActivity2.class);
        intent.putExtra("from", FROM_CONVERSATION);
        intent.putExtra("pre", pre);
        intent.putExtra(CONV_ID, conv_id);
        context.startActivity(intent);
    }

    // Order matters: initDatas calls mDynamicSendDsv.setData, so views must be found first, and
    // initViews needs conversation, contact, group and msgList from initDatas before it can build
    // the adapter and title.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmessage);
        MyLogger.getLogger(TAG).d("MessageActivity onCreate");
        findViews();
        initDatas(savedInstanceState);
        initViews();
        setListeners();
        initDraft();
    }

    // Adds enableKetBoardPatch on top of the base status-bar setup.
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        enableKetBoardPatch(this);
    }

    // For a stored conversation, sets its unread count to the number of audio jimao messages and
    // marks each of those messages read. It returns early when there is no conversation or the
    // query returns null.
    private void initVoiceJimao() {
        if (conversation == null) {
            return;
        }
        // The same query runs again on the next line; this first call only checks for null.
        if (MessageDaoHelper.getInstance().getAudioJMMessage(conversation.getId()) == null) {
            return;
        }
        List<Message> messageList = MessageDaoHelper.getInstance().getAudioJMMessage(conversation.getId());
        Conversation temp = ConversationDaoHelper.getInstance().getDataById(conversation.getId() + "");
        if (temp != null) {
            temp.setUnread_count(messageList.size());
            ConversationDaoHelper.getInstance().updateData(temp);
            for (Message message : messageList) {
                message.setRead(1);
                MessageDaoHelper.getInstance().updateData(message);
            }
        }
    }

    // Defers initVoiceJimao by one second on the main-thread handler.
    private void initJimaoDelayed() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initVoiceJimao();
            }

        };
        handler.postDelayed(runnable, 1000);

    }

    private void findViews() {
        msgListView = (RecyclerView) findViewById(R.id.lv_message);
        mDynamicSendDsv = (DynamicSendView) findViewById(R.id.dynamic_send_dsv);
        iv_msg_list_title_bar_slient = (ImageView) findViewById(R.id.iv_msg_list_title_bar_slient);
        iv_msg_list_title_bar_in_call = (ImageView) findViewById(R.id.iv_msg_list_title_bar_in_call);
        tv_title_bar_title = (TextView) findViewById(R.id.tv_msg_list_title_bar_title);
        new_message_count = (TextView) findViewById(R.id.new_message_count);

        rl_msg_list_title_bar_detail = (RelativeLayout) findViewById(R.id.rl_msg_list_title_bar_detail);

        rl_msg_title_bar_back = (RelativeLayout) findViewById(R.id.rl_msg_list_title_bar_back);
        rl_msg_title_bar_call = (RelativeLayout) findViewById(R.id.rl_msg_list_title_bar_call);
        iv_msg_title_bar_group = (ImageView) findViewById(R.id.iv_msg_list_title_bar_group);
        iv_msg_title_bar_single = (ImageView) findViewById(R.id.iv_msg_list_title_bar_single);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }


    // Resolves the chat target from from_type and fills conversation, contact or group, msgList,
    // mCurrentRecipient and plugs. It then registers the recipient, passes the draft and plugins
    // to the input bar and cancels this conversation's notification.
    private void initDatas(Bundle savedInstanceState) {
        // A missing "from" extra is treated as the plain conversation entry.
        from_type = getIntent().getIntExtra("from", FROM_CONVERSATION);
        switch (from_type) {
            case FROM_GROUP_TEAM:
            case FROM_SERVICE:
                // A missing id becomes 0 and is looked up as the string "0".
                conversation = ConversationDaoHelper.getInstance().getDataById(getIntent().getLongExtra(CONV_ID, 0) + "");
                if (conversation != null) {
                    // -1 is the time bound used when there is no boundary message, as in the
                    // new-message path of onEventMainThread, so this loads the newest MAX_SIZE
                    // messages.
                    msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, MAX_SIZE);
                    mCurrentRecipient = conversation.getRecipient_address();
                    // Collects guids of loaded messages whose play flag is 1, whose origin_url is
                    // empty, whose content type is not 8 and whose guid is non-zero; these are
                    // reported as read below.
                    final ArrayList<Long> messageIdList = new ArrayList<>();
                    for (Message tmpMessage : msgList) {
                        if (tmpMessage.getPlay() != null && null!= tmpMessage.getPlay() &&
                                1 == tmpMessage.getPlay().intValue() && TextUtils.isEmpty(tmpMessage.getOrigin_url())) {
                            if (tmpMessage.getContent_type() != null && 8 != tmpMessage.getContent_type().intValue()
                                    && tmpMessage.getGuid() != null && 0 != tmpMessage.getGuid().longValue())
                                messageIdList.add(tmpMessage.getGuid());
                        }
                    }
                    //更新未读消息为已读
                    if (!messageIdList.isEmpty()) {
                        // Runs off the main thread. The server call comes first, and if it throws
                        // LCException the local play flags are not updated, so the same guids are
                        // collected again on the next open.
                        ThreadUtil.runInThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PubaccountManager.readPubaccountMsg(messageIdList);
                                    MessageDaoHelper.getInstance().updatePubaccountPlay(messageIdList);
                                } catch (LCException e) {
                                    e.printStackTrace();
                                    MyLogger.getLogger(TAG).d("readPubaccountMsg LCException");
                                }
                            }
                        });
                    }
                } else {
                    // No stored conversation yet: start empty and take the recipient from the
                    // Intent, or "group_team" when none was given.
                    msgList = new ArrayList<Message>();
                    mCurrentRecipient = getIntent().getStringExtra("recipient");
                    if (mCurrentRecipient == null) {
                        mCurrentRecipient = "group_team";
                    }
                }
                // Group-team and service chats get no input-bar plugins.
                plugs = null;
                break;
            case FROM_CONTACT_UID:
                // This entry reads the recipient uid straight from a "uid" extra and looks the
                // contact up locally.
                mCurrentRecipient = getIntent().getStringExtra("uid");
                contact = ContactDaoHelper.getInstance().getContactByUid(mCurrentRecipient);
                // checkConversation is only reached when a conversation with this address is
                // already stored, so opening the screen alone does not store one.
                if (ConversationDaoHelper.getInstance().getConversationByAddress(mCurrentRecipient) != null) {
                    checkConversation();
                }
                // When conversation is still null, getId throws and the catch falls back to an
                // empty list.
                try {
                    msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, MAX_SIZE);
                } catch (Exception e) {
                    msgList = new ArrayList<Message>();
                }
                // Chatting with oneself: only the picture and cloud-message plugins are offered.
                if (contact.getUid().equals(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId())) {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.CLOUDMSG};
                } else {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.JIMAO, DynamicSendView.PLUG.CLOUDMSG, DynamicSendView.PLUG.LOCATION};
                }
                break;
            case FROM_CONTACT_WITH_NO_CONV:
                // Same flow as the uid entry, but the contact comes from the Intent and the
                // recipient is its uid as a string.
                contact = (Contact) getIntent().getSerializableExtra("contact");
                mCurrentRecipient = contact.getUid() + "";
                if (ConversationDaoHelper.getInstance().getConversationByAddress(mCurrentRecipient) != null) {
                    checkConversation();
                }
                try {
                    msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, MAX_SIZE);
                } catch (Exception e) {
                    msgList = new ArrayList<Message>();
                }
                if (contact.getUid().equals(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId())) {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.CLOUDMSG};
                } else {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.JIMAO, DynamicSendView.PLUG.CLOUDMSG, DynamicSendView.PLUG.LOCATION};
                }
                break;
            case FROM_GROUP_WITH_NO_CONV:
                // A group opened without a stored conversation: empty list, recipient is the group
                // id.
                group = (GroupEQ) getIntent().getSerializableExtra("group");
                msgList = new ArrayList<Message>();
                mCurrentRecipient = group.getGroup_id();
                break;
            case FROM_SEARCH:
                // Loads the page around the searched message instead of the newest page.
                conversation = ConversationDaoHelper.getInstance().getDataById(getIntent().getLongExtra(CONV_ID, 0) + "");
                msgList = MessageDaoHelper.getInstance().getMessageWithID(conversation.getId(), getIntent().getLongExtra("msg_id", 0));
                // Type 2 gets no plugins, type 0 resolves a contact, and any other type resolves a
                // group.
                if (conversation.getType() == 2) {
                    plugs = null;
                } else if (conversation.getType() == 0) {
                    // The contact uid is the address text before the first "_", e.g. "42_abc"
                    // gives "42".
                    contact = ContactDaoHelper.getInstance().getContactByUid(conversation.getRecipient_address().split("_")[0]);
                } else {
                    group = GroupDaoHelper.getInstance().getGroupByGroupId(conversation.getRecipient_address());
                }
                mCurrentRecipient = conversation.getRecipient_address();
                // With needback set, the first back press only runs the base behaviour and
                // cleanup; sending or receiving a message clears it.
                needback = true;
                break;
            case FROM_CONVERSATION_REPLY:
                conversation = ConversationDaoHelper.getInstance().getDataById(getIntent().getLongExtra(CONV_ID, 0) + "");
                // The "msg_id" extra is not read here; this entry loads the newest page like a
                // plain conversation.
                msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, MAX_SIZE);
                if (conversation.getType() == 0) {
                    contact = ContactDaoHelper.getInstance().getContactByUid(conversation.getRecipient_address().split("_")[0]);
                } else {
                    group = GroupDaoHelper.getInstance().getGroupByGroupId(conversation.getRecipient_address());
                }
                mCurrentRecipient = conversation.getRecipient_address();
                if (contact != null && contact.getUid().equals(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId())) {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.CLOUDMSG};
                }
                break;
            case FROM_CONVERSATION:
                // The stored conversation is looked up by id.
                conversation = ConversationDaoHelper.getInstance().getDataById(getIntent().getLongExtra(CONV_ID, 0) + "");
                if (conversation == null) {
                    checkConversation();
                }
                msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, MAX_SIZE);
                // Types 0 and 2 resolve a contact from the address prefix; other types resolve a
                // group.
                if (conversation.getType() == 0 || conversation.getType() == 2) {
                    contact = ContactDaoHelper.getInstance().getContactByUid(conversation.getRecipient_address().split("_")[0]);
                } else {
                    group = GroupDaoHelper.getInstance().getGroupByGroupId(conversation.getRecipient_address());
                }
                mCurrentRecipient = conversation.getRecipient_address();
                // The self-chat check comes first; a type-0 chat with anyone else gets the full
                // plugin set, and other types keep whatever plugs already holds.
                if (contact != null && contact.getUid().equals(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId())) {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.CLOUDMSG};
                } else if (conversation.getType() == 0) {
                    plugs = new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC, DynamicSendView.PLUG.JIMAO, DynamicSendView.PLUG.CLOUDMSG, DynamicSendView.PLUG.LOCATION};
                }
                break;
        }
        // Tells MessageReceiver which recipient is on screen; onPause clears it and onResume sets
        // it again.
        MessageReceiver.getInstance(this).setCurrentRecipient(mCurrentRecipient);
        // Failures while reading the draft are ignored and leave the input empty.
        String draftText = null;
        if (conversation != null) {
            try {
                Message draftMessage = MessageDaoHelper.getInstance().getDraftMessageByConversation(conversation.getId());
                if (draftMessage != null) {
                    draftText = draftMessage.getContent();
                }
            } catch (Exception e) {

            }
        }
        // 0 stands in for the conversation id when none exists yet.
        mDynamicSendDsv.setData(conversation == null ? 0 : conversation.getId(), mDynamicSendListener, draftText, null, plugs, (RelativeLayout) findViewById(R.id.rl_message_main));
        if (conversation != null) {
            // The notification id is the conversation id truncated to int plus 105, e.g.
            // conversation 7 cancels notification 112.
            NotificationManager mNotificationManager = (NotificationManager)
                    getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(conversation.getId().intValue() + 105);
        }
    }

    // All three of origin, middle and thumb URLs set means the image was already uploaded, so it
    // is forwarded; otherwise the local file is sent as a new image.
    private void selectForwardPicMsgOrSendPicMsg(Message msg) {
        // 判断是转发的原始明细还是拍照的，
        if (!TextUtils.isEmpty(msg.getOrigin_url())
                && !TextUtils.isEmpty(msg.getMiddle_url()) && !TextUtils.isEmpty(msg.getThumb_url())) {//转发
            forwardPicMessage(msg);
        } else {
            sendPicMessage(msg);
        }

    }

    /**
     * 获取联系人姓名
     */
    private String getContactName() {
        // Starts from the contact's name, or the fallback text when there is no contact. Without a
        // contact it asks the ISetting module for a name by the uid before "_" in the address; any
        // failure there, including a null conversation or a non-numeric prefix, keeps the
        // fallback.
        String name;
        if (contact == null) {
            name = "未知成员";
        } else {
            name = contact.getName();
        }
        if (contact == null) {
            try {
                name = MediatorHelper.getModuleApi(ISetting.class).getUserName(Long.parseLong(conversation.getRecipient_address().split("_")[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * 获取公众号名称
     */
    private String getPubAccountName(String recipient) {
        // An empty recipient gives the fallback text. Otherwise the name comes from the IMain
        // module, and the fallback is used again when that name is empty.
        String name;
        if (TextUtils.isEmpty(recipient)) {
            name = "未知成员";
        } else {
            // Strips a "_PUB" suffix before parsing, e.g. "88_PUB" gives 88. A part that is not
            // numeric makes parseLong throw, and this method does not catch it.
            String presence = recipient.endsWith("_PUB") ?
                    recipient.split("_PUB")[0] : recipient;
            name = MediatorHelper.getModuleApi(IMain.class).getPubAccountName(Long.parseLong(presence));
            if (TextUtils.isEmpty(name)) {
                name = "未知成员";
            }
        }
        return name;
    }

    // Builds the list, sets chatType, creates the adapter over msgList and fills the title bar for
    // the entry type. It then scrolls to the newest message, or to the top for a search.
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        msgListView.setLayoutManager(linearLayoutManager);
        msgListView.setHasFixedSize(true);

        // Computed here because the screen width needs a Context; MessageAdapter2 is created after
        // this point.
        IMAGE_MIN_WIDTH = ScreenUtil.getScreenWidth(MessageActivity2.this) / 3;
        IMAGE_MAX_WIDTH = (int) (IMAGE_MIN_WIDTH * 1.5);
        iv_msg_list_title_bar_in_call.setVisibility(View.GONE);
        // The branches mirror those in initDatas, and every branch except the default sets the
        // adapter.
        switch (from_type) {
            case FROM_GROUP_TEAM:
            case FROM_SERVICE:
                // The title prefers the stored PubAccount name for service chats and the contact
                // name for group-team chats, with the name helpers as fallback.
                chatType = 2;
                String pubName;
                if (from_type == FROM_SERVICE) {
                    PubAccount pubAccount = PubAccountDaoHelper.getInstance().getDataById(mCurrentRecipient);
                    pubName = pubAccount == null ? getPubAccountName(mCurrentRecipient) : pubAccount.getPubaccount_name();
                } else {
                    // This replaces any contact found earlier with a lookup by the recipient
                    // address.
                    contact = ContactDaoHelper.getInstance().getContactByUid(mCurrentRecipient);
                    pubName = contact == null ? getContactName() : contact.getName();
                }
                messageAdapter = new MessageAdapter2(this, msgList, chatType, mCurrentRecipient);
                msgListView.setAdapter(messageAdapter);

                tv_title_bar_title.setText(pubName);
                rl_msg_list_title_bar_detail.setVisibility(View.GONE);
                rl_msg_title_bar_call.setVisibility(View.GONE);

                // Group-team and service chats also hide the input bar's media view.
                mDynamicSendDsv.hideMediaView();
                break;
            case FROM_SEARCH:
                // Maps conversation type 0 to chat type 0, 2 to 2, and anything else to 1.
                chatType = conversation.getType() == 0 ? 0 : (conversation.getType() == 2 ? 2 : 1);

                messageAdapter = new MessageAdapter2(this, msgList, chatType, mCurrentRecipient);

                // Type 2 uses the stored group-team contact's name, or a resource string when none
                // is stored.
                if (conversation.getType() == 2) {
                    Contact team = ContactDaoHelper.getInstance().getGroupTeam();
                    String name;
                    if (team == null) {
                        name = getString(R.string.yiqi_group);
                    } else {
                        name = team.getName();
                    }
                    tv_title_bar_title.setText(name);
                    rl_msg_list_title_bar_detail.setVisibility(View.GONE);
                    rl_msg_title_bar_call.setVisibility(View.GONE);

                    mDynamicSendDsv.hideMediaView();
                } else {
                    // A group whose member string is empty gets it rebuilt from the member cache
                    // for the current corpId before the count is shown.
                    if (conversation.getType() == 1 && TextUtils.isEmpty(group.getMembers())) {
                        group.setMembers(MsgUtils.getGroupMembersUidFromGroupMember(GroupMemberCache.getInstance().getGroupMemberFromMap(group.getGroup_id(), UserInfoSP.getLong("corpId")), null));
                    }

                    // The group title is "subject(n)", where n counts ";"-separated uids, e.g.
                    // "a;b;c" shows 3.
                    tv_title_bar_title.setText(conversation.getType() == 0 ? contact.getName() : (group.getSubject() + "(" + group.getMembers().split(";").length + ")"));
                    if (conversation.getType() == 0) {
                        iv_msg_title_bar_single.setVisibility(View.VISIBLE);
                        iv_msg_title_bar_group.setVisibility(View.GONE);
                        rl_msg_title_bar_call.setVisibility(View.VISIBLE);

                    } else {
                        iv_msg_title_bar_single.setVisibility(View.GONE);
                        iv_msg_title_bar_group.setVisibility(View.VISIBLE);
                        rl_msg_title_bar_call.setVisibility(View.GONE);

                    }
                    // The silent icon shows when the conversation's notification setting is
                    // non-zero; createNotificationIfNotExits supplies a setting when none is
                    // stored.
                    iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(conversation.getRecipient_address()).get_notify() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
                msgListView.setAdapter(messageAdapter);
                break;
            case FROM_CONVERSATION_REPLY:
            case FROM_CONVERSATION:
                // Here type 2 maps to chat type 1, unlike the search branch.
                chatType = conversation.getType() == 0 ? 0 : 1;

                messageAdapter = new MessageAdapter2(this, msgList, chatType, mCurrentRecipient);

                // The member count here comes from the resolved contact list, not from splitting
                // the member string.
                tv_title_bar_title.setText(conversation.getType() == 0 ? getContactName() : (group.getSubject() + "(" + MsgUtils.getContacListFromGroup(group, null).size() + ")"));

                // This branch hides the icon with GONE where the others use INVISIBLE, so here the
                // space is also removed from the layout.
                iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(conversation.getRecipient_address()).get_notify() == 0 ? View.GONE : View.VISIBLE);
                if (conversation.getType() == 0) {
                    iv_msg_title_bar_single.setVisibility(View.VISIBLE);
                    iv_msg_title_bar_group.setVisibility(View.GONE);
                    rl_msg_title_bar_call.setVisibility(View.VISIBLE);

                } else {
                    iv_msg_title_bar_single.setVisibility(View.GONE);
                    iv_msg_title_bar_group.setVisibility(View.VISIBLE);
                    rl_msg_title_bar_call.setVisibility(View.GONE);

                }
                msgListView.setAdapter(messageAdapter);
                break;
            case FROM_CONTACT_WITH_NO_CONV:
            case FROM_CONTACT_UID:
                // Contact entries are always single chats; contact must have been resolved in
                // initDatas.
                chatType = 0;
                messageAdapter = new MessageAdapter2(this, msgList, chatType, mCurrentRecipient);
                tv_title_bar_title.setText(contact.getName());
                iv_msg_title_bar_single.setVisibility(View.VISIBLE);
                iv_msg_title_bar_group.setVisibility(View.GONE);
                rl_msg_title_bar_call.setVisibility(View.VISIBLE);
                msgListView.setAdapter(messageAdapter);
                iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(mCurrentRecipient).get_notify() == 0 ? View.INVISIBLE : View.VISIBLE);
                break;
            case FROM_GROUP_WITH_NO_CONV:
                // A new group chat: the member string is filled from the cache when empty before
                // the count is taken.
                chatType = 1;
                messageAdapter = new MessageAdapter2(this, msgList, chatType, mCurrentRecipient);
                if (TextUtils.isEmpty(group.getMembers())) {
                    group.setMembers(MsgUtils.getGroupMembersUidFromGroupMember(GroupMemberCache.getInstance().getGroupMemberFromMap(group.getGroup_id(), UserInfoSP.getLong("corpId")), null));
                }
                tv_title_bar_title.setText(group.getSubject() + "(" + group.getMembers().split(";").length + ")");
                iv_msg_title_bar_single.setVisibility(View.GONE);
                iv_msg_title_bar_group.setVisibility(View.VISIBLE);
                rl_msg_title_bar_call.setVisibility(View.GONE);
                msgListView.setAdapter(messageAdapter);
                iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(mCurrentRecipient).get_notify() == 0 ? View.INVISIBLE : View.VISIBLE);


                break;
            default:
                break;
        }
        // A search shows the page from its top; other entries jump to the last, newest message, or
        // to position 0 when the list is empty.
        if (from_type == FROM_SEARCH) {

            msgListView.smoothScrollToPosition(0);

        } else {
            // Scroll failures are logged and do not stop startup.
            try {
                if (msgList != null && msgListView != null)
                    ((LinearLayoutManager) msgListView.getLayoutManager()).scrollToPositionWithOffset(msgList.size() > 0 ? msgList.size() - 1 : 0, 0);
            } catch (Exception e) {
                MyLogger.getLogger(TAG).e("scroll to  positionWith offset error", e);
            }
        }
    }

    // Wires the title-bar buttons, the new-message badge, list touch, pull-to-refresh and a layout
    // listener.
    private void setListeners() {
        rl_msg_title_bar_back.setOnClickListener(this);
        rl_msg_title_bar_call.setOnClickListener(this);

        rl_msg_list_title_bar_detail.setOnClickListener(this);

        new_message_count.setOnClickListener(this);
        msgListView.setOnTouchListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // When the list's bottom edge moves up, such as when the keyboard or an input panel opens,
        // it waits 100 ms and scrolls back to the last message so the newest one stays visible.
        msgListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom > bottom) {
                    msgListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) msgListView.getLayoutManager())
                                    .scrollToPositionWithOffset(msgList != null && msgList.size() > 0 ? msgList.size() - 1 : 0, 0);
                        }
                    }, 100);
                }

            }
        });
    }

    // Puts the stored draft text into the input field; does nothing without a conversation or a
    // draft.
    private void initDraft() {
        if (conversation != null) {
            Message message = MessageDaoHelper.getInstance().getDraftMessageByConversation(conversation.getId());
            if (message != null) {
                mDynamicSendDsv.setEditText(message.getContent());
            }
        }
    }

    // Marks that a message was sent so onBackPressed keeps the conversation. It replaces the
    // contact field with the logged-in user's record, which later reads of contact then see.
    private void sendGroupTeamMessage(Message message) {
        isSendMsg = true;
        // The sender uid and phone come from the logged-in user's own contact record.
        contact = ContactDaoHelper.getInstance().getContactByUid(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId());
        MessageSender.getInstance().sendGroupTeamMessage(0, message.getContent(), contact.getUid() + "", contact.getPhone(), mCurrentRecipient);
        message.setStatus(1);
        MessageDaoHelper.getInstance().updateData(message);
    }

    // Sends to a public account synchronously, first saving status 1. On success it sets status 2
    // and replaces the message time with the one derived from the returned guid; on LCException it
    // sets status 3. Either outcome is saved by the last update.
    private void sendPubAccountMessage(Message message, long pubaccountId, String content) {
        try {
            // The account id is the numeric prefix of the recipient; the corpId is read from
            // stored user info.
            long guid = MessageSender.getInstance().sendPubAccountMessage(pubaccountId, UserInfoSP.getLong("corpId"), content);
            message.setStatus(1);
            MessageDaoHelper.getInstance().updateData(message);
            // IdWorker.restore turns the returned guid back into a millisecond value, used as the
            // message's Date.
            message.setStatus(2);
            message.setTime(new Date(IdWorker.getInstance().restore(guid)));
        } catch (LCException e) {
            e.printStackTrace();
            message.setStatus(3);
        }
        MessageDaoHelper.getInstance().updateData(message);
    }

    // Makes sure a conversation exists, then stores a message whose content is a JSON object with
    // the keys picture, subject, preview, source and contentUrl. It sends that message with the
    // "richText" extra.
    public void sendRichTextMessage(String subject, String preview, String picture, String contentUrl, String source) {
        checkConversation();
        JSONObject object = new JSONObject();
        object.put("picture", picture);
        object.put("subject", subject);
        object.put("preview", preview);
        object.put("source", source);
        object.put("contentUrl", contentUrl);
        // Content type 12 and the preview, subject, picture and URL are stored with the local
        // message before sending.
        Message message = MessageSender.getInstance().saveTextMessageAndReadyToSend(conversation, object.toJSONString(), 0, null, 12, "richText", preview, subject, picture, contentUrl);
        sendTextMessage(message, chatType, mCurrentRecipient, object.toJSONString(), "richText", null);
    }

    // Hands the message to MessageSender first, then saves it with status 1; both this and
    // sendLocationMessage are public so callers outside this class can reuse them.
    public void sendTextMessage(Message message, int chat_type, String recipient, String content, String extra_amr, String atContactId_JSON) {
        MessageSender.getInstance().sendTextMessage(chat_type, recipient, content, extra_amr, atContactId_JSON, message);
        message.setStatus(1);
        MessageDaoHelper.getInstance().updateData(message);
    }

    // Same pattern as sendTextMessage: send through MessageSender, then save status 1.
    public void sendLocationMessage(Message message, int chat_type, String recipient, double latitude, double longitude, String address, String imagePath, String content) {
        MessageSender.getInstance().sendLocationMessage(chat_type, recipient, message, latitude, longitude, address, imagePath, content);
        message.setStatus(1);
        MessageDaoHelper.getInstance().updateData(message);
    }

    /**
     * 转发图片
     */
    private void forwardPicMessage(Message message) {
        // A failed forward is logged and the message keeps its saved status.
        try {
            MessageSender.getInstance().forwardMessage(message, chatType, mCurrentRecipient);
            message.setStatus(1);
            MessageDaoHelper.getInstance().updateData(message);
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("MessageActivity forwardPicMessage Error:" + e.toString(), e);
        }
    }

    // Uploads the image at the path held in the message content; on an exception the message is
    // not marked status 1.
    private void sendPicMessage(Message message) {
        try {
            MessageSender.getInstance().sendImageMessage(chatType, mCurrentRecipient, message.getContent(), message);
            message.setStatus(1);
            MessageDaoHelper.getInstance().updateData(message);
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("MessageActivity sendPicError:" + e.toString(), e);
        }
    }

    // The duration is stored as text and parsed here; a non-numeric value throws inside the try,
    // is logged, and the message is left unmarked.
    private void sendVoiceMessage(Message message) {
        try {
            MessageSender.getInstance().sendAudioMessage(chatType, mCurrentRecipient, message.getContent(), Integer.parseInt(message.getDuration()), message);
            message.setStatus(1);
            MessageDaoHelper.getInstance().updateData(message);
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("MessageActivity sendVoiceError:" + e.toString(), e);
        }
    }

    /**
     * lifecircle methods
     */
    @Override
    protected void onResume() {
        // Registered again on every resume because onPause clears it, so only the visible chat's
        // recipient is marked current.
        super.onResume();
        // on new message arrived
        MessageReceiver.getInstance(this).setCurrentRecipient(mCurrentRecipient);
    }

    @Override
    protected void onPause() {
        // Stops any playing voice clip and clears the current recipient while the screen is not in
        // front.
        super.onPause();
        VoicePlayer.getInstance(this).stopPlayVoice(false);
        MessageReceiver.getInstance(this).clearCurrentRecipient();
    }


    // Reuses an existing dialog; otherwise creates one with the group-call hint text.
    public void showWaitingDialog() {
        if (loading_dialog == null) {
            loading_dialog = DialogFactory.getLoadingDialog(this,
                    getString(R.string.hint_create_groupcall));
        }
        loading_dialog.show();
    }

    // Precondition: showWaitingDialog ran before, or loading_dialog is null here.
    public void dismissWaitingDialog() {
        loading_dialog.dismiss();
        loading_dialog = null;
    }

    // True for a stored single chat (type 0) or for a contact entry that has no conversation yet.
    public boolean isMeetCreateFromRcs() {
        return (conversation != null && conversation.getType() == 0)
                || (conversation == null && from_type == FROM_CONTACT_WITH_NO_CONV);
    }

    // Returns true for every call.
    public boolean isMeetCreateFromGroup() {
        return true;
    }

    public void createTeleConf() {
        if (isMeetCreateFromRcs()) {
        } else if (isMeetCreateFromGroup()) {
        } else {
            dismissWaitingDialog();
        }
    }

    /**
     * 检查当前有没有会话，如果没有创建一个新的会话
     */
    private void checkConversation() {
        // Only acts when conversation is null. Contact entries get type 0, a new group gets type
        // 1, and group-team or service entries get type 2. Search and conversation entries leave
        // it null.
        if (conversation == null) {
            switch (from_type) {
                case FROM_CONTACT_UID:
                case FROM_CONTACT_WITH_NO_CONV:
                    conversation = MsgUtils.createConvertionIfNoExits(mCurrentRecipient, 0);
                    break;
                case FROM_GROUP_WITH_NO_CONV:
                    conversation = MsgUtils.createConvertionIfNoExits(mCurrentRecipient, 1);
                    break;
                case FROM_GROUP_TEAM:
                case FROM_SERVICE:
                    conversation = MsgUtils.createConvertionIfNoExits(mCurrentRecipient, 2);
                    break;
            }
        }
    }

    /**
     * 检查当前有没有会话，如果没有则返回会话模板，不在数据库里添加临时会话
     */
    private void checkConversationNotCreate() {
        // Like checkConversation, but builds a conversation object without storing it; the uid
        // contact entry is not handled here.
        if (conversation == null) {
            switch (from_type) {
                case FROM_CONTACT_WITH_NO_CONV:
                    conversation = MsgUtils.returnTempleConvertion(mCurrentRecipient, 0);
                    break;
                case FROM_GROUP_WITH_NO_CONV:
                    conversation = MsgUtils.returnTempleConvertion(mCurrentRecipient, 1);
                    break;
                case FROM_GROUP_TEAM:
                case FROM_SERVICE:
                    conversation = MsgUtils.returnTempleConvertion(mCurrentRecipient, 2);
                    break;
            }
        }
    }


    // Event-bus handler run on the main thread; it dispatches on the event class.
    @Override
    public void onEventMainThread(Object iEventType) {
        // checkConversation runs first so that a message stored before this screen had a
        // conversation can still be matched against it.
        if (iEventType instanceof MessageDbOperateEvent) {
            checkConversation();

            MessageDbOperateEvent messageDbOperateEvent = (MessageDbOperateEvent) iEventType;
            MyLogger.getLogger(TAG).e("dd messageDbOperateEvent.getType():" + messageDbOperateEvent.getType());
            //数据库操作-为当前会话添加一条消息
            if (conversation != null && messageDbOperateEvent.getConv_id().equals(String.valueOf(conversation.getId()))) {
                // Any database change to this conversation ends search mode, so back presses close
                // the screen again.
                needback = false;//发完或者收到信息之后就不是跳转了
                // Type 1 appends newer messages, types 2 and 3 reload the newest page at the
                // current size, and type 4 prepends one page of older history.
                if (messageDbOperateEvent.getType() == 1) {
                    // oldSize is where the adapter inserts the new rows.
                    int oldSize = msgList.size();

                    //最后一条消息的时间点
                    long tm;
                    // The bound is the last loaded message's time, or -1 when the list is empty.
                    if (msgList.size() > 0) {
                        Date tmpDate = msgList.get(msgList.size() - 1).getTime();
                        tm = msgList.get(msgList.size() - 1).getTime().getTime();
                    } else {
                        tm = -1;
                    }


                    // At most MAX_SIZE messages are fetched, so a burst of more than 20 new
                    // messages shows only the first fetch until the next event.
                    List<Message> tempList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), tm, MAX_SIZE);
                    if (tempList != null && tempList.size() > 0) {
                        // The adapter returns the merged list, which replaces msgList so both keep
                        // the same reference.
                        msgList = messageAdapter.addAll(tempList, oldSize, tempList.size(), true);
                        ((LinearLayoutManager) msgListView.getLayoutManager()).scrollToPositionWithOffset(msgList.size() > 0 ? msgList.size() - 1 : 0, 0);
                    }
                } else if (messageDbOperateEvent.getType() == 2) {
                    // Reloads as many messages as are loaded now, so pages already pulled in stay
                    // visible, e.g. 45 loaded means the newest 45 are read again.
                    int oldSize = msgList.size();
                    msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, oldSize);
                    messageAdapter.refreshAdapterWithNewDatas(msgList);
                } else if (messageDbOperateEvent.getType() == 3) {
                    int oldSize = msgList.size();
                    msgList = MessageDaoHelper.getInstance().getMessageNewSize(conversation.getId(), -1, oldSize);
                    messageAdapter.refreshAdapterWithNewDatas(msgList);
                } else if (messageDbOperateEvent.getType() == 4) {
                    // Same history fetch as onRefresh, bounded by the first loaded message's time.
                    int oldSize = msgList.size();
                    //第一条消息的时间点
                    long tm = -1;
                    if (msgList.size() > 0) {
                        Date tmpDate = msgList.get(0).getTime();
                        tm = msgList.get(0).getTime().getTime();
                    }
                    // Older messages are inserted at the front (the false flag), and the list then
                    // scrolls 200 px upward.
                    List<Message> tempList = MessageDaoHelper.getInstance().getMessageHistorySize(conversation.getId(), tm, MAX_SIZE);
                    if (tempList != null && tempList.size() > 0) {
                        msgList = messageAdapter.addAll(tempList, oldSize, tempList.size(), false);
                        msgListView.smoothScrollBy(0, -200);
                    }
                }
            }

            //录音
        } else if (iEventType instanceof RecordEvent) {
            // Recording progress is passed to the input bar's timer.
            this.mDynamicSendDsv.changeVoiceRecordTimer((RecordEvent) iEventType);

        } else if (iEventType instanceof GroupEditEvent) {
            GroupEditEvent groupEditEvent = (GroupEditEvent) iEventType;
            //群变化
            if (group != null && groupEditEvent.getGroup_id().equals(group.getGroup_id())) {
                // Only events for the open group are handled; the group is read again from the
                // database.
                group = GroupDaoHelper.getInstance().getGroupByGroupId(groupEditEvent.getGroup_id());
                MyLogger.getLogger(TAG).d("GroupEditEvent group：" + group);
                // With no stored group left, the screen closes.
                if (group == null) {
                    MyLogger.getLogger(TAG).e("finish");
                    finish();
                } else {
                    // An empty member string is rebuilt from the member cache before counting.
                    if (TextUtils.isEmpty(group.getMembers())) {
                        group.setMembers(MsgUtils.getGroupMembersUidFromGroupMember(GroupMemberCache.getInstance().getGroupMemberFromMap(group.getGroup_id(), UserInfoSP.getLong("corpId")), null));
                    }

                    // An empty member string shows "(0)"; otherwise n is the number of
                    // ";"-separated parts.
                    if (TextUtils.isEmpty(group.getMembers())) {
                        tv_title_bar_title.setText(group.getSubject() + "(" + 0 + ")");
                    } else {
                        tv_title_bar_title.setText(group.getSubject() + "(" + group.getMembers().split(";").length + ")");
                    }
                }
            }
        } else if (iEventType instanceof GroupOperateEvent) {
            // Type 2 refreshes the silent icon for any group; the rest runs only for the open
            // group.
            GroupOperateEvent groupOperateEvent = (GroupOperateEvent) iEventType;
            if (groupOperateEvent.getType() == 2) {
                iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(mCurrentRecipient).get_notify() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            // Reloads the group, recounts members for the title and refreshes the silent icon.
            if (group != null && groupOperateEvent.getGroup_id().equals(group.getGroup_id())) {
                group = GroupDaoHelper.getInstance().getGroupByGroupId(groupOperateEvent.getGroup_id());
                if (TextUtils.isEmpty(group.getMembers())) {
                    group.setMembers(MsgUtils.getGroupMembersUidFromGroupMember(GroupMemberCache.getInstance().getGroupMemberFromMap(group.getGroup_id(), UserInfoSP.getLong("corpId")), null));
                }

                if (TextUtils.isEmpty(group.getMembers())) {
                    tv_title_bar_title.setText(group.getSubject() + "(" + 0 + ")");
                } else {
                    tv_title_bar_title.setText(group.getSubject() + "(" + group.getMembers().split(";").length + ")");
                }
                iv_msg_list_title_bar_slient.setVisibility(MsgUtils.createNotificationIfNotExits(mCurrentRecipient).get_notify() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

        } else if (iEventType instanceof RefreshEvent) {
            // Shows the deleted-account notice.
            blockUserOperation();
        } else if (iEventType instanceof JiMaoEvent) {
            JiMaoEvent event = (JiMaoEvent) iEventType;
            // Action 2 reports the daily jimao limit: 0 shows the error tip, any other value shows
            // the remaining count, e.g. a limit of 3 puts 3 into the message.
            if (event.getAction() == 2) {
                int limit = event.getJimao_limit();
                String content = "";
                if (limit == 0) {
                    content = getString(R.string.jimao_error_tip);
                } else {
                    content = "今日鸡毛信数量仅剩" + limit + "条，请重新选择联系人";
                }
                SimpleDialogFragment dialogFragment = DialogFactory.getSingleConfirmDialog(this, content, getString(R.string.btn_make_ok), null);
                dialogFragment.show();
            }
        }
    }

    // A back key release goes to the input bar first; if it handles it (returns true), the
    // activity does not.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDynamicSendDsv.onKeyBack()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 提示账号已被删除
     */
    private void blockUserOperation() {
        // A single-button dialog that tells the user the account was deleted; the button only
        // closes it.
        DialogFactory.getSingleCanceableConfirmDialog(MessageActivity2.this,
                getString(com.evrerel.ercs.biz.contact.R.string.user_del),
                getString(android.R.string.ok),
                null)
                .show();
    }


    // Handles picker results only when resultCode is RESULT_OK, dispatching on the request code.
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            //选择图片
            if (requestCode == 1) {
                // Request code 1 comes from onImageSelect. Each selected path is stored as an
                // image message and sent in order, after a conversation has been ensured.
                if (data != null) {
                    //获取当前会话
                    checkConversation();

                    // A null or empty selection sends nothing and leaves needback unchanged.
                    ArrayList<String> resultArray = data.getStringArrayListExtra("select_imgs");
                    if (resultArray != null && resultArray.size() > 0) {
                        needback = false;

                        for (String pic_file : resultArray) {

                            Message message = MessageSender.getInstance().saveImageMessageAndReadyToSend(conversation, pic_file);

                            sendPicMessage(message);
                        }
                    }
                }

            } else if (requestCode == 51126) { // 发送鸡毛信
                if (data != null) {
                    // Request code 51126 carries the jimao text, id, type and duration.
                    final String content = data.getStringExtra("jimao_info");
                    final long jimao_id = data.getLongExtra("jimao_id_info", 0);
                    final int jimao_type = data.getIntExtra("jimao_type", 0);
                    final int duration = data.getIntExtra("jimao_duration", 0);
                    needback = false;

                    checkConversation();
                    // Type 0 is sent as text with the "jimao" extra; any other type is stored with
                    // its duration and sent as a voice message.
                    if (jimao_type == 0) {
                        Message message = MessageSender.getInstance().saveTextMessageAndReadyToSend(conversation, content, jimao_id, null);
                        sendTextMessage(message, chatType, mCurrentRecipient, message.getContent(), "jimao", null);
                    } else {
                        Message message = MessageSender.getInstance().saveTextMessageAndReadyToSend(conversation, content, jimao_id, null, duration);
                        sendVoiceMessage(message);
                    }
                }
            } else if (requestCode == 21008) {
                // Request code 21008 returns one contact, which is added to the input as an
                // @-mention.
                if (data != null) {
                    Contact contact = (Contact) data.getSerializableExtra("list_contact");
                    if (contact != null) {
                        mDynamicSendDsv.addAtContact(contact);
                    }
                }
            } else if (requestCode == REQUEST_TO_SEND_LOCATION) {
                if (data != null) {
                    //获取当前会话
                    checkConversation();
                    // Reads the picked place, its address, title, image path and content from the
                    // result bundle.
                    Bundle bundle = data.getExtras();
                    double longitude = bundle.getDouble(LONGITUDE);
                    double latitude = bundle.getDouble(LATITUDE);
                    String address = bundle.getString(ADDRESS);
                    String nickName = bundle.getString(TITLE);
                    String imagePath = bundle.getString(IMAGE_PATH);
                    String content = bundle.getString("content");
                    // Latitude and longitude are joined with "_", e.g. 31.2 and 121.5 give
                    // "31.2_121.5".
                    String locationInfo = latitude + "_" + longitude;
                    // Content type 10 is stored with the message, and the place title is passed as
                    // the last argument when sending.
                    Message message = MessageSender.getInstance().saveLocationMessageAndReadyToSend(conversation, content, imagePath, 0, null, 10, address, locationInfo, nickName);
                    sendLocationMessage(message, chatType, mCurrentRecipient, latitude, longitude, address, imagePath, nickName);
                }
            }

            /* 链接 */
            else if (requestCode == REQUEST_SET_LINK) {
                // data is read here without a null check, unlike the other branches.
                String title = data.getStringExtra(INTENT_BACK_TITLE);
                String url = data.getStringExtra(INTENT_BACK_URL);
                // Both a title and a URL are needed; otherwise nothing is sent.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    String content = data.getStringExtra(INTENT_BACK_CONTENT);
                    String imageUrl = data.getStringExtra(INTENT_BACK_IMGURL);
                    String fromWhere = data.getStringExtra(INTENT_BACK_FROM);
                    data.getStringExtra(INTENT_BACK_INFO);

                    sendRichTextMessage(title, content, imageUrl, url, fromWhere);
                }
            }
        }


    }

    // Handles the new-message badge, back, call and detail buttons.
    @Override
    public void onClick(View v) {
        // Tapping the badge resets the unread counter, hides the badge and turns on transcript
        // mode.
        if (v.getId() == R.id.new_message_count) {
            noTMReadSize = 0;
            new_message_count.setVisibility(View.GONE);
            if (!isTranscriptMode) {
                isTranscriptMode = true;
            }
        } else if (v.getId() == R.id.rl_msg_list_title_bar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_msg_list_title_bar_call) {
            // Calls the contact's short number unless it is empty or "0". Otherwise it calls the
            // full phone number, or shows a dialog when that is empty too. A contact hidden by
            // Initor.resultOfVisbility gets a dialog that mentions mail only when a mail address
            // exists.
            MobclickAgent.onEvent(MessageActivity2.this, "MessageDoCall");
            if (contact != null) {
                boolean visible = Initor.resultOfVisbility(contact);
                if (visible) {
                    if (TextUtils.isEmpty(contact.getShortphone()) || contact.getShortphone().equals("0")) {
                        if (!TextUtils.isEmpty(contact.getPhone())) {
                            CallUtils.doCall(this, contact.getPhone());
                        } else {
                            DialogFactory.getSingleConfirmDialog(this, getString(R.string.phone_is_null), "确定", null).show();

                        }
                    } else {
                        CallUtils.doCall(this, contact.getShortphone());
                    }
                } else {
                    String mail = contact.getMail();
                    String s = getString(R.string.can_not_contact_leader,
                            TextUtils.isEmpty(mail) ? "发送消息" : "发送邮件或消息");
                    DialogFactory.getSingleConfirmDialog(this, s, "确定", null).show();
                }
            } else {
                Toast.makeText(MessageActivity2.this, getString(R.string.contact_has_deleted), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.rl_msg_list_title_bar_detail) {
            MobclickAgent.onEvent(MessageActivity2.this, "MessageChatDetail");
            // The visible group icon decides between group and contact detail, so the title-bar
            // icons set in initViews drive this choice.
            if (iv_msg_title_bar_group.isShown()) {
                MyLogger.getLogger(TAG).d("startChatDetailActivityWithGroup");
                ChatDetailActivity.startChatDetailActivityWithGroup(MessageActivity2.this, group.getGroup_id());
            } else {
                if (contact != null) {
                    MyLogger.getLogger(TAG).d("startChatDetailActivityWithContact");
                    ChatDetailActivity.startChatDetailActivityWithContact(MessageActivity2.this, contact.getUid() + "");
                } else {
                    Toast.makeText(MessageActivity2.this, getString(R.string.contact_has_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Touch tracking for keyboard collapse; 0 in downY means no anchor point is set.
    private float downY = 0;
    private int mTouchSlop = 0;

    // Collapses the input bar when a drag on the list travels more than twice the system touch
    // slop, e.g. a slop of 24 px needs more than 48 px. It returns false so the list still
    // scrolls.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.lv_message) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                //记录能触发缩起键盘的距离
                downY = motionEvent.getRawY();
                // The slop is read once, on the first ACTION_DOWN.
                if (mTouchSlop == 0) {
                    ViewConfiguration configuration = ViewConfiguration.get(this);
                    mTouchSlop = configuration.getScaledTouchSlop() * 2;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // A move without a recorded down, or after a collapse reset, anchors at the
                // current position.
                if (downY == 0) {
                    downY = motionEvent.getRawY();
                }
                //缩起键盘
                if (Math.abs(downY - motionEvent.getRawY()) > mTouchSlop) {
                    // Resetting the anchor lets a continued drag collapse again only after another
                    // full slop distance.
                    downY = 0;
                    mDynamicSendDsv.pickUpView();
                }
            }
        }
        return false;
    }


    // The base back behaviour runs first, then cleanup.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyLogger.getLogger(TAG).d("MessageActivity onBackPressed and need back ? " + needback);
        // A service chat where nothing was sent, and whose conversation holds no messages, has its
        // conversation deleted so no empty entry remains.
        if (!isSendMsg && conversation != null && from_type == FROM_SERVICE) {
            List<Message> messages = MessageDaoHelper.getInstance().getAllMessageByConversation(conversation.getId());
            if (messages == null || messages.isEmpty()) {
                ConversationDaoHelper.getInstance().deleteData(conversation.getId() + "");
            }
        }
        // In search mode (needback true) finish is not called here.
        if (!needback) {
            isFromDetail = getIntent().getBooleanExtra("pre", false);
            finish();
        }
    }

    // Tears down listeners and players, saves or deletes the draft, and marks the conversation
    // read.
    @Override
    protected void onDestroy() {
        // Logged under the literal tag instead of TAG, which holds the same text.
        MyLogger.getLogger("MessageActivity2").d(TAG + " onDestroy--!");
        super.onDestroy();
        // A spinner left running is stopped before the refresh listener is removed.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        if (VoicePlayer.getInstance(this).isPlaying()) {
            VoicePlayer.getInstance(this).stopPlayVoice(false);
        }
        mSwipeLayout.setOnRefreshListener(null);
        // Clears the shared emoji manager state.
        EmojiManager.getInstance(this).clear();

        if (mDynamicSendDsv != null) {
            // finish on the input bar returns the unsent text; an empty string means there is no
            // draft.
            String draft = mDynamicSendDsv.finish();

            // A non-empty draft creates a conversation if needed so it can be stored; an empty
            // draft deletes any stored draft for an existing conversation.
            if (!draft.equals("")) {
                checkConversation();
                MsgUtils.saveDraftMessage(draft, conversation.getId());
            } else {
                //如果草稿为空，则将草稿消息一并删除
                if (conversation != null) {
                    MessageDaoHelper.getInstance().deleteDraftMessageByConversation(conversation.getId());
                }
            }
        }

        // Unread is cleared only when the stored conversation still exists and has a count above
        // 0.
        if (conversation != null) {
            //会话未读置零
            Conversation temp = ConversationDaoHelper.getInstance().getDataById(conversation.getId() + "");
            if (temp != null && temp.getUnread_count() > 0) {
                ConversationDaoHelper.getInstance().markConversationReaded(temp.getId() + "", true);
            }
        }
    }

    // Pull-to-refresh loads one page of older history, the same as a type-4 database event.
    @Override
    public void onRefresh() {
        // These entries may not have a conversation yet; checkConversation creates one before the
        // history query.
        if (from_type == FROM_CONTACT_WITH_NO_CONV || from_type == FROM_GROUP_WITH_NO_CONV || from_type == FROM_GROUP_TEAM || from_type == FROM_SERVICE) {
            checkConversation();
        }
        try {
            // STOP_REFRESH is posted before the query, so the spinner stops even if the query
            // throws.
            handler.sendEmptyMessage(STOP_REFRESH);
            int oldSize = msgList.size();
            //第一条消息的时间点
            long tm = -1;
            if (msgList.size() > 0) {
                Date tmpDate = msgList.get(0).getTime();
                tm = msgList.get(0).getTime().getTime();
            }
            // Any exception, such as a still-null conversation, is swallowed and the list is left
            // as it was.
            List<Message> tempList = MessageDaoHelper.getInstance().getMessageHistorySize(conversation.getId(), tm, MAX_SIZE);
            if (tempList != null && tempList.size() > 0) {
                msgList = messageAdapter.addAll(tempList, oldSize, tempList.size(), false);
                msgListView.smoothScrollBy(0, -200);
            } else {
                //没有更多消息
                handler.sendEmptyMessage(NO_MORE_MESSAGE);
            }
        } catch (Exception e) {

        }

    }

    // After the base finish, the input bar is collapsed.
    @Override
    public void finish() {
        super.finish();
        if (null != mDynamicSendDsv) {
            mDynamicSendDsv.pickUpView();
        }
    }

    // Extra tags for message kinds; EXTRA_JIMAO and EXTRA_RICH_TEXT match the literals passed as
    // the extra argument in the send calls above.
    public static final String EXTRA_FILE = "cloud_file";
    public static final String EXTRA_JIMAO = "jimao";
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_RICH_TEXT = "richText";

    // Callbacks from the input bar; each send path first makes sure a conversation exists so the
    // message can be stored under it.
    DynamicSendView.OnDynamicSendListener mDynamicSendListener = new DynamicSendView.OnDynamicSendListener() {
        @Override
        public void onTextSend(String text, String atContactId_JSON) {
            // Stores the text message and clears the input before sending, so the field empties
            // even if sending fails.
            checkConversation();
            Message message = MessageSender.getInstance().saveTextMessageAndReadyToSend(conversation, text, 0, atContactId_JSON);
            mDynamicSendDsv.clearEdit();
            needback = false;//发完信息之后就不是跳转了
            // Chat type 2 goes through the team or public-account paths; the others use the normal
            // text send with any @-mention JSON.
            if (chatType == 2) {
                // An address ending in "PUB" is a public account; its id is the part before the
                // first "_", e.g. "88_PUB" gives 88.
                if (mCurrentRecipient.endsWith("PUB")) {
                    sendPubAccountMessage(message, Long.parseLong(mCurrentRecipient.split("_")[0]), text);
                } else {
                    sendGroupTeamMessage(message);
                }
            } else {
                sendTextMessage(message, chatType, mCurrentRecipient, text, null, atContactId_JSON);
            }
        }

        // Durations above 60 seconds are capped, e.g. 75 is stored and sent as 60.
        @Override
        public void onVoiceSend(String voice, int duration) {
            needback = false;
            checkConversation();
            int duration2;
            if (duration > 60) {
                duration2 = 60;
            } else {
                duration2 = duration;
            }
            Message message = MessageSender.getInstance().saveVoiceMessageAndReadyToSend(conversation, voice, duration2, 0);
            sendVoiceMessage(message);
        }

        // Opens the image chooser with request code 1, allowing up to 9 images; onActivityResult
        // sends the chosen files.
        @Override
        public void onImageSelect() {
            Map<String, Object> params = new HashMap<>();
            params.put("button_text", "选择");
            params.put("surplus_size", 9);
            params.put("back_info", "");
            params.put("check_type", 0);
            LCRouters.openForResult(MessageActivity2.this, "send_image_imageChooserActivity", 1, params);
        }

        @Override
        public void onFileSelect() {

        }

        // Only ensures a conversation exists.
        @Override
        public void onVoipSelect() {
            checkConversation();
        }

        @Override
        public void onMeetSelect() {

        }

        // Opens jimao creation when the chat is not a group, or when the group's member string
        // contains the logged-in user id (a substring test).
        @Override
        public void onJimaoSelect() {
            if (group == null || group.getMembers().contains(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId())) {
                String members = "";
                // A group passes its member uids, and a single chat passes the contact as "[uid]".
                // If both or neither are set, members stays empty and nothing opens.
                if (contact == null && group != null) {
                    members = MsgUtils.getGroupMembersUid(group.getMembers());
                }
                if (contact != null && group == null) {
                    members = "[" + contact.getUid() + "]";
                }
                if (!TextUtils.isEmpty(members))
                    JiMaoCreateActivity.showActivity(MessageActivity2.this, members, "im_jimao");
            }
        }

        // Opens cloud messages for this conversation, creating it first if needed.
        @Override
        public void onLoadClouldMessage() {
            checkConversation();
            CloudMessageActivity.startActivity(MessageActivity2.this, conversation.getId(), chatType, mCurrentRecipient);
        }

        // Opens the @ picker only for a group whose contact list, with the logged-in user left
        // out, is non-empty.
        @Override
        public void onAtEvent() {
            if (group != null && MsgUtils.getContacListFromGroup(group, LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId()) != null && MsgUtils.getContacListFromGroup(group, LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId()).size() > 0) {
                ContactChoiceActivity.showActivity(MessageActivity2.this, "选择要@的人", MsgUtils.getContacListFromGroup(group, LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId()), LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId());
            }
        }

        // Checks coarse location permission only; without it a toast asks the user to enable it in
        // system settings.
        @Override
        public void onLocationSelect() {
            final int ACCESS_COARSE_LOCATION_STATUS = PermissionChecker.checkSelfPermission(MessageActivity2.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean ACCESS_COARSE_LOCATION_FLAG = ACCESS_COARSE_LOCATION_STATUS == PackageManager.PERMISSION_GRANTED;
            // With permission granted, the picker opens with REQUEST_TO_SEND_LOCATION and its
            // result is handled in onActivityResult.
            if (!ACCESS_COARSE_LOCATION_FLAG) {
                Toast.makeText(MessageActivity2.this, "没有定位权限，请打开系统设置开启", Toast.LENGTH_SHORT).show();
            } else {
                LCRouters.openForResult(MessageActivity2.this, "app_gaoDeLocationActivity", REQUEST_TO_SEND_LOCATION);
            }
        }
    };

    // Bodies the AspectJ closures (MessageActivity2$AjcClosureN) run: the field reads and writes
    // and the private calls the inner classes make on this activity.
    static SwipeRefreshLayout _access$000_aroundBody0(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.mSwipeLayout;
    }

    static void _access$100_aroundBody2(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        ajc$this.initVoiceJimao();
    }

    static RecyclerView _access$200_aroundBody4(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.msgListView;
    }

    static List<Message> _access$300_aroundBody6(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.msgList;
    }

    static void _access$400_aroundBody8(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        ajc$this.checkConversation();
    }

    static Conversation _access$500_aroundBody10(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.conversation;
    }

    static DynamicSendView _access$600_aroundBody12(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.mDynamicSendDsv;
    }

    // Sets needback and returns the assigned value, so the caller can use the assignment as an
    // expression.
    static boolean _access$702_aroundBody14(MessageActivity2 ajc$this, boolean needback, JoinPoint joinPoint) {
        ajc$this.needback = needback;
        return needback;
    }

    static int _access$800_aroundBody16(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.chatType;
    }

    // Passes the message, account id and text on to the private public-account send unchanged.
    static void _access$900_aroundBody18(MessageActivity2 ajc$this, Message message, long pubaccountId, String content, JoinPoint joinPoint) {
        ajc$this.sendPubAccountMessage(message, pubaccountId, content);
    }

    static void _access$1000_aroundBody20(MessageActivity2 ajc$this, Message message, JoinPoint joinPoint) {
        ajc$this.sendGroupTeamMessage(message);
    }

    static GroupEQ _access$1100_aroundBody22(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.group;
    }

    static Contact _access$1200_aroundBody24(MessageActivity2 ajc$this, JoinPoint joinPoint) {
        return ajc$this.contact;
    }

    static void _access$1300_aroundBody26(MessageActivity2 ajc$this, Message message, JoinPoint joinPoint) {
        ajc$this.sendVoiceMessage(message);
    }
}
