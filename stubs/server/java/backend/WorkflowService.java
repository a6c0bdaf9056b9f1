/*
 * Stand-in for the work-flow service ("selrilin-workflow"): a user's work items of a corp (state
 * "workflow.items": to-do 0, approval 1, meeting 2, notice 3, personal reminder 4, attendance 5,
 * report 6), listed by the day of the time asked for, the days of a month that have items, the red
 * point a tap clears, and the personal reminders the user adds, edits and deletes. A seeded item's
 * "at" (HH:mm) is that time on the day the stand-in starts (so is a seeded conference's); the seeded
 * report item names work report 1, the first one sent. Also answers the conference-assistant
 * calls ("selrilin-confassistant", state "confassistant.conferences") and the notice apps of a corp
 * ("selrilin-notice", state "notice.apps").
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.Confassistant;
import com.cmcc.selrilin.proto.outer.Notice;
import com.cmcc.selrilin.proto.outer.Workflow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

public class WorkflowService {
    static final String SERVICE = "selrilin-workflow";
    static final String CONF = "selrilin-confassistant";
    static final String NOTICE = "selrilin-notice";
    static final int TYPE_REMINDER = 4;

    public static void register(Backend b) {
        for (Object o : section(b, "workflow", "items")) {
            at((JSONObject) o, "time");
        }
        for (Object o : section(b, "confassistant", "conferences")) {
            at((JSONObject) o, "startTime");
        }
        b.on(SERVICE, "getWorkflowList", data -> {
            Workflow.GetWorkflowListRequest req = Workflow.GetWorkflowListRequest.parseFrom(data);
            Workflow.GetWorkflowResponse.Builder resp = Workflow.GetWorkflowResponse.newBuilder();
            int[] day = day(req.getTime());
            synchronized (b.state) {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject item : items(b, req.getCorpId(), req.getUserId())) {
                    int[] d = day(item.getLongValue("time"));
                    if (d[0] == day[0] && d[1] == day[1] && d[2] == day[2]) {
                        items.add(item);
                    }
                }
                items.sort((x, y) -> Long.compare(x.getLongValue("time"), y.getLongValue("time")));
                for (JSONObject item : items) {
                    resp.addWorkflow(toUnit(item));
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getCalendarPoint", data -> {
            Workflow.GetCalendarPointRequest req = Workflow.GetCalendarPointRequest.parseFrom(data);
            Workflow.GetCalendarPointResponse.Builder resp = Workflow.GetCalendarPointResponse.newBuilder();
            if (req.getMonth() < 1 || req.getMonth() > 12) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            // months before, of and after the one asked for (1-based)
            List<TreeSet<Integer>> days = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                days.add(new TreeSet<>());
            }
            int asked = req.getYear() * 12 + req.getMonth() - 1;
            synchronized (b.state) {
                for (JSONObject item : items(b, req.getCorpId(), req.getUserId())) {
                    int[] d = day(item.getLongValue("time"));
                    int shift = d[0] * 12 + d[1] - 1 - asked;
                    if (shift >= -1 && shift <= 1) {
                        days.get(shift + 1).add(d[2]);
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).addAllDayPre(days.get(0)).addAllDay(days.get(1)).addAllDayNext(days.get(2)).build();
        });
        b.on(SERVICE, "cleanRed", data -> {
            Workflow.CleanRedRequest req = Workflow.CleanRedRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject item = item(b, req.getCorpId(), req.getUserId(), req.getWorkflowId());
                if (item == null) {
                    return Workflow.CleanRedRespoonse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                item.put("redPoint", false);
            }
            return Workflow.CleanRedRespoonse.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "addPersonalRemind", data -> {
            Workflow.AddPersonalRemindRequest req = Workflow.AddPersonalRemindRequest.parseFrom(data);
            JSONObject corp = b.state.corp(req.getCorpId());
            if (corp == null || !CorpService.isMember(corp, req.getUserId()) || req.getContent().trim().isEmpty() || req.getTime() <= 0) {
                return Workflow.AddPersonalRemindResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
            }
            synchronized (b.state) {
                JSONArray items = section(b, "workflow", "items");
                JSONObject item = new JSONObject();
                long id = 0;
                for (Object o : items) {
                    id = Math.max(id, ((JSONObject) o).getLongValue("workflowId"));
                }
                item.put("workflowId", id + 1);
                item.put("userId", req.getUserId());
                item.put("corpId", req.getCorpId());
                item.put("type", TYPE_REMINDER);
                item.put("typeName", "个人提醒");
                item.put("specId", String.valueOf(id + 1));
                item.put("link", "");
                items.add(remind(item, req.getTitle(), req.getContent(), req.getTime()));
            }
            return Workflow.AddPersonalRemindResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "editPersonalRemind", data -> {
            // the request names no user: the reminder is found by its id alone
            Workflow.EditPersonalRemindRequest req = Workflow.EditPersonalRemindRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject item = reminder(b, req.getWorkflowId());
                if (item == null || req.getContent().trim().isEmpty() || req.getTime() <= 0) {
                    return Workflow.EditPersonalRemindRespone.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                remind(item, req.getTitle(), req.getContent(), req.getTime());
            }
            return Workflow.EditPersonalRemindRespone.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "deletePersonalRemind", data -> {
            Workflow.DeletePersonalRemindRequest req = Workflow.DeletePersonalRemindRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject item = item(b, req.getCorpId(), req.getUserId(), req.getRemindId());
                if (item == null || item.getIntValue("type") != TYPE_REMINDER) {
                    return Workflow.DeletePersonalRemindResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                section(b, "workflow", "items").remove(item);
            }
            return Workflow.DeletePersonalRemindResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
        registerConferences(b);
        b.on(NOTICE, "getNoticeAppList", data -> {
            Notice.GetNoticeAppListRequest req = Notice.GetNoticeAppListRequest.parseFrom(data);
            Notice.GetNoticeAppListResponse.Builder resp = Notice.GetNoticeAppListResponse.newBuilder();
            JSONObject corp = b.state.corp(req.getCorpId());
            if (corp == null || !CorpService.isMember(corp, req.getUserId())) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            synchronized (b.state) {
                for (Object o : section(b, "notice", "apps")) {
                    JSONObject app = (JSONObject) o;
                    if (app.getLongValue("corpId") == req.getCorpId()) {
                        resp.addNoticeApp(Notice.NoticeApp.newBuilder().setId(app.getLongValue("id")).setName(str(app, "name"))
                                .setLogo(str(app, "logo")).setLink(str(app, "link")));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    private static void registerConferences(Backend b) {
        b.on(CONF, "getConferenceInfo", data -> {
            // sent without a corp: the conference is found by its id among the user's
            Confassistant.GetConferenceInfoRequest req = Confassistant.GetConferenceInfoRequest.parseFrom(data);
            Confassistant.GetConferenceInfoResponse.Builder resp = Confassistant.GetConferenceInfoResponse.newBuilder();
            synchronized (b.state) {
                for (Object o : section(b, "confassistant", "conferences")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getLongValue("confId") == req.getConfId() && attends(c, req.getUserId())) {
                        return resp.setRet(EErrorCode.OK).setConference(toConference(c)).build();
                    }
                }
            }
            return resp.setRet(EErrorCode.INVALID_PARAM).build();
        });
        b.on(CONF, "getConferenceList", data -> {
            Confassistant.GetConferenceListRequest req = Confassistant.GetConferenceListRequest.parseFrom(data);
            Confassistant.GetConferenceListResponse.Builder resp = Confassistant.GetConferenceListResponse.newBuilder();
            synchronized (b.state) {
                for (Object o : section(b, "confassistant", "conferences")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getLongValue("corpId") == req.getCorpId() && attends(c, req.getUserId())) {
                        resp.addConference(toConference(c));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(CONF, "createConference", data -> {
            Confassistant.CreateConferenceRequest req = Confassistant.CreateConferenceRequest.parseFrom(data);
            Confassistant.CreateConferenceResponse.Builder resp = Confassistant.CreateConferenceResponse.newBuilder();
            Confassistant.ConferenceInfo info = req.getConference();
            JSONObject corp = b.state.corp(req.getCorpId());
            if (corp == null || !CorpService.isMember(corp, req.getUserId()) || info.getTitle().trim().isEmpty()) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            synchronized (b.state) {
                JSONArray all = section(b, "confassistant", "conferences");
                long id = 0;
                for (Object o : all) {
                    id = Math.max(id, ((JSONObject) o).getLongValue("confId"));
                }
                JSONObject c = new JSONObject();
                c.put("confId", id + 1);
                c.put("corpId", req.getCorpId());
                c.put("title", info.getTitle());
                c.put("content", info.getContent());
                c.put("address", info.getAddress());
                c.put("startTime", info.getStartTime());
                c.put("creatorId", req.getUserId());
                c.put("members", new JSONArray(new ArrayList<Object>(info.getMemberIdList())));
                c.put("status", 0);
                all.add(c);
                resp.setConfId(id + 1);
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    private static boolean attends(JSONObject c, long userId) {
        return c.getLongValue("creatorId") == userId || c.getJSONArray("members").contains(userId)
                || c.getJSONArray("members").contains((int) userId);
    }

    private static Confassistant.ConferenceInfo toConference(JSONObject c) {
        Confassistant.ConferenceInfo.Builder info = Confassistant.ConferenceInfo.newBuilder().setConfId(c.getLongValue("confId"))
                .setTitle(str(c, "title")).setContent(str(c, "content")).setAddress(str(c, "address"))
                .setStartTime(c.getLongValue("startTime")).setCreatorId(c.getLongValue("creatorId")).setStatus(c.getIntValue("status"));
        for (Object m : c.getJSONArray("members")) {
            info.addMemberId(((Number) m).longValue());
        }
        return info.build();
    }

    private static JSONObject remind(JSONObject item, String title, String content, long time) {
        item.put("title", title);
        item.put("content", content);
        item.put("time", time);
        item.put("redPoint", true);
        return item;
    }

    /** The items of the user in the corp. */
    private static List<JSONObject> items(Backend b, long corpId, long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : section(b, "workflow", "items")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("corpId") == corpId && item.getLongValue("userId") == userId) {
                list.add(item);
            }
        }
        return list;
    }

    private static JSONObject item(Backend b, long corpId, long userId, long workflowId) {
        for (JSONObject item : items(b, corpId, userId)) {
            if (item.getLongValue("workflowId") == workflowId) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject reminder(Backend b, long workflowId) {
        for (Object o : section(b, "workflow", "items")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("workflowId") == workflowId && item.getIntValue("type") == TYPE_REMINDER) {
                return item;
            }
        }
        return null;
    }

    private static Workflow.WorkflowUnit toUnit(JSONObject item) {
        return Workflow.WorkflowUnit.newBuilder().setWorkflowId(item.getLongValue("workflowId")).setSpecId(str(item, "specId"))
                .setType(item.getIntValue("type")).setTypeName(str(item, "typeName")).setTime(item.getLongValue("time"))
                .setTitle(str(item, "title")).setContent(str(item, "content")).setLink(str(item, "link"))
                .setRedPoint(item.getBooleanValue("redPoint")).build();
    }

    /** A seeded "at" (HH:mm) becomes the key's time on today's date. */
    private static void at(JSONObject o, String key) {
        String at = o.getString("at");
        if (at != null && !o.containsKey(key)) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at.substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(at.substring(3)));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            o.put(key, c.getTimeInMillis());
        }
    }

    /** Year, month (1-based) and day of a time. */
    private static int[] day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** <group>.<name> of the state, created empty when missing. */
    private static JSONArray section(Backend b, String group, String name) {
        JSONObject g = b.state.root.getJSONObject(group);
        if (g == null) {
            g = new JSONObject();
            b.state.root.put(group, g);
        }
        if (!g.containsKey(name)) {
            g.put(name, new JSONArray());
        }
        return g.getJSONArray(name);
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }
}
