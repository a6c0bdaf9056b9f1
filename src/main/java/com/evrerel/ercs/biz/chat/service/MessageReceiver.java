/*
 * Pulls the logged-in user's chat messages and routes each one. start begins one loop on an SDK
 * pool thread. Each round, the loop pulls the messages after lastGuid, moves lastGuid to the
 * newest guid, and hands the batch to the UI thread. There onReceived filters each message by corp
 * and packet id, then sends group events to onGroupEvent, sends other gateway messages to the
 * listener, and stores the rest. The listeners and currentRecipient are set from outside and read
 * once per message, so a gateway message that comes while no listener is set is only logged.
 */
package com.evrerel.ercs.biz.chat.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.Msg;
import com.cmcc.selrilin.proto.outer.Chat;
import com.cmcc.selrilin.proto.outer.Pubaccount;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.net.ChatNetService;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.biz.contact.manager.PubaccountManager;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.selrilin.sdk.LCGroupChangeListener;
import com.selrilin.sdk.chat.bean.LCAudioMessageBody;
import com.selrilin.sdk.chat.bean.LCGwMessageBody;
import com.selrilin.sdk.chat.bean.LCImageMessageBody;
import com.selrilin.sdk.chat.bean.LCLocationMessageBody;
import com.selrilin.sdk.chat.bean.LCMessage;
import com.selrilin.sdk.chat.bean.LCMessageBody;
import com.selrilin.sdk.chat.bean.LCTextMessageBody;
import com.selrilin.sdk.chat.core.LCPoolFactory;
import com.selrilin.sdk.chat.utils.ConvertMessageBody;
import com.selrilin.sdk.common.LCGroup;
import com.selrilin.sdk.common.LCMember;
import com.selrilin.sdk.database.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Receives the chat messages addressed to the logged-in user: while an account is logged in it asks
 * the chat service every second for the messages after the last guid it holds, stores each new one
 * in its conversation (made when missing; ConvertMessageBody fills the row) and tells the open
 * screens (MessageDbOperateEvent type 1). A message of the chat open now (setCurrentRecipient) is
 * stored read, any other unread. A gateway message (a push from the server) is no chat message: it
 * is handed, as an LCMessage with an LCGwMessageBody, to the listener the app set; one of chat type 1
 * is a group event (JSON: event, group_id, subject, chairman, members [{uid, nick}]), handed to the
 * app's LCGroupChangeListener ("created": onGroupCreated, then onMembersJoinGroup with the members).
 */
public class MessageReceiver {
    private static final String TAG = "MessageReceiver";
    /**
     * The loop waits this long after every round, even a failed one, so the server is asked about
     * once a second.
     */
    private static final long POLL_MILLIS = 1000;

    /**
     * Read under the class lock in both getInstance and isCurrent.
     */
    private static MessageReceiver instance;
    /**
     * The application context, so the singleton keeps no activity alive.
     */
    private final Context context;
    /**
     * Address of the open chat (a group's address, else the peer's), or null when none is open.
     */
    private volatile String currentRecipient;
    /**
     * True from start until the loop ends. It is changed under this object's lock, so a start
     * while a loop runs returns at once.
     */
    private volatile boolean running;
    /**
     * Set to 0 by start, so the first pull asks for every message after guid 0. Messages seen
     * again are dropped by the packet-id check in onReceived.
     */
    private long lastGuid;
    /**
     * Volatile, because it is set from the UI and read for each message. It is copied to a local
     * first, so the null check and the call use the same listener.
     */
    private volatile OnGwMessageListener gwMessageListener;
    private volatile LCGroupChangeListener groupChangeListener;

    /** Receives the gateway messages (pushes) of the logged-in account, on the UI thread. */
    public interface OnGwMessageListener {
        void onGwMessage(LCMessage message);
    }

