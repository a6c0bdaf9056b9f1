/*
 * Stand-in for the chat transport ("selrilin-chat"): sendMsg stores a one-to-one message between two
 * members of the same corp (state "chat.msgs") with a new guid (time since IdWorker's epoch shifted
 * left 22 bits, plus a sequence) and the server time; pullMsg hands a user the messages addressed to
 * them in that corp whose guid is greater than the one asked for, oldest first; getHistoryMsg hands
 * the messages between a user and a peer, or of a group the user is in (the cloud history), oldest
 * first. A group message (chat type 1) to a chat group of the corp (seed "chatGroups") from one of
 * its members is stored once and pulled by every other member; the first pull of a session (guid 0)
 * starts with one group event per group of the user (gateway message of chat type 1: the group, its
 * subject, chairman and members).
 * A team message (chat type 2) from a member goes to another member like a one-to-one message, or
 * to a public account of the corp ("ID_PUB"), where it is only stored. push queues a server notice
 * (gateway message, content type 5, GW_NOTIFY) for a user the same way.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.littlec.proto.common.Msg;
import com.cmcc.selrilin.proto.outer.Chat;
import com.cmcc.selrilin.proto.outer.Pubaccount;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChatService {
    static final String SERVICE = "selrilin-chat";
    private static final long EPOCH = 1288834974657L;

    public static void register(Backend b) {
        history(b);
        b.on(SERVICE, "sendMsg", data -> {
            Chat.SendMsgRequest req = Chat.SendMsgRequest.parseFrom(data);
            Chat.SendMsgResponse.Builder resp = Chat.SendMsgResponse.newBuilder();
            synchronized (b.state) {
                JSONObject m = store(b, req.getMsg());
                if (m == null) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                resp.setGuid(m.getLongValue("guid")).setCreated(m.getLongValue("created"));
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "pullMsg", data -> {
            Chat.PullMsgRequest req = Chat.PullMsgRequest.parseFrom(data);
            Chat.PullMsgResponse.Builder resp = Chat.PullMsgResponse.newBuilder();
            synchronized (b.state) {
                if (req.getGuid() == 0) {
                    groupEvents(b, req.getCorpId(), req.getUserId(), resp);
                }
                for (Object o : msgs(b)) {
                    JSONObject m = (JSONObject) o;
                    if (m.getLongValue("corpId") == req.getCorpId() && addressedTo(b, m, req.getUserId())
                            && m.getLongValue("guid") > req.getGuid()) {
                        resp.addMsg(toMsg(m));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    /** The user's own messages, or a group message of a group the user is in, sent by another member. */
    private static boolean addressedTo(Backend b, JSONObject m, long userId) {
        if (m.getIntValue("chatType") != 1) {
            return String.valueOf(userId).equals(m.getString("to"));
        }
        JSONObject group = group(b.state.corp(m.getLongValue("corpId")), m.getString("to"));
        return inGroup(group, userId) && !String.valueOf(userId).equals(m.getString("from"));
    }

    private static boolean inGroup(JSONObject group, long userId) {
        for (Object uid : group == null ? new JSONArray() : group.getJSONArray("members")) {
            if (((Number) uid).longValue() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The chat group of the corp with this id, null when there is none. */
    private static JSONObject group(JSONObject corp, String groupId) {
        JSONArray groups = corp == null ? null : corp.getJSONArray("chatGroups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            if (groups.getJSONObject(i).getString("groupId").equals(groupId)) {
                return groups.getJSONObject(i);
            }
        }
        return null;
    }

    /** One "created" event per chat group of the corp the user is in (guid 1: before any message). */
    private static void groupEvents(Backend b, long corpId, long userId, Chat.PullMsgResponse.Builder resp) {
        JSONObject corp = b.state.corp(corpId);
        JSONArray groups = corp == null ? null : corp.getJSONArray("chatGroups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (!inGroup(group, userId)) {
                continue;
            }
            JSONObject content = new JSONObject();
            content.put("event", "created");
            content.put("group_id", group.getString("groupId"));
            content.put("subject", group.getString("subject"));
            content.put("chairman", group.getString("chairman"));
            JSONArray members = new JSONArray();
            for (Object uid : group.getJSONArray("members")) {
                JSONObject user = b.state.user(((Number) uid).longValue());
                JSONObject member = new JSONObject();
                member.put("uid", String.valueOf(uid));
                member.put("nick", user == null ? "" : user.getString("name"));
                members.add(member);
            }
            content.put("members", members);
            resp.addMsg(Chat.ChatMsg.newBuilder().setMsgId("group_" + group.getString("groupId") + "_created").setGuid(1)
                    .setFrom("0").setTo(group.getString("groupId")).setCorpId(corpId).setChatType(1).setContentType(5)
                    .setContent(content.toJSONString()).setGwMsgType(Msg.GWMsgType.GW_NOTIFY).build());
        }
    }

    private static void history(Backend b) {
        b.on(SERVICE, "getHistoryMsg", data -> {
            Chat.GetHistoryMsgRequest req = Chat.GetHistoryMsgRequest.parseFrom(data);
            Chat.GetHistoryMsgResponse.Builder resp = Chat.GetHistoryMsgResponse.newBuilder();
            String user = String.valueOf(req.getUserId());
            synchronized (b.state) {
                // a group's history (chat type 1) is the group's messages, for one of its members
                boolean member = req.getChatType() == 1 && inGroup(group(b.state.corp(req.getCorpId()), req.getPeer()), req.getUserId());
                for (Object o : msgs(b)) {
                    JSONObject m = (JSONObject) o;
                    boolean group = m.getIntValue("chatType") == 1;
                    if (m.getLongValue("corpId") == req.getCorpId() && group == (req.getChatType() == 1)
                            && (group ? member && req.getPeer().equals(m.getString("to"))
                            : user.equals(m.getString("from")) && req.getPeer().equals(m.getString("to"))
                            || req.getPeer().equals(m.getString("from")) && user.equals(m.getString("to")))) {
                        resp.addMsg(toMsg(m));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    /** Stores a message as if a client had sent it (a test's way to have someone write); null when refused. */
    public static Chat.ChatMsg send(Backend b, long fromUserId, long toUserId, long corpId, String text) {
        JSONObject from = b.state.user(fromUserId);
        Chat.ChatMsg msg = Chat.ChatMsg.newBuilder().setMsgId(UUID.randomUUID().toString())
                .setFrom(String.valueOf(fromUserId)).setFromNick(from == null ? "" : from.getString("name"))
                .setTo(String.valueOf(toUserId)).setCorpId(corpId).setChatType(0).setContentType(0).setContent(text).build();
        synchronized (b.state) {
            JSONObject m = store(b, msg);
            return m == null ? null : toMsg(m);
        }
    }

    /** Queues a push for a user (JSON content naming its kind, the text to show), pulled like a message. */
    public static Chat.ChatMsg push(Backend b, long toUserId, long corpId, JSONObject content, String notification) {
        synchronized (b.state) {
            return toMsg(gateway(b, "0", toUserId, corpId, Msg.GWMsgType.GW_NOTIFY_VALUE, content.toJSONString(), notification));
        }
    }

    /** Queues a gateway message (content type 5) for a user; the caller holds the state's lock. */
    static JSONObject gateway(Backend b, String from, long toUserId, long corpId, int gwMsgType, String content, String notification) {
        JSONArray all = msgs(b);
        long created = System.currentTimeMillis();
        long guid = ((created - EPOCH) << 22) | (all.size() & 0x3FFFFF);
        if (!all.isEmpty()) {
            guid = Math.max(guid, all.getJSONObject(all.size() - 1).getLongValue("guid") + 1);
        }
        JSONObject m = new JSONObject();
        m.put("msgId", UUID.randomUUID().toString());
        m.put("guid", guid);
        m.put("created", created);
        m.put("from", from);
        m.put("to", String.valueOf(toUserId));
        m.put("corpId", corpId);
        m.put("contentType", 5);
        m.put("content", content);
        m.put("gwMsgType", gwMsgType);
        m.put("notification", notification);
        all.add(m);
        return m;
    }

    /** Stores a whole message (any content type) as if its sender's client had sent it; null when refused. */
    public static Chat.ChatMsg send(Backend b, Chat.ChatMsg msg) {
        synchronized (b.state) {
            JSONObject m = store(b, msg);
            return m == null ? null : toMsg(m);
        }
    }

    /** Every stored message, in the order stored. */
    public static List<Chat.ChatMsg> messages(Backend b) {
        List<Chat.ChatMsg> list = new ArrayList<>();
        synchronized (b.state) {
            for (Object o : msgs(b)) {
                list.add(toMsg((JSONObject) o));
            }
        }
        return list;
    }

    /** The stored messages a user's pull hands over in that corp (own and group messages), in the order stored. */
    public static List<Chat.ChatMsg> messagesFor(Backend b, long corpId, long userId) {
        List<Chat.ChatMsg> list = new ArrayList<>();
        synchronized (b.state) {
            for (Object o : msgs(b)) {
                if (((JSONObject) o).getLongValue("corpId") == corpId && addressedTo(b, (JSONObject) o, userId)) {
                    list.add(toMsg((JSONObject) o));
                }
            }
        }
        return list;
    }

    private static JSONObject store(Backend b, Chat.ChatMsg msg) {
        JSONObject corp = b.state.corp(msg.getCorpId());
        long from;
        long to;
        String pubId = msg.getChatType() == 2 && msg.getTo().endsWith("_PUB") ? msg.getTo().substring(0, msg.getTo().length() - 4) : null;
        try {
            from = Long.parseLong(msg.getFrom());
            to = pubId != null ? 0 : Long.parseLong(msg.getTo());
        } catch (NumberFormatException e) {
            return null;
        }
        JSONObject group = msg.getChatType() == 1 ? group(corp, msg.getTo()) : null;
        // a team message (chat type 2) goes to a member, or to a public account of the corp ("ID_PUB")
        boolean toOk = pubId != null ? PubaccountService.account(corp, pubId) != null
                : msg.getChatType() == 0 || msg.getChatType() == 2 ? corp != null && CorpService.isMember(corp, to)
                : msg.getChatType() == 1 && inGroup(group, from);
        if (corp == null || !CorpService.isMember(corp, from) || !toOk || msg.getMsgId().isEmpty()) {
            return null;
        }
        JSONArray all = msgs(b);
        long created = System.currentTimeMillis();
        long guid = ((created - EPOCH) << 22) | (all.size() & 0x3FFFFF);
        if (!all.isEmpty()) {
            guid = Math.max(guid, all.getJSONObject(all.size() - 1).getLongValue("guid") + 1);
            // the server's times follow the order stored (clients page their history by time)
            created = Math.max(created, all.getJSONObject(all.size() - 1).getLongValue("created") + 1);
        }
        JSONObject m = new JSONObject();
        m.put("msgId", msg.getMsgId());
        m.put("guid", guid);
        m.put("created", created);
        m.put("from", msg.getFrom());
        m.put("fromNick", msg.getFromNick());
        m.put("to", msg.getTo());
        m.put("corpId", msg.getCorpId());
        m.put("chatType", msg.getChatType());
        m.put("contentType", msg.getContentType());
        m.put("content", msg.getContent());
        m.put("extra", msg.getExtra());
        m.put("atContacts", msg.getAtContacts());
        all.add(m);
        return m;
    }

    private static Chat.ChatMsg toMsg(JSONObject m) {
        Chat.ChatMsg.Builder msg = Chat.ChatMsg.newBuilder();
        if (m.containsKey("pubaccountId")) {
            msg.setPubaccountMsg(Pubaccount.PubaccountMsg.newBuilder().setPubaccountId(m.getLongValue("pubaccountId"))
                    .setMsgId(m.getLongValue("guid")).setContent(str(m, "content")));
        }
        return msg.setMsgId(m.getString("msgId")).setGuid(m.getLongValue("guid"))
                .setCreated(m.getLongValue("created")).setFrom(m.getString("from")).setFromNick(str(m, "fromNick"))
                .setTo(m.getString("to")).setCorpId(m.getLongValue("corpId")).setChatType(m.getIntValue("chatType"))
                .setContentType(m.getIntValue("contentType")).setContent(str(m, "content")).setExtra(str(m, "extra"))
                .setAtContacts(str(m, "atContacts")).setGwMsgTypeValue(m.getIntValue("gwMsgType"))
                .setNotification(str(m, "notification")).build();
    }

    private static String str(JSONObject m, String key) {
        String s = m.getString(key);
        return s == null ? "" : s;
    }

    private static JSONArray msgs(Backend b) {
        JSONObject chat = b.state.root.getJSONObject("chat");
        if (chat == null) {
            chat = new JSONObject();
            b.state.root.put("chat", chat);
        }
        if (!chat.containsKey("msgs")) {
            chat.put("msgs", new JSONArray());
        }
        return chat.getJSONArray("msgs");
    }
}
