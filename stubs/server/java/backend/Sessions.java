/*
 * Stand-in for the gateway's session calls: login by password (DES-encrypted as the app sends it),
 * by SMS code (sent by getVerifyCode, RegisterService), by a token this stand-in issued, by the
 * token of the SIM sign-in stand-in (AuthHelperFactory: "sim:<phone>"), logout and ping. Tokens live
 * in memory.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.tech.log.DESEncrypt_iv;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Sessions {
    private final State state;
    private final Map<String, Long> tokens = new HashMap<>();

    public Sessions(State state) {
        this.state = state;
    }

    /** A new token for userId, good for LOGIN_BY_TOKEN. */
    public synchronized String issueToken(long userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public Connector.SessionResponse session(Connector.SessionRequest req) {
        Connector.SessionResponse.Builder resp = Connector.SessionResponse.newBuilder().setType(req.getType());
        try {
            switch (req.getType()) {
                case LOGIN_BY_PASSWD: {
                    Connector.LoginByPasswdRequest login = Connector.LoginByPasswdRequest.parseFrom(req.getData());
                    JSONObject user = state.userByPhone(login.getPhone());
                    if (user != null && user.getString("password").isEmpty()) {
                        return resp.setRet(EErrorCode.USER_PASSWORD_NOT_SET).build();
                    }
                    if (user == null || !user.getString("password").equals(DESEncrypt_iv.decrypt(login.getPassword()))) {
                        return resp.setRet(EErrorCode.USER_PASSWORD_ERROR).build();
                    }
                    return loggedIn(resp, user);
                }
                case LOGIN_BY_SMS: {
                    Connector.LoginBySmsRequest login = Connector.LoginBySmsRequest.parseFrom(req.getData());
                    synchronized (state) {
                        JSONObject codes = state.root.getJSONObject("verifyCodes");
                        JSONObject sent = codes == null ? null : codes.getJSONObject(login.getPhone());
                        if (sent == null || !sent.getString("code").equals(login.getVerifyCode())) {
                            return resp.setRet(EErrorCode.USER_VERIFY_CODE_INVALID).build();
                        }
                        if (System.currentTimeMillis() - sent.getLongValue("time") > RegisterService.CODE_VALID_MS) {
                            return resp.setRet(EErrorCode.USER_VERIFY_CODE_EXPIRED).build();
                        }
                        JSONObject user = state.userByPhone(login.getPhone());
                        if (user == null) {
                            return resp.setRet(EErrorCode.USER_PASSWORD_ERROR).build();
                        }
                        codes.remove(login.getPhone());
                        return loggedIn(resp, user);
                    }
                }
                case LOGIN_BY_TOKEN: {
                    Connector.LoginByTokenRequest login = Connector.LoginByTokenRequest.parseFrom(req.getData());
                    Long owner;
                    synchronized (this) {
                        owner = tokens.get(login.getToken());
                    }
                    if (owner == null || owner != login.getUserId() || state.user(owner) == null) {
                        return resp.setRet(EErrorCode.USER_TOKEN_INVALID).build();
                    }
                    return loggedIn(resp, state.user(owner));
                }
                case LOGIN_BY_UNIFIED: {
                    // the sign-in stand-in's token names the SIM's number: "sim:<phone>"
                    String token = Connector.LoginByUnifiedRequest.parseFrom(req.getData()).getUnifiedToken();
                    JSONObject user = token.startsWith("sim:") ? state.userByPhone(token.substring(4)) : null;
                    if (user == null) {
                        return resp.setRet(EErrorCode.USER_TOKEN_INVALID).build();
                    }
                    return loggedIn(resp, user);
                }
                case LOGOUT:
                case PING:
                    return resp.setRet(EErrorCode.OK).build();
                default:
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
            }
        } catch (Exception e) {
            return resp.setRet(EErrorCode.INVALID_PARAM).build();
        }
    }

    private Connector.SessionResponse loggedIn(Connector.SessionResponse.Builder resp, JSONObject user) {
        long userId = user.getLongValue("userId");
        return resp.setRet(EErrorCode.OK).setData(Connector.LoginResponse.newBuilder().setUserId(userId)
                .setToken(issueToken(userId)).build().toByteString()).build();
    }
}
