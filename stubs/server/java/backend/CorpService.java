/*
 * Stand-in for the user service's corporation side used at login ("selrilin-user"): the user's
 * corporations (member of a department; last_login from the user's lastLoginCorp, config_info from
 * the corp's "config" object), the login corporation, the corporations of given phone contacts and
 * joining one (into its root department).
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.User;

public class CorpService {

    public static void register(Backend b) {
        b.on(RegisterService.SERVICE, "getCorpList", data -> {
            User.GetCorpListRequest req = User.GetCorpListRequest.parseFrom(data);
            User.GetCorpListResponse.Builder resp = User.GetCorpListResponse.newBuilder();
            synchronized (b.state) {
                JSONObject user = b.state.user(req.getUserId());
                if (user == null) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                for (Object c : b.state.corps()) {
                    if (isMember((JSONObject) c, req.getUserId())) {
                        resp.addCorpInfos(info((JSONObject) c, user));
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(RegisterService.SERVICE, "setLoginCorp", data -> {
            User.SetLoginCorpRequest req = User.SetLoginCorpRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject user = b.state.user(req.getUserId());
                JSONObject corp = b.state.corp(req.getCorpId());
                if (user == null || corp == null || !isMember(corp, req.getUserId())) {
                    return User.SetLoginCorpResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                user.put("lastLoginCorp", req.getCorpId());
            }
            return User.SetLoginCorpResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
        b.on(RegisterService.SERVICE, "getCorpListByContacts", data -> {
            User.GetCorpListByContactsRequest req = User.GetCorpListByContactsRequest.parseFrom(data);
            User.GetCorpListByContactsResponse.Builder resp = User.GetCorpListByContactsResponse.newBuilder();
            synchronized (b.state) {
                JSONObject self = b.state.userByPhone(req.getPhone());
                for (Object c : b.state.corps()) {
                    JSONObject corp = (JSONObject) c;
                    boolean joined = self != null && isMember(corp, self.getLongValue("userId"));
                    for (String phone : req.getContactsList()) {
                        JSONObject contact = b.state.userByPhone(phone);
                        if (!joined && contact != null && isMember(corp, contact.getLongValue("userId"))) {
                            resp.addCorpInfos(info(corp, self));
                            break;
                        }
                    }
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(RegisterService.SERVICE, "joinCorp", data -> {
            User.JoinCorpRequest req = User.JoinCorpRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject corp = b.state.corp(req.getCorpId());
                if (b.state.user(req.getUserId()) == null || corp == null) {
                    return User.JoinCorpResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                if (!isMember(corp, req.getUserId())) {
                    corp.getJSONArray("departments").getJSONObject(0).getJSONArray("members").add(req.getUserId());
                }
            }
            return User.JoinCorpResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
    }

    static boolean isMember(JSONObject corp, long userId) {
        for (Object d : corp.getJSONArray("departments")) {
            for (Object m : ((JSONObject) d).getJSONArray("members")) {
                if (((Number) m).longValue() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static User.CorpInfo info(JSONObject corp, JSONObject user) {
        JSONObject config = corp.getJSONObject("config");
        return User.CorpInfo.newBuilder().setCorpId(corp.getLongValue("corpId")).setCorpName(corp.getString("name"))
                .setLastLogin(user != null && user.getLongValue("lastLoginCorp") == corp.getLongValue("corpId"))
                .setConfigInfo(config == null ? "{}" : config.toJSONString()).build();
    }
}
