/*
 * Stand-in for the attendance service ("selrilin-signin"): sign-in groups of a corp with their rule
 * (state "signin.groups"; members are the users of the group's departments and their sub-departments,
 * plus its "users"), the punches made ("signin.punches", in memory) and the last uploaded location per
 * user ("signin.locations"). A created or changed rule takes effect the next day ("ruleFrom" /
 * "nextRule", "nextRuleFrom", dates yyyy-MM-dd). The button type of querySigninRule is the next punch
 * of today's sequence: on (1), lunch start (2), lunch end (3), off (4); 0 when done or not a work day.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.Signin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SigninService {
    static final String SERVICE = "selrilin-signin";

    /** A refused call: the error code and the text the app shows. */
    private static class Refused extends Exception {
        final EErrorCode code;

        Refused(EErrorCode code, String text) {
            super(text);
            this.code = code;
        }
    }

    public static void register(Backend b) {
        b.on(SERVICE, "querySigninRule", data -> {
            Signin.QuerySigninRuleRequest req = Signin.QuerySigninRuleRequest.parseFrom(data);
            Signin.QuerySigninRuleResponse.Builder resp = Signin.QuerySigninRuleResponse.newBuilder();
            synchronized (b.state) {
                try {
                    JSONObject group = userGroup(b, req.getCorpId(), req.getUserId());
                    JSONObject rule = activeRule(group, today());
                    resp.setGroupId(group.getLongValue("groupId")).setRule(toRule(rule).toBuilder()
                            .setBtnType(nextType(b, rule, req.getUserId(), req.getCorpId(), System.currentTimeMillis())));
                } catch (Refused e) {
                    return resp.setRet(e.code).build();
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getPunchedList", data -> {
            Signin.GetPunchedListRequest req = Signin.GetPunchedListRequest.parseFrom(data);
            Signin.GetPunchedListReponse.Builder resp = Signin.GetPunchedListReponse.newBuilder();
            synchronized (b.state) {
                for (JSONObject p : punches(b, req.getUserId(), req.getCorpId(), day(req.getTime()))) {
                    if (p.getBooleanValue("inside") == req.getInside()) {
                        resp.addRecord(Signin.GetPunchedListReponse.SigninRecord.newBuilder().setTime(p.getLongValue("time"))
                                .setWay(p.getIntValue("way")).setType(p.getIntValue("type"))
                                .setWifiName(str(p, "wifiName")).setAddress(str(p, "address")));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "uploadLocation", data -> {
            Signin.UploadLocationRequest req = Signin.UploadLocationRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject at = new JSONObject();
                at.put("time", req.getTime());
                at.put("latitude", req.getLatitude());
                at.put("longtitude", req.getLongtitude());
                section(b, "locations", new JSONObject()).put(String.valueOf(req.getUserId()), at);
            }
            return Signin.UploadLocationResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "signin", data -> {
            Signin.SigninRequest req = Signin.SigninRequest.parseFrom(data);
            synchronized (b.state) {
                try {
                    punch(b, req);
                } catch (Refused e) {
                    return Signin.SigninResponse.newBuilder().setRet(e.code).setErrMessage(e.getMessage()).build();
                }
            }
            return Signin.SigninResponse.newBuilder().setRet(EErrorCode.OK).setErrMessage("打卡成功").build();
        });
        b.on(SERVICE, "queryAdminSigninGroup", data -> {
            Signin.QueryAdminSigninGroupRequest req = Signin.QueryAdminSigninGroupRequest.parseFrom(data);
            Signin.QueryAdminSigninGroupResponse.Builder resp = Signin.QueryAdminSigninGroupResponse.newBuilder();
            synchronized (b.state) {
                if (!isAdmin(b, req.getCorpId(), req.getAdminId())) {
                    return resp.setRet(EErrorCode.SIGNIN_NO_PERMISSION).build();
                }
                for (JSONObject g : groups(b, req.getCorpId())) {
                    resp.addGroup(Signin.SigninGroup.newBuilder().setGroupId(g.getLongValue("groupId"))
                            .setName(g.getString("name")).setCreateType(g.getIntValue("createType")));
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getRule", data -> {
            Signin.GetRuleRequest req = Signin.GetRuleRequest.parseFrom(data);
            synchronized (b.state) {
                try {
                    JSONObject g = adminGroup(b, req.getCorpId(), req.getAdminId(), req.getGroupId());
                    JSONObject next = g.getJSONObject("nextRule");
                    boolean pending = next != null || str(g, "ruleFrom").compareTo(today()) > 0;
                    return Signin.GetRuleResponse.newBuilder().setRet(EErrorCode.OK)
                            .setRule(toRule(next != null ? next : g.getJSONObject("rule"))).setRuleUpdated(pending).build();
                } catch (Refused e) {
                    return Signin.GetRuleResponse.newBuilder().setRet(e.code).build();
                }
            }
        });
        b.on(SERVICE, "createSigninGroup", data -> {
            Signin.CreateSigninGroupRequest req = Signin.CreateSigninGroupRequest.parseFrom(data);
            Signin.CreateSigninGroupResponse.Builder resp = Signin.CreateSigninGroupResponse.newBuilder();
            synchronized (b.state) {
                try {
                    if (!isAdmin(b, req.getCorpId(), req.getCreatorId())) {
                        throw new Refused(EErrorCode.SIGNIN_NO_PERMISSION, "您无操作的权限");
                    }
                    checkName(b, req.getCorpId(), 0, req.getName());
                    long id = 0;
                    for (Object o : section(b, "groups", new JSONArray()).toArray()) {
                        id = Math.max(id, ((JSONObject) o).getLongValue("groupId"));
                    }
                    JSONObject g = new JSONObject();
                    g.put("groupId", id + 1);
                    g.put("corpId", req.getCorpId());
                    g.put("name", req.getName());
                    g.put("createType", 1);
                    g.put("deptIds", new JSONArray(new ArrayList<Object>(req.getDeptIdList())));
                    g.put("users", new JSONObject(new java.util.HashMap<String, Object>()));
                    changeUsers(g, req.getUserMap(), true);
                    g.put("rule", toJson(req.getRule()));
                    g.put("ruleFrom", tomorrow());
                    section(b, "groups", new JSONArray()).add(g);
                    resp.setGroupId(id + 1);
                } catch (Refused e) {
                    return resp.setRet(e.code).setErrMessage(e.getMessage()).build();
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "updateRule", data -> {
            Signin.UpdateRuleRequest req = Signin.UpdateRuleRequest.parseFrom(data);
            synchronized (b.state) {
                try {
                    JSONObject g = adminGroup(b, req.getCorpId(), req.getAdminId(), req.getGroupId());
                    checkName(b, req.getCorpId(), req.getGroupId(), req.getGroupName());
                    g.put("name", req.getGroupName());
                    JSONArray depts = g.getJSONArray("deptIds");
                    for (Long id : req.getDeleteDeptList()) {
                        depts.removeIf(d -> ((Number) d).longValue() == id);
                    }
                    for (Long id : req.getInsertDeptList()) {
                        if (!has(depts, id)) {
                            depts.add(id);
                        }
                    }
                    changeUsers(g, req.getDeleteUserMap(), false);
                    changeUsers(g, req.getInsertUserMap(), true);
                    g.put("nextRule", toJson(req.getRule()));
                    g.put("nextRuleFrom", tomorrow());
                } catch (Refused e) {
                    return Signin.UpdateRuleResponse.newBuilder().setRet(e.code).setErrMessage(e.getMessage()).build();
                }
            }
            return Signin.UpdateRuleResponse.newBuilder().setRet(EErrorCode.OK).setErrMessage("考勤规则设置成功，次日00:00生效").build();
        });
        b.on(SERVICE, "updateGroupName", data -> {
            Signin.UpdateGroupNameRequest req = Signin.UpdateGroupNameRequest.parseFrom(data);
            synchronized (b.state) {
                try {
                    JSONObject g = adminGroup(b, req.getCorpId(), req.getAdminId(), req.getGroupId());
                    checkName(b, req.getCorpId(), req.getGroupId(), req.getName());
                    g.put("name", req.getName());
                } catch (Refused e) {
                    return Signin.UpdateGroupNameResponse.newBuilder().setRet(e.code).setErrMessage(e.getMessage()).build();
                }
            }
            return Signin.UpdateGroupNameResponse.newBuilder().setRet(EErrorCode.OK).setErrMessage("修改成功").build();
        });
        b.on(SERVICE, "getSigninGroupDept", data -> {
            Signin.GetSigninGroupDeptRequest req = Signin.GetSigninGroupDeptRequest.parseFrom(data);
            Signin.GetSigninGroupDeptResponse.Builder resp = Signin.GetSigninGroupDeptResponse.newBuilder();
            synchronized (b.state) {
                try {
                    for (Object id : adminGroup(b, req.getCorpId(), req.getAdminId(), req.getGroupId()).getJSONArray("deptIds")) {
                        resp.addDeptId(((Number) id).longValue());
                    }
                } catch (Refused e) {
                    return resp.setRet(e.code).build();
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "deleteSigninGroup", data -> {
            Signin.DeleteSigninGroupRequest req = Signin.DeleteSigninGroupRequest.parseFrom(data);
            synchronized (b.state) {
                try {
                    JSONObject g = adminGroup(b, req.getCorpId(), req.getAdminId(), req.getGroupId());
                    if (g.getIntValue("createType") == 0) {
                        throw new Refused(EErrorCode.SIGNIN_GROUP_IN_USE, "公司考勤组不能删除");
                    }
                    section(b, "groups", new JSONArray()).remove(g);
                } catch (Refused e) {
                    return Signin.DeleteSigninGroupResponse.newBuilder().setRet(e.code).setErrMessage(e.getMessage()).build();
                }
            }
            return Signin.DeleteSigninGroupResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "getMonthRecord", data -> {
            Signin.GetMonthRecordRequest req = Signin.GetMonthRecordRequest.parseFrom(data);
            Signin.GetMonthRecordResponse.Builder resp = Signin.GetMonthRecordResponse.newBuilder();
            synchronized (b.state) {
                monthRecord(b, req, resp);
            }
            return resp.setRet(EErrorCode.OK).build();
        });
    }

    // ---- punching

    private static void punch(Backend b, Signin.SigninRequest req) throws Refused {
        JSONObject p = new JSONObject();
        if (req.getGroupId() > 0) {
            JSONObject group = userGroup(b, req.getCorpId(), req.getUserId());
            if (group.getLongValue("groupId") != req.getGroupId()) {
                throw new Refused(EErrorCode.SIGNIN_GROUP_NOT_EXIST, "考勤组已变更，请刷新后重试");
            }
            JSONObject rule = activeRule(group, today());
            int expected = nextType(b, rule, req.getUserId(), req.getCorpId(), req.getTime());
            if (expected == 0) {
                throw new Refused(EErrorCode.SIGNIN_ALREADY_DONE, "今天的打卡已完成");
            }
            if (req.getType() != expected) {
                throw new Refused(EErrorCode.SIGNIN_TIME_INVALID, "打卡状态已变化，请刷新后重试");
            }
            if (!req.getWifiId().isEmpty()) {
                if (!rule.getJSONObject("wifi").containsKey(req.getWifiId())) {
                    throw new Refused(EErrorCode.SIGNIN_WIFI_INVALID, "当前wifi不是考勤wifi");
                }
            } else if (!inArea(rule, req.getLatitude(), req.getLongtitude())) {
                throw new Refused(EErrorCode.SIGNIN_OUT_OF_RANGE, "不在考勤范围内");
            }
            p.put("inside", true);
            p.put("groupId", req.getGroupId());
        } else if (req.getLatitude().isEmpty() || req.getLongtitude().isEmpty()) {
            throw new Refused(EErrorCode.INVALID_PARAM, "位置为空");
        }
        p.put("userId", req.getUserId());
        p.put("corpId", req.getCorpId());
        p.put("time", req.getTime());
        p.put("way", 1);
        p.put("type", req.getType());
        p.put("wifiName", req.getWifiName());
        p.put("address", req.getAddress());
        p.put("latitude", req.getLatitude());
        p.put("longtitude", req.getLongtitude());
        section(b, "punches", new JSONArray()).add(p);
    }

    /** The punch steps of a rule type: normal on/off, with lunch break on/lunch start/lunch end/off, free on only. */
    private static int[] steps(int ruleType) {
        return ruleType == 1 ? new int[]{1, 2, 3, 4} : ruleType == 2 ? new int[]{1} : new int[]{1, 4};
    }

    /** The next step after the last inside punch of the day of time; 0 when all are done or it is no work day. */
    private static int nextType(Backend b, JSONObject rule, long userId, long corpId, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        if (!has(rule.getJSONArray("workDays"), c.get(Calendar.DAY_OF_WEEK))) {
            return 0;
        }
        int[] steps = steps(rule.getIntValue("type"));
        int next = 0;
        for (JSONObject p : punches(b, userId, corpId, day(time))) {
            if (p.getBooleanValue("inside")) {
                for (int i = 0; i < steps.length; i++) {
                    if (steps[i] == p.getIntValue("type")) {
                        next = i + 1;
                    }
                }
            }
        }
        return next < steps.length ? steps[next] : 0;
    }

    private static boolean inArea(JSONObject rule, String latitude, String longtitude) {
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longtitude);
            for (Object o : rule.getJSONArray("locations")) {
                JSONObject l = (JSONObject) o;
                if (distance(lat, lng, l.getDoubleValue("latitude"), l.getDoubleValue("longtitude")) <= l.getIntValue("radius")) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The user's punches in the corp on day (yyyy-MM-dd), oldest first. */
    private static List<JSONObject> punches(Backend b, long userId, long corpId, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : section(b, "punches", new JSONArray())) {
            JSONObject p = (JSONObject) o;
            if (p.getLongValue("userId") == userId && p.getLongValue("corpId") == corpId && day(p.getLongValue("time")).equals(day)) {
                list.add(p);
            }
        }
        return list;
    }

    // ---- month view

    /** Per day: each due punch green (in time), orange (late), purple (early), red (missed) or gray (still due today); a separator between morning and afternoon; blue for field sign-ins. */
    private static void monthRecord(Backend b, Signin.GetMonthRecordRequest req, Signin.GetMonthRecordResponse.Builder resp) {
        JSONObject rule;
        try {
            rule = activeRule(userGroup(b, req.getCorpId(), req.getUserId()), today());
        } catch (Refused e) {
            rule = null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(req.getYear(), req.getMonth() - 1, 1);
        String today = today();
        while (c.get(Calendar.MONTH) == req.getMonth() - 1 && day(c.getTimeInMillis()).compareTo(today) <= 0) {
            String day = day(c.getTimeInMillis());
            List<JSONObject> punches = punches(b, req.getUserId(), req.getCorpId(), day);
            Signin.SigninMonthStates.Builder states = Signin.SigninMonthStates.newBuilder().setDay(c.get(Calendar.DAY_OF_MONTH));
            if (rule != null && has(rule.getJSONArray("workDays"), c.get(Calendar.DAY_OF_WEEK))) {
                int[] steps = steps(rule.getIntValue("type"));
                for (int i = 0; i < steps.length; i++) {
                    states.addState(stepState(rule, steps[i], punches, day.equals(today)));
                    if (steps.length == 4 && i == 1) {
                        states.addState(Signin.SigninState.STATE_SEPARATOR);
                    }
                }
            }
            for (JSONObject p : punches) {
                if (!p.getBooleanValue("inside")) {
                    states.addState(Signin.SigninState.STATE_BLUE);
                    break;
                }
            }
            if (states.getStateCount() > 0) {
                resp.addState(states);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Signin.SigninState stepState(JSONObject rule, int step, List<JSONObject> punches, boolean today) {
        String due = rule.getString(step == 1 ? "onTime" : step == 2 ? "noonStart" : step == 3 ? "noonEnd" : "offTime");
        for (JSONObject p : punches) {
            if (p.getBooleanValue("inside") && p.getIntValue("type") == step) {
                String at = new SimpleDateFormat("HH:mm").format(new Date(p.getLongValue("time")));
                boolean arrive = step == 1 || step == 3;
                boolean ok = arrive ? at.compareTo(due) <= 0 : at.compareTo(due) >= 0;
                return ok ? Signin.SigninState.STATE_GREEN : arrive ? Signin.SigninState.STATE_ORANGE : Signin.SigninState.STATE_PURPLE;
            }
        }
        return today ? Signin.SigninState.STATE_GRAY : Signin.SigninState.STATE_RED;
    }

    // ---- groups

    private static List<JSONObject> groups(Backend b, long corpId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : section(b, "groups", new JSONArray())) {
            if (((JSONObject) o).getLongValue("corpId") == corpId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** The group the user punches in: a created group holding them before the corp's own group; 6606 when none. */
    private static JSONObject userGroup(Backend b, long corpId, long userId) throws Refused {
        JSONObject found = null;
        for (JSONObject g : groups(b, corpId)) {
            if (members(b, g).contains(userId) && (found == null || found.getIntValue("createType") == 0)) {
                found = g;
            }
        }
        if (found == null) {
            throw new Refused(EErrorCode.SIGNIN_RULE_NOT_SET, "未配置考勤规则");
        }
        return found;
    }

    /** The users of the group's departments and their sub-departments, and its own users. */
    private static Set<Long> members(Backend b, JSONObject group) {
        Set<Long> depts = new HashSet<>();
        for (Object id : group.getJSONArray("deptIds")) {
            depts.add(((Number) id).longValue());
        }
        Set<Long> users = new HashSet<>();
        JSONObject corp = b.state.corp(group.getLongValue("corpId"));
        JSONArray all = corp == null ? new JSONArray() : corp.getJSONArray("departments");
        for (int added = 1; added > 0; ) {
            added = 0;
            for (Object o : all) {
                JSONObject d = (JSONObject) o;
                if (!depts.contains(d.getLongValue("deptId")) && depts.contains(d.getLongValue("parentId"))) {
                    depts.add(d.getLongValue("deptId"));
                    added++;
                }
            }
        }
        for (Object o : all) {
            JSONObject d = (JSONObject) o;
            if (depts.contains(d.getLongValue("deptId"))) {
                for (Object m : d.getJSONArray("members")) {
                    users.add(((Number) m).longValue());
                }
            }
        }
        for (String id : group.getJSONObject("users").keySet()) {
            users.add(Long.valueOf(id));
        }
        return users;
    }

    /** The rule in force on day, moving a pending rule in once its day has come; 6611 while the first rule is pending. */
    private static JSONObject activeRule(JSONObject group, String day) throws Refused {
        JSONObject next = group.getJSONObject("nextRule");
        if (next != null && group.getString("nextRuleFrom").compareTo(day) <= 0) {
            group.put("rule", next);
            group.put("ruleFrom", group.getString("nextRuleFrom"));
            group.remove("nextRule");
            group.remove("nextRuleFrom");
        }
        if (str(group, "ruleFrom").compareTo(day) > 0) {
            throw new Refused(EErrorCode.SIGNIN_RULE_NOT_ENABLE, "考勤规则次日生效");
        }
        return group.getJSONObject("rule");
    }

    private static boolean isAdmin(Backend b, long corpId, long userId) {
        JSONObject corp = b.state.corp(corpId);
        return corp != null && has(corp.getJSONArray("admins"), userId);
    }

    private static JSONObject adminGroup(Backend b, long corpId, long adminId, long groupId) throws Refused {
        if (!isAdmin(b, corpId, adminId)) {
            throw new Refused(EErrorCode.SIGNIN_NO_PERMISSION, "您无操作的权限");
        }
        for (JSONObject g : groups(b, corpId)) {
            if (g.getLongValue("groupId") == groupId) {
                return g;
            }
        }
        throw new Refused(EErrorCode.SIGNIN_GROUP_NOT_EXIST, "考勤组不存在");
    }

    private static void checkName(Backend b, long corpId, long groupId, String name) throws Refused {
        for (JSONObject g : groups(b, corpId)) {
            if (g.getLongValue("groupId") != groupId && g.getString("name").equals(name)) {
                throw new Refused(EErrorCode.SIGNIN_GROUP_NAME_EXIST, "考勤组名称已存在");
            }
        }
    }

    private static void changeUsers(JSONObject group, Map<Long, Long> users, boolean add) {
        for (Map.Entry<Long, Long> e : users.entrySet()) {
            if (add) {
                group.getJSONObject("users").put(String.valueOf(e.getKey()), e.getValue());
            } else {
                group.getJSONObject("users").remove(String.valueOf(e.getKey()));
            }
        }
    }

    // ---- rule <-> state

    private static Signin.SigninRule toRule(JSONObject r) {
        Signin.SigninRule.Builder rule = Signin.SigninRule.newBuilder().setOnTime(str(r, "onTime")).setOffTime(str(r, "offTime"))
                .setNoonStart(str(r, "noonStart")).setNoonEnd(str(r, "noonEnd")).setType(r.getIntValue("type"));
        for (Object d : r.getJSONArray("workDays")) {
            rule.addWorkDay(((Number) d).intValue());
        }
        for (Object o : r.getJSONArray("locations")) {
            JSONObject l = (JSONObject) o;
            rule.addLocation(Signin.SigninLocation.newBuilder().setName(str(l, "name")).setAddress(str(l, "address"))
                    .setLatitude(str(l, "latitude")).setLongtitude(str(l, "longtitude")).setRadius(l.getIntValue("radius")));
        }
        for (Map.Entry<String, Object> w : r.getJSONObject("wifi").entrySet()) {
            rule.putWifi(w.getKey(), String.valueOf(w.getValue()));
        }
        return rule.build();
    }

    private static JSONObject toJson(Signin.SigninRule rule) {
        JSONObject r = new JSONObject();
        r.put("onTime", rule.getOnTime());
        r.put("offTime", rule.getOffTime());
        r.put("noonStart", rule.getNoonStart());
        r.put("noonEnd", rule.getNoonEnd());
        r.put("type", rule.getType());
        r.put("workDays", new JSONArray(new ArrayList<Object>(rule.getWorkDayList())));
        JSONArray locations = new JSONArray();
        for (Signin.SigninLocation l : rule.getLocationList()) {
            JSONObject o = new JSONObject();
            o.put("name", l.getName());
            o.put("address", l.getAddress());
            o.put("latitude", l.getLatitude());
            o.put("longtitude", l.getLongtitude());
            o.put("radius", l.getRadius());
            locations.add(o);
        }
        r.put("locations", locations);
        r.put("wifi", new JSONObject(new java.util.HashMap<String, Object>(rule.getWifiMap())));
        return r;
    }

    // ---- helpers

    /** signin.<name> of the state, created with empty when missing. */
    @SuppressWarnings("unchecked")
    private static <T> T section(Backend b, String name, T empty) {
        JSONObject signin = b.state.root.getJSONObject("signin");
        if (signin == null) {
            signin = new JSONObject();
            b.state.root.put("signin", signin);
        }
        if (!signin.containsKey(name)) {
            signin.put(name, empty);
        }
        return (T) signin.get(name);
    }

    private static boolean has(JSONArray numbers, long value) {
        for (Object n : numbers) {
            if (((Number) n).longValue() == value) {
                return true;
            }
        }
        return false;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static String tomorrow() {
        return day(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }
}