    public static synchronized MessageReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new MessageReceiver(context.getApplicationContext());
        }
        return instance;
    }

    private MessageReceiver(Context context) {
        this.context = context;
    }

    public void setCurrentRecipient(String recipient) {
        currentRecipient = recipient;
    }

    public void clearCurrentRecipient() {
        currentRecipient = null;
    }

    public void setGwMessageListener(OnGwMessageListener listener) {
        gwMessageListener = listener;
    }

    public void setGroupChangeListener(LCGroupChangeListener listener) {
        groupChangeListener = listener;
    }

    /** Starts receiving for the account logged in now; it stops by itself on logout. */
    public synchronized void start() {
        // Without this check, a second start during a running loop would add a second loop pulling
        // the same messages.
        if (running) {
            return;
        }
        running = true;
        lastGuid = 0;
        // The uid is taken once. When the logged-in uid changes, isCurrent fails and this loop
        // ends.
        final long uid = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        MyLogger.getLogger(TAG).d("start receiving for " + uid);
        LCPoolFactory.getThreadPoolManager().addTask(new Runnable() {
            @Override
            public void run() {
                // Checked before each pull, so a logout, an account switch, a new instance or a
                // closed database ends the loop within about one round.
                while (isCurrent(uid)) {
                    try {
                        final List<Chat.ChatMsg> list = ChatNetService.pullMsg(lastGuid);
                        if (!list.isEmpty()) {
                            // Moved on the pool thread before the batch is stored, so the next
                            // pull does not ask for it again. Pulled guids 7, 8, 9 give lastGuid 9
                            // and the next request asks for guids after 9. This relies on the list
                            // being oldest first.
                            lastGuid = list.get(list.size() - 1).getGuid();
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the account may have changed between
                                    // the pull and this UI run; the batch is then dropped.
                                    if (isCurrent(uid)) {
                                        for (Chat.ChatMsg msg : list) {
                                            onReceived(msg);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (LCException e) {
                        // lastGuid is unchanged on failure, so the same range is asked for again
                        // next round.
                        MyLogger.getLogger(TAG).e("pull messages failed: " + e.getMessage());
                    }
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop, which still clears running below.
                        break;
                    }
                }
                // Cleared under the same lock start uses, so a later start sees the loop gone and
                // begins a new one.
                synchronized (MessageReceiver.this) {
                    running = false;
                }
                MyLogger.getLogger(TAG).d("stop receiving for " + uid);
            }
        });
    }

    /** Still the receiver of the app, the same account still logged in and its database open. */
    private boolean isCurrent(long uid) {
        synchronized (MessageReceiver.class) {
            if (instance != this) {
                return false;
            }
        }
        // A uid of 0 is never current. An empty database name counts as no database open.
        return uid != 0 && LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() == uid
                && !TextUtils.isEmpty(DbManager.getDbName());
    }

    /** Stores one received message (once: a packet id already stored is skipped). */
    private void onReceived(Chat.ChatMsg msg) {
        // Only stored chat messages have a row by packet id. Group events and other gateway
        // messages are never stored, so this check passes them each time they come.
        if (msg.getCorpId() != UserInfoSP.getLong("corpId")
                || MessageDaoHelper.getInstance().getMessageByPacketId(msg.getMsgId()) != null) {
            return;
        }
        // This test runs before the public-account test, so any gateway message of chat type 1
        // goes to onGroupEvent whatever its gateway type.
        if (msg.getContentType() == LCMessage.ContentType.GW.value() && msg.getChatType() == 1) {
            onGroupEvent(msg);
            return;
        }
        if (msg.getContentType() == LCMessage.ContentType.GW.value() && msg.getGwMsgType() == Msg.GWMsgType.GW_PUBACCOUNT) {
            // a public account's message: a text in the account's chat ("ID_PUB", type 2)
            Pubaccount.PubaccountMsg pub = msg.getPubaccountMsg();
            // An unknown account triggers a list refresh, but its message is still stored now.
            if (PubAccountDaoHelper.getInstance().getDataById(String.valueOf(pub.getPubaccountId())) == null) {
                PubaccountManager.refreshPubaccountList();
            }
            // The message is rebuilt so that it takes the plain text path below. With account id
            // 42, from becomes "42_PUB", and the guid becomes the account's message id.
            msg = msg.toBuilder().setFrom(pub.getPubaccountId() + "_PUB").setChatType(2).setGuid(pub.getMsgId())
                    .setContentType(LCMessage.ContentType.TXT.value()).setContent(pub.getContent()).build();
        } else if (msg.getContentType() == LCMessage.ContentType.GW.value()) {
            OnGwMessageListener listener = gwMessageListener;
            MyLogger.getLogger(TAG).d("received gateway message " + msg.getMsgId());
            if (listener != null) {
                listener.onGwMessage(toLCMessage(msg));
            }
            return;
        }
        // a group chat is kept under its address, a single or team chat under the sender
        String address = msg.getChatType() == 1 ? msg.getTo() : msg.getFrom();
        // Finds or creates the conversation by address and chat type, so the first message of a
        // peer opens its chat.
        Conversation conversation = MsgUtils.createConvertionIfNoExits(address, msg.getChatType());

        Message message = new Message();
        message.setConversation_id(String.valueOf(conversation.getId()));
        message.setPacket_id(msg.getMsgId());
        message.setContent(msg.getContent());
        message.setContent_type(msg.getContentType());
        message.setAtContacts(TextUtils.isEmpty(msg.getAtContacts()) ? null : msg.getAtContacts());
        message.setExtra(TextUtils.isEmpty(msg.getExtra()) ? null : msg.getExtra());
        message.setSend_recv(1);
        message.setStatus(DbConstants.MessageDbContants.STATUS_RECVING);
        // With "u5" open, a single-chat message from "u5" is stored read and one from "u6" unread.
        message.setRead(address.equals(currentRecipient) ? DbConstants.MessageDbContants.READED : DbConstants.MessageDbContants.UNREAD);
        message.setTime(new Date(msg.getCreated()));
        // The sender and the corp are joined by "_", the same form MessageSender uses for the
        // user's own messages.
        message.setAddress(msg.getFrom() + "_" + msg.getCorpId());
        // The bare row is inserted first. updateData below then writes the Message that
        // ConvertMessageBody builds from the SDK form of the same message.
        MessageDaoHelper.getInstance().insertData(message);

        Message filled = ConvertMessageBody.LCMessageToMessage(toLCMessage(msg));
        // Only the rewritten public-account message keeps a PubaccountMsg, so only it gets play 1.
        if (msg.hasPubaccountMsg()) {
            // not yet reported read (the account's chat reports it when opened)
            filled.setPlay(1);
        }
        MessageDaoHelper.getInstance().updateData(filled);
        MyLogger.getLogger(TAG).d("received " + msg.getMsgId() + " in conversation " + conversation.getId());
        // Posted after both writes, so a chat that reloads on it sees the filled row.
        EventBus.getDefault().post(new MessageDbOperateEvent(MessageDbOperateEvent.TYPE_NEW, String.valueOf(conversation.getId())));
    }

    /** Hands a group event to the group listener. */
    private void onGroupEvent(Chat.ChatMsg msg) {
        LCGroupChangeListener listener = groupChangeListener;
        JSONObject event;
        try {
            // Content that is not JSON is logged and dropped.
            event = JSON.parseObject(msg.getContent());
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("group event not JSON: " + msg.getContent());
            return;
        }
        MyLogger.getLogger(TAG).d("received group event " + msg.getMsgId());
        // Events other than "created", or any event while no group listener is set, are only
        // logged.
        if (listener == null || event == null || !"created".equals(event.getString("event"))) {
            return;
        }
        LCMessage message = toLCMessage(msg);
        String groupId = event.getString("group_id");
        LCGroup group = new LCGroup();
        group.setGroupId(groupId);
        group.setName(event.getString("subject"));
        // Create comes first so the row exists when onMembersJoinGroup runs, since
        // ChatGroupChangeListener drops joins for unknown groups. No reason is passed.
        listener.onGroupCreated(message, group, null);
        LCMember operator = new LCMember();
        operator.setUid(event.getString("chairman"));
        List<LCMember> members = new ArrayList<>();
        JSONArray array = event.getJSONArray("members");
        // A missing members array gives an empty list, and onMembersJoinGroup is still called.
        for (int i = 0; array != null && i < array.size(); i++) {
            LCMember member = new LCMember();
            member.setUid(array.getJSONObject(i).getString("uid"));
            member.setNick(array.getJSONObject(i).getString("nick"));
            members.add(member);
        }
        listener.onMembersJoinGroup(message, groupId, operator, members, null);
    }

    /** The SDK form of a received message; the wire content type is the SDK code. */
    private static LCMessage toLCMessage(Chat.ChatMsg msg) {
        MessageEntity entity = new MessageEntity();
        entity.setMsgId(msg.getMsgId());
        entity.setGuid(msg.getGuid());
        entity.setFrom(msg.getFrom());
        entity.setFromNick(msg.getFromNick());
        entity.setTo(msg.getTo());
        entity.setCorpId(msg.getCorpId());
        entity.setChatType(msg.getChatType());
        entity.setContentType(msg.getContentType());
        entity.setSendOrRecv(1);
        entity.setCreateTime(msg.getCreated());
        LCMessageBody body;
        LCMessage.ContentType type = LCMessage.ContentType.forValue(msg.getContentType());
        if (type == LCMessage.ContentType.GW) {
            // The notification flag is true only when the notification text is non-empty.
            body = new LCGwMessageBody(msg.getGwMsgType(), msg.getContent(), msg.getNotification(),
                    !TextUtils.isEmpty(msg.getNotification()), null);
        } else if (type == LCMessage.ContentType.IMAGE) {
            LCImageMessageBody image = new LCImageMessageBody();
            image.setOriginalUri(msg.getContent());
            // Only one link travels, so all three picture sizes use it.
            image.setMiddleUri(msg.getContent());
            image.setSmallUri(msg.getContent());
            body = image;
        } else if (type == LCMessage.ContentType.AUDIO) {
            LCAudioMessageBody audio = new LCAudioMessageBody();
            audio.setOriginalUri(msg.getContent());
            // The extra holds the duration as decimal text; a missing or non-numeric value gives
            // 0.
            audio.setDuration(parseInt(msg.getExtra()));
            body = audio;
        } else if (type == LCMessage.ContentType.LOCATION) {
            LCLocationMessageBody location = new LCLocationMessageBody();
            // content: the snapshot's link; extra: "latitude_longitude_address"
            location.setOriginalUri(msg.getContent());
            // The limit of 3 keeps any "_" inside the address. "39.9_116.4_Main_St" gives "39.9",
            // "116.4" and "Main_St". With fewer than two parts, latitude and longitude are not
            // set.
            String[] latLon = msg.getExtra().split("_", 3);
            if (latLon.length >= 2) {
                location.setLatitude(Double.parseDouble(latLon[0]));
                location.setLongitude(Double.parseDouble(latLon[1]));
            }
            // When the extra holds only latitude and longitude, the address is empty.
            location.setAddress(latLon.length == 3 ? latLon[2] : "");
            body = location;
        } else {
            body = new LCTextMessageBody(msg.getContent());
            // Any other type, including one forValue does not know, is shown as text and marked
            // TXT.
            type = LCMessage.ContentType.TXT;
        }
        body.setContentType(type);
        return new LCMessage(entity, body);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null as well, so null and non-numbers both
     * give 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
