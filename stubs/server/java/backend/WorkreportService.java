/*
 * Stand-in for the work-report service ("selrilin-workreport"): reports a member of a corp sends to
 * one approver of the same corp (state "workreport.reports") and the comments on them, text, image
 * or voice ("workreport.msgs"; image and voice content is the link the file server gave). Only the
 * sender and the approver of a report see it and may comment on it. Lists and comments come newest
 * first, whole (the app asks for no pages). Names are the state's user names. A new report is pushed
 * to its approver, a new comment to the other party (ChatService.push).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.Workreport;

import java.util.ArrayList;
import java.util.List;

public class WorkreportService {
    static final String SERVICE = "selrilin-workreport";

    public static void register(Backend b) {
        b.on(SERVICE, "createWorkreport", data -> {
            Workreport.CreateWorkreportRequest req = Workreport.CreateWorkreportRequest.parseFrom(data);
            Workreport.CreateWorkreportResponse.Builder resp = Workreport.CreateWorkreportResponse.newBuilder();
            synchronized (b.state) {
                JSONObject r = create(b, req.getWorkreportAction());
                if (r == null) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                resp.setWorkreportId(r.getLongValue("workreportId"));
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getWorkreportList", data -> {
            Workreport.GetWorkreportListRequest req = Workreport.GetWorkreportListRequest.parseFrom(data);
            Workreport.GetWorkreportListResponse.Builder resp = Workreport.GetWorkreportListResponse.newBuilder();
            if (req.getCrewRoleValue() != Workreport.CrewRole.SENDER_VALUE && req.getCrewRoleValue() != Workreport.CrewRole.RECEIVER_VALUE) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            // crew_role: SENDER (0) the reports the user sent, RECEIVER (1) the reports sent to the user to approve
            String key = req.getCrewRoleValue() == Workreport.CrewRole.RECEIVER_VALUE ? "toUserId" : "fromUserId";
            synchronized (b.state) {
                JSONArray reports = section(b, "reports");
                for (int i = reports.size() - 1; i >= 0; i--) {
                    JSONObject r = reports.getJSONObject(i);
                    if (r.getLongValue("corpId") == req.getCorpId() && r.getLongValue(key) == req.getUserId()) {
                        resp.addWorkreportActionList(toAction(b, r, false));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getWorkreportDetail", data -> {
            Workreport.GetWorkreportDetailRequest req = Workreport.GetWorkreportDetailRequest.parseFrom(data);
            Workreport.GetWorkreportDetailResponse.Builder resp = Workreport.GetWorkreportDetailResponse.newBuilder();
            synchronized (b.state) {
                JSONObject r = visible(b, req.getCorpId(), req.getUserId(), req.getWorkreportId());
                if (r == null) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                resp.setWorkreportAction(toAction(b, r, true));
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getWorkreportMsgList", data -> {
            Workreport.GetWorkreportMsgListRequest req = Workreport.GetWorkreportMsgListRequest.parseFrom(data);
            Workreport.GetWorkreportMsgListResponse.Builder resp = Workreport.GetWorkreportMsgListResponse.newBuilder();
            synchronized (b.state) {
                if (visible(b, req.getCorpId(), req.getUserId(), req.getWorkreportId()) == null) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                // guid 0: every comment; otherwise the comments after the one with that id
                for (JSONObject m : msgs(b, req.getWorkreportId())) {
                    if (m.getLongValue("messageId") > req.getGuid()) {
                        resp.addWorkreportMsgList(toMsg(m));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "sendWorkreportMsg", data -> {
            Workreport.SendWorkreportMsgRequest req = Workreport.SendWorkreportMsgRequest.parseFrom(data);
            Workreport.SendWorkreportMsgResponse.Builder resp = Workreport.SendWorkreportMsgResponse.newBuilder();
            Workreport.WorkreportMsg msg = req.getWorkreportMsg();
            synchronized (b.state) {
                if (visible(b, msg.getCorpId(), msg.getUserId(), msg.getWorkreportId()) == null
                        || msg.getWorkreportMsgType() == Workreport.WorkreportMsgType.UNRECOGNIZED
                        || msg.getContent().trim().isEmpty()) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                JSONArray all = section(b, "msgs");
                JSONObject m = new JSONObject();
                m.put("messageId", nextId(all, "messageId"));
                m.put("workreportId", msg.getWorkreportId());
                m.put("corpId", msg.getCorpId());
                m.put("userId", msg.getUserId());
                m.put("userName", name(b, msg.getUserId(), msg.getUserName()));
                m.put("type", msg.getWorkreportMsgTypeValue());
                m.put("content", msg.getContent());
                m.put("time", msg.getWorkreportMsgType() == Workreport.WorkreportMsgType.AUDIO ? msg.getTime() : 0);
                m.put("created", System.currentTimeMillis());
                all.add(m);
                resp.setMessageId(m.getLongValue("messageId"));
                JSONObject r = visible(b, msg.getCorpId(), msg.getUserId(), msg.getWorkreportId());
                long other = r.getLongValue("fromUserId") == msg.getUserId() ? r.getLongValue("toUserId") : r.getLongValue("fromUserId");
                push(b, r, other, m.getLongValue("messageId"), "收到一条新的工作上报消息");
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    /** Stores a report as if its sender had created it (a test's way to have someone report); its id, 0 when refused. */
    public static long report(Backend b, Workreport.WorkreportAction a) {
        synchronized (b.state) {
            JSONObject r = create(b, a);
            return r == null ? 0 : r.getLongValue("workreportId");
        }
    }

    /** Queues the push of a new report (messageId 0) or of a new comment on it for a user (notification type 15). */
    private static void push(Backend b, JSONObject r, long toUserId, long messageId, String notification) {
        JSONObject content = new JSONObject();
        content.put("notification_type", 15);
        content.put("workreport_id", r.getLongValue("workreportId"));
        if (messageId != 0) {
            content.put("workreport_msg_id", messageId);
        }
        ChatService.push(b, toUserId, r.getLongValue("corpId"), content, notification);
    }

    /** Stores a report from a member of its corp to another member; null when a field is missing or a user is no member. */
    private static JSONObject create(Backend b, Workreport.WorkreportAction a) {
        JSONObject corp = b.state.corp(a.getCorpId());
        if (corp == null || !CorpService.isMember(corp, a.getFromUserId()) || !CorpService.isMember(corp, a.getToUserId())
                || a.getTitle().trim().isEmpty() || a.getContent().trim().isEmpty()) {
            return null;
        }
        JSONArray reports = section(b, "reports");
        JSONObject r = new JSONObject();
        r.put("workreportId", nextId(reports, "workreportId"));
        r.put("corpId", a.getCorpId());
        r.put("fromUserId", a.getFromUserId());
        r.put("fromUserName", name(b, a.getFromUserId(), a.getFromUserName()));
        r.put("toUserId", a.getToUserId());
        r.put("toUserName", name(b, a.getToUserId(), a.getToUserName()));
        r.put("title", a.getTitle());
        r.put("content", a.getContent());
        r.put("created", System.currentTimeMillis());
        r.put("pictures", new JSONArray(new ArrayList<Object>(a.getPictureListList())));
        r.put("location", a.getLocation());
        r.put("latitude", a.getLatitude());
        r.put("longitude", a.getLongitude());
        r.put("attachmentId", a.getAttachmentId());
        r.put("attachments", new JSONArray(new ArrayList<Object>(a.getAttachmentListList())));
        r.put("attachmentNames", new JSONArray(new ArrayList<Object>(a.getAttachmentNameListList())));
        reports.add(r);
        push(b, r, r.getLongValue("toUserId"), 0, "收到一条新的工作上报");
        return r;
    }

    /** The report with the id in the corp when the user sent it or approves it; null otherwise. */
    private static JSONObject visible(Backend b, long corpId, long userId, long workreportId) {
        for (Object o : section(b, "reports")) {
            JSONObject r = (JSONObject) o;
            if (r.getLongValue("workreportId") == workreportId && r.getLongValue("corpId") == corpId
                    && (r.getLongValue("fromUserId") == userId || r.getLongValue("toUserId") == userId)) {
                return r;
            }
        }
        return null;
    }

    /** The comments on a report, newest first. */
    private static List<JSONObject> msgs(Backend b, long workreportId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = section(b, "msgs");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getLongValue("workreportId") == workreportId) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    // ---- state -> messages

    private static Workreport.WorkreportAction toAction(Backend b, JSONObject r, boolean withMsgs) {
        List<JSONObject> msgs = msgs(b, r.getLongValue("workreportId"));
        Workreport.WorkreportAction.Builder a = Workreport.WorkreportAction.newBuilder()
                .setWorkreportId(r.getLongValue("workreportId")).setCorpId(r.getLongValue("corpId"))
                .setFromUserId(r.getLongValue("fromUserId")).setFromUserName(str(r, "fromUserName"))
                .setToUserId(r.getLongValue("toUserId")).setToUserName(str(r, "toUserName"))
                .setTitle(str(r, "title")).setContent(str(r, "content")).setCreated(r.getLongValue("created"))
                .setLocation(str(r, "location")).setLatitude(r.getDoubleValue("latitude")).setLongitude(r.getDoubleValue("longitude"))
                .setAttachmentId(str(r, "attachmentId")).setAttachmentNum(r.getJSONArray("attachments").size())
                .setCommunicationNum(msgs.size());
        for (Object p : r.getJSONArray("pictures")) {
            a.addPictureList(String.valueOf(p));
        }
        for (Object f : r.getJSONArray("attachments")) {
            a.addAttachmentList(String.valueOf(f));
        }
        for (Object n : r.getJSONArray("attachmentNames")) {
            a.addAttachmentNameList(String.valueOf(n));
        }
        if (withMsgs) {
            for (JSONObject m : msgs) {
                a.addWorkreportMsgList(toMsg(m));
            }
        }
        return a.build();
    }

    private static Workreport.WorkreportMsg toMsg(JSONObject m) {
        return Workreport.WorkreportMsg.newBuilder().setMessageId(m.getLongValue("messageId"))
                .setWorkreportId(m.getLongValue("workreportId")).setCorpId(m.getLongValue("corpId"))
                .setUserId(m.getLongValue("userId")).setUserName(str(m, "userName"))
                .setWorkreportMsgTypeValue(m.getIntValue("type")).setContent(str(m, "content"))
                .setTime(m.getIntValue("time")).setCreated(m.getLongValue("created")).build();
    }

    // ---- helpers

    /** workreport.<name> of the state, created empty when missing. */
    private static JSONArray section(Backend b, String name) {
        JSONObject workreport = b.state.root.getJSONObject("workreport");
        if (workreport == null) {
            workreport = new JSONObject();
            b.state.root.put("workreport", workreport);
        }
        if (!workreport.containsKey(name)) {
            workreport.put(name, new JSONArray());
        }
        return workreport.getJSONArray(name);
    }

    private static long nextId(JSONArray items, String key) {
        long id = 0;
        for (Object o : items) {
            id = Math.max(id, ((JSONObject) o).getLongValue(key));
        }
        return id + 1;
    }

    /** The state's name of the user; the given name when the state has none. */
    private static String name(Backend b, long userId, String given) {
        JSONObject user = b.state.user(userId);
        return user != null && user.getString("name") != null ? user.getString("name") : given;
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }
}
