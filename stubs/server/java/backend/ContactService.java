/*
 * Stand-in for the user service's contact side ("selrilin-user"): the corp's full contact data
 * (departments, members with their departments, admins), one user's base info, and the top
 * (frequent) contacts of a user, kept in the state under corps[].topContacts (userId -> [ids]).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactService {
    static final String SERVICE = "selrilin-user";

    public static void register(Backend b) {
        b.on(SERVICE, "getCorpDetailInfo", data -> corpDetail(b, User.GetCorpDetailInfoRequest.parseFrom(data)));
        b.on(SERVICE, "getUserBaseInfo", data -> userBaseInfo(b, User.GetUserBaseInfoRequest.parseFrom(data)));
        b.on(SERVICE, "setTopContacts", data -> {
            User.SetTopContactsRequest req = User.SetTopContactsRequest.parseFrom(data);
            return User.SetTopContactsResponse.newBuilder()
                    .setRet(changeTop(b, req.getCorpId(), req.getUserId(), req.getContactIdsList(), true)).build();
        });
        b.on(SERVICE, "cancelTopContacts", data -> {
            User.CancelTopContactsRequest req = User.CancelTopContactsRequest.parseFrom(data);
            return User.CancelTopContactsResponse.newBuilder()
                    .setRet(changeTop(b, req.getCorpId(), req.getUserId(), req.getContactIdsList(), false)).build();
        });
        b.on(SERVICE, "getTopContacts", data -> topContacts(b, User.GetTopContactsRequest.parseFrom(data)));
    }

    private static User.GetCorpDetailInfoResponse corpDetail(Backend b, User.GetCorpDetailInfoRequest req) {
        User.GetCorpDetailInfoResponse.Builder resp = User.GetCorpDetailInfoResponse.newBuilder();
        synchronized (b.state) {
            JSONObject corp = b.state.corp(req.getCorpId());
            if (corp == null) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            resp.setCorpId(req.getCorpId()).setCorpName(corp.getString("name"));
            Map<Long, List<Long>> memberDepts = new LinkedHashMap<>();
            for (Object o : corp.getJSONArray("departments")) {
                JSONObject dept = (JSONObject) o;
                long deptId = dept.getLongValue("deptId");
                resp.addDeptInfos(User.DeptInfo.newBuilder().setDeptId(deptId)
                        .setParentId(dept.getLongValue("parentId")).setName(dept.getString("name")));
                for (Object m : dept.getJSONArray("members")) {
                    memberDepts.computeIfAbsent(((Number) m).longValue(), k -> new ArrayList<>()).add(deptId);
                }
            }
            for (Map.Entry<Long, List<Long>> member : memberDepts.entrySet()) {
                JSONObject user = b.state.user(member.getKey());
                if (user != null) {
                    resp.addCorpUserInfos(userInfo(user).addAllDeptId(member.getValue()));
                }
            }
            for (Object a : corp.getJSONArray("admins")) {
                JSONObject user = b.state.user(((Number) a).longValue());
                if (user != null) {
                    resp.addCorpAdminInfos(User.CorpAdminInfo.newBuilder().setUserId(user.getLongValue("userId"))
                            .setName(str(user, "name")).setPhone(str(user, "phone"))
                            .setGender(user.getIntValue("gender")).setPinyin(str(user, "pinyin"))
                            .setAdminType(User.CorpAdminInfo.EAdminType.SUPER_ADMIN)
                            .setAdminScope(User.CorpAdminInfo.EAdminScope.ALL));
                }
            }
        }
        return resp.setRet(EErrorCode.OK).build();
    }

    private static User.GetUserBaseInfoResponse userBaseInfo(Backend b, User.GetUserBaseInfoRequest req) {
        synchronized (b.state) {
            JSONObject user = b.state.user(req.getUserId());
            if (user == null) {
                return User.GetUserBaseInfoResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
            }
            return User.GetUserBaseInfoResponse.newBuilder().setRet(EErrorCode.OK).setUserInfo(userInfo(user)).build();
        }
    }

    private static User.CorpUserInfo.Builder userInfo(JSONObject user) {
        return User.CorpUserInfo.newBuilder().setUserId(user.getLongValue("userId")).setName(str(user, "name"))
                .setPinyin(str(user, "pinyin")).setPhone(str(user, "phone")).setShortPhone(str(user, "shortNum"))
                .setMail(str(user, "email")).setPositionName(str(user, "position")).setTele(str(user, "fixedNum"))
                .setPosition(user.getIntValue("rank")).setVPermission(user.getIntValue("vPermission"));
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** Adds (or removes) the ids; 4203 when all were already top, 4204 when none was. */
    private static EErrorCode changeTop(Backend b, long corpId, long userId, List<Long> ids, boolean add) {
        synchronized (b.state) {
            JSONArray top = top(b, corpId, userId);
            if (top == null) {
                return EErrorCode.INVALID_PARAM;
            }
            int changed = 0;
            for (Long id : ids) {
                int at = indexOf(top, id);
                if (add && at < 0) {
                    top.add(id);
                    changed++;
                } else if (!add && at >= 0) {
                    top.remove(at);
                    changed++;
                }
            }
            if (changed > 0) {
                return EErrorCode.OK;
            }
            return add ? EErrorCode.TOP_CONTACT_EXIST : EErrorCode.TOP_CONTACT_NOT_EXIST;
        }
    }

    private static User.GetTopContactsResponse topContacts(Backend b, User.GetTopContactsRequest req) {
        User.GetTopContactsResponse.Builder resp = User.GetTopContactsResponse.newBuilder();
        synchronized (b.state) {
            JSONArray top = top(b, req.getCorpId(), req.getUserId());
            if (top == null) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            for (Object id : top) {
                JSONObject user = b.state.user(((Number) id).longValue());
                if (user != null) {
                    resp.addTopContactsInfos(User.TopContactsInfo.newBuilder()
                            .setUserId(user.getLongValue("userId")).setName(str(user, "name")));
                }
            }
        }
        return resp.setRet(EErrorCode.OK).build();
    }

    /** The user's top-contact ids in the corp (created empty), null for an unknown corp. */
    private static JSONArray top(Backend b, long corpId, long userId) {
        JSONObject corp = b.state.corp(corpId);
        if (corp == null) {
            return null;
        }
        JSONObject all = corp.getJSONObject("topContacts");
        if (all == null) {
            all = new JSONObject();
            corp.put("topContacts", all);
        }
        JSONArray top = all.getJSONArray(String.valueOf(userId));
        if (top == null) {
            top = new JSONArray();
            all.put(String.valueOf(userId), top);
        }
        return top;
    }

    private static int indexOf(JSONArray ids, long id) {
        for (int i = 0; i < ids.size(); i++) {
            if (((Number) ids.get(i)).longValue() == id) {
                return i;
            }
        }
        return -1;
    }
}
