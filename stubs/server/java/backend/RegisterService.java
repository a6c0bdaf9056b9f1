/*
 * Stand-in for the user service's registration side ("selrilin-user"): SMS verification codes,
 * phone checks, self-registration, own name, the industry / region code lists and creating an
 * enterprise from the phone. Codes live in the state under "verifyCodes" (phone -> code, time).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class RegisterService {
    static final String SERVICE = "selrilin-user";
    static final long CODE_VALID_MS = 10 * 60 * 1000L;
    static final long CODE_INTERVAL_MS = 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Backend b) {
        b.on(SERVICE, "getVerifyCode", data -> getVerifyCode(b, User.GetVerifyCodeRequest.parseFrom(data)));
        b.on(SERVICE, "checkPhone", data -> checkPhone(b, User.CheckPhoneRequest.parseFrom(data)));
        b.on(SERVICE, "userRegister", data -> userRegister(b, User.UserRegisterRequest.parseFrom(data)));
        b.on(SERVICE, "updateUserBasic", data -> updateUserBasic(b, User.UpdateUserBasicRequest.parseFrom(data)));
        b.on(SERVICE, "terminalCreateCorp", data -> terminalCreateCorp(b, User.TerminalCreateCorpRequest.parseFrom(data)));
        b.on(SERVICE, "getIndustry", data -> User.GetIndustryResponse.newBuilder()
                .addAllIndustryCode(codes(b.state.root.getJSONArray("industries"))).build());
        b.on(SERVICE, "getProvinceCode", data -> User.GetProvinceCodeResponse.newBuilder()
                .addAllProvinceCodeList(codes(b.state.root.getJSONArray("areas"))).build());
        b.on(SERVICE, "getCityCode", data -> User.GetCityCodeResponse.newBuilder()
                .addAllCityCodeList(codes(children(b.state.root.getJSONArray("areas"), "cities",
                        User.GetCityCodeRequest.parseFrom(data).getProvince()))).build());
        b.on(SERVICE, "getCountyCode", data -> {
            String city = User.GetCountyCodeRequest.parseFrom(data).getCity();
            JSONArray cities = new JSONArray();
            for (Object province : b.state.root.getJSONArray("areas")) {
                cities.addAll(((JSONObject) province).getJSONArray("cities"));
            }
            return User.GetCountyCodeResponse.newBuilder().addAllCountyCodeList(codes(children(cities, "counties", city))).build();
        });
    }

    /** The code last sent to phone (null if none): what the user would read in the SMS. */
    public static String verifyCode(Backend b, String phone) {
        synchronized (b.state) {
            JSONObject sent = verifyCodes(b).getJSONObject(phone);
            return sent == null ? null : sent.getString("code");
        }
    }

    static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static JSONObject verifyCodes(Backend b) {
        JSONObject codes = b.state.root.getJSONObject("verifyCodes");
        if (codes == null) {
            codes = new JSONObject();
            b.state.root.put("verifyCodes", codes);
        }
        return codes;
    }

    private static User.GetVerifyCodeResponse getVerifyCode(Backend b, User.GetVerifyCodeRequest req) {
        User.GetVerifyCodeResponse.Builder resp = User.GetVerifyCodeResponse.newBuilder();
        if (!validPhone(req.getPhone())) {
            return resp.setRet(EErrorCode.USER_PHONE_FORMAT_ERROR).build();
        }
        long now = System.currentTimeMillis();
        synchronized (b.state) {
            JSONObject sent = verifyCodes(b).getJSONObject(req.getPhone());
            if (sent != null && now - sent.getLongValue("time") < CODE_INTERVAL_MS) {
                return resp.setRet(EErrorCode.USER_VERIFY_CODE_PIROD_LIMIT).build();
            }
            sent = new JSONObject();
            sent.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sent.put("time", now);
            verifyCodes(b).put(req.getPhone(), sent);
        }
        return resp.setRet(EErrorCode.OK).build();
    }

    private static User.CheckPhoneResponse checkPhone(Backend b, User.CheckPhoneRequest req) {
        EErrorCode ret = !validPhone(req.getPhone()) ? EErrorCode.USER_PHONE_INVALID
                : b.state.userByPhone(req.getPhone()) != null ? EErrorCode.USER_PHONE_REGISTERED : EErrorCode.OK;
        return User.CheckPhoneResponse.newBuilder().setRet(ret).build();
    }

    private static User.UserRegisterResponse userRegister(Backend b, User.UserRegisterRequest req) {
        User.UserRegisterResponse.Builder resp = User.UserRegisterResponse.newBuilder();
        long userId;
        synchronized (b.state) {
            if (!validPhone(req.getPhone())) {
                return resp.setRet(EErrorCode.USER_PHONE_INVALID).build();
            }
            if (b.state.userByPhone(req.getPhone()) != null) {
                return resp.setRet(EErrorCode.USER_PHONE_REGISTERED).build();
            }
            JSONObject sent = verifyCodes(b).getJSONObject(req.getPhone());
            if (sent == null || !sent.getString("code").equals(req.getVerifyCode())) {
                return resp.setRet(EErrorCode.USER_VERIFY_CODE_INVALID).build();
            }
            if (System.currentTimeMillis() - sent.getLongValue("time") > CODE_VALID_MS) {
                return resp.setRet(EErrorCode.USER_VERIFY_CODE_EXPIRED).build();
            }
            verifyCodes(b).remove(req.getPhone());
            userId = 0;
            for (Object u : b.state.users()) {
                userId = Math.max(userId, ((JSONObject) u).getLongValue("userId"));
            }
            userId++;
            JSONObject user = new JSONObject();
            user.put("userId", userId);
            user.put("phone", req.getPhone());
            for (String key : new String[]{"password", "name", "pinyin", "email", "position", "shortNum", "fixedNum"}) {
                user.put(key, "");
            }
            user.put("gender", 0);
            user.put("lastLoginCorp", 0);
            b.state.users().add(user);
        }
        return resp.setRet(EErrorCode.OK).setUserId(userId).setToken(b.sessions.issueToken(userId)).build();
    }

    private static User.UpdateUserBasicResponse updateUserBasic(Backend b, User.UpdateUserBasicRequest req) {
        synchronized (b.state) {
            JSONObject user = b.state.user(req.getUserId());
            if (user == null || req.getType() != User.UpdateUserBasicRequest.EBasicUpdateType.UPDATE_USER_NAME) {
                return User.UpdateUserBasicResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
            }
            user.put("name", req.getNewValue());
        }
        return User.UpdateUserBasicResponse.newBuilder().setRet(EErrorCode.OK).build();
    }

    /** The new enterprise has one department (its root) holding the creator, who is also its admin. */
    private static User.TerminalCreateCorpResponse terminalCreateCorp(Backend b, User.TerminalCreateCorpRequest req) {
        User.TerminalCreateCorpResponse.Builder resp = User.TerminalCreateCorpResponse.newBuilder();
        long corpId = 0;
        long deptId = 0;
        synchronized (b.state) {
            if (b.state.user(req.getUserId()) == null || req.getCorpName().trim().isEmpty()) {
                return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
            for (Object c : b.state.corps()) {
                corpId = Math.max(corpId, ((JSONObject) c).getLongValue("corpId"));
                for (Object d : ((JSONObject) c).getJSONArray("departments")) {
                    deptId = Math.max(deptId, ((JSONObject) d).getLongValue("deptId"));
                }
            }
            corpId++;
            JSONObject dept = new JSONObject();
            dept.put("deptId", deptId + 1);
            dept.put("name", req.getCorpName());
            dept.put("parentId", 0);
            dept.put("members", array(req.getUserId()));
            JSONObject corp = new JSONObject();
            corp.put("corpId", corpId);
            corp.put("name", req.getCorpName());
            corp.put("province", req.getProvince());
            corp.put("city", req.getCity());
            corp.put("county", req.getCounty());
            corp.put("industry", req.getIndustry());
            corp.put("admins", array(req.getUserId()));
            corp.put("departments", array(dept));
            b.state.corps().add(corp);
        }
        return resp.setRet(EErrorCode.OK).setCorpId(corpId).build();
    }

    private static JSONArray array(Object item) {
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    private static List<User.CodeNameMap> codes(JSONArray list) {
        List<User.CodeNameMap> codes = new ArrayList<>();
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            codes.add(User.CodeNameMap.newBuilder().setCode(item.getString("code")).setName(item.getString("name")).build());
        }
        return codes;
    }

    /** The key list of the entry whose code is given; empty when there is none. */
    private static JSONArray children(JSONArray list, String key, String code) {
        for (Object o : list) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return ((JSONObject) o).getJSONArray(key);
            }
        }
        return new JSONArray();
    }
}
