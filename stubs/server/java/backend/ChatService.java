/*
 * Stand-in for the chat transport ("selrilin-chat"): sendMsg stores a one-to-one message between two
 * members of the same corp (state "chat.msgs") with a new guid (time since IdWorker's epoch shifted
 * left 22 bits, plus a sequence) and the server time; pullMsg hands a user the messages addressed to
 * them in that corp whose guid is greater than the one asked for, oldest first; getHistoryMsg hands
 * the messages between a user and a peer (the cloud history), oldest first. Group and team
 * messages (chat type 1 / 2) are refused: the stand-in keeps no chat groups. push queues a server
 * notice (gateway message, content type 5, GW_NOTIFY) for a user the same way.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.littlec.proto.common.Msg;
import com.cmcc.selrilin.proto.outer.Chat;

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
                for (Object o : msgs(b)) {
                    JSONObject m = (JSONObject) o;
                    if (m.getLongValue("corpId") == req.getCorpId() && String.valueOf(req.getUserId()).equals(m.getString("to"))
                            && m.getLongValue("guid") > req.getGuid()) {
                        resp.addMsg(toMsg(m));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    private static void history(Backend b) {
        b.on(SERVICE, "getHistoryMsg", data -> {
            Chat.GetHistoryMsgRequest req = Chat.GetHistoryMsgRequest.parseFrom(data);
            Chat.GetHistoryMsgResponse.Builder resp = Chat.GetHistoryMsgResponse.newBuilder();
            String user = String.valueOf(req.getUserId());
            synchronized (b.state) {
                for (Object o : msgs(b)) {
                    JSONObject m = (JSONObject) o;
                    if (m.getLongValue("corpId") == req.getCorpId()
                            && (user.equals(m.getString("from")) && req.getPeer().equals(m.getString("to"))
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
            m.put("from", "0");
            m.put("to", String.valueOf(toUserId));
            m.put("corpId", corpId);
            m.put("contentType", 5);
            m.put("content", content.toJSONString());
            m.put("gwMsgType", Msg.GWMsgType.GW_NOTIFY_VALUE);
            m.put("notification", notification);
            all.add(m);
            return toMsg(m);
        }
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

    private static JSONObject store(Backend b, Chat.ChatMsg msg) {
        JSONObject corp = b.state.corp(msg.getCorpId());
        long from;
        long to;
        try {
            from = Long.parseLong(msg.getFrom());
            to = Long.parseLong(msg.getTo());
        } catch (NumberFormatException e) {
            return null;
        }
        if (msg.getChatType() != 0 || corp == null || !CorpService.isMember(corp, from) || !CorpService.isMember(corp, to)
                || msg.getMsgId().isEmpty()) {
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
        return Chat.ChatMsg.newBuilder().setMsgId(m.getString("msgId")).setGuid(m.getLongValue("guid"))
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
