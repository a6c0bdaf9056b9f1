/*
 * Stand-in for the user service's account settings ("selrilin-user"): checking the login password
 * (before the gesture lock is set) and moving an account to a new phone number proved by the SMS
 * code that getVerifyCode (RegisterService) sent to it.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.User;

public class AccountService {

    public static void register(Backend b) {
        b.on(RegisterService.SERVICE, "checkPassword", data -> {
            User.CheckPasswordRequest req = User.CheckPasswordRequest.parseFrom(data);
            JSONObject user = b.state.user(req.getUserId());
            EErrorCode ret = user == null ? EErrorCode.INVALID_PARAM
                    : user.getString("password").equals(req.getPassword()) ? EErrorCode.OK : EErrorCode.USER_PASSWORD_WRONG;
            return User.CheckPasswordResponse.newBuilder().setRet(ret).build();
        });
        b.on(RegisterService.SERVICE, "updatePhone", data ->
                User.UpdatePhoneResponse.newBuilder().setRet(updatePhone(b, User.UpdatePhoneRequest.parseFrom(data))).build());
    }

    private static EErrorCode updatePhone(Backend b, User.UpdatePhoneRequest req) {
        synchronized (b.state) {
            JSONObject user = b.state.user(req.getUserId());
            if (user == null || !RegisterService.validPhone(req.getPhone())) {
                return EErrorCode.USER_PHONE_INVALID;
            }
            if (b.state.userByPhone(req.getPhone()) != null) {
                return EErrorCode.USER_PHONE_REGISTERED;
            }
            JSONObject codes = b.state.root.getJSONObject("verifyCodes");
            JSONObject sent = codes == null ? null : codes.getJSONObject(req.getPhone());
            if (sent == null || !sent.getString("code").equals(req.getVerifyCode())) {
                return EErrorCode.USER_VERIFY_CODE_INVALID;
            }
            if (System.currentTimeMillis() - sent.getLongValue("time") > RegisterService.CODE_VALID_MS) {
                return EErrorCode.USER_VERIFY_CODE_EXPIRED;
            }
            codes.remove(req.getPhone());
            user.put("phone", req.getPhone());
        }
        return EErrorCode.OK;
    }
}
