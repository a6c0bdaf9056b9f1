package com.evrerel.ercs.yqx.main.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.chat.service.MessageReceiver;
import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.biz.contact.manager.CorpManager;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCCommonCallBack;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.builder.CommonBuilderImpl;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig.LCChatGlobalStorage;
import com.evrerel.ercs.tech.net.grpc.entity.LCError;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.net.util.ErrorCodeUtil;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.app.event.main.LoginResponseEvent;
import com.evrerel.ercs.yqx.app.event.main.LoginSuicideEvent;
import com.evrerel.ercs.yqx.contact.ContactMgr;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.bean.Account;
import com.evrerel.ercs.yqx.main.bean.Corporation;
import com.selrilin.sdk.manager.managerimpl.LCClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Login over the gateway session, the corporation list and login corporation, the account's local
 * data (database, contacts) and logout. Results go out as LoginResponseEvent: request type 0 login
 * (password, SMS, SIM), 1 token login (after registering), 2 corporation list, 3 default corporation.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final String NET_ERROR = "连接失败，请检查网络设置";
    public static final int REQUEST_LOGIN = 0;
    public static final int REQUEST_LOGIN_BY_TOKEN = 1;
    public static final int REQUEST_CORP_LIST = 2;
    public static final int REQUEST_DEFAULT_CORP = 3;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The text of a server error code: ErrorCodeUtil's, else the code's name. */
    private static String errorText(int code) {
        ErrorCode.EErrorCode c = ErrorCode.EErrorCode.forNumber(code);
        return c == null ? String.valueOf(code) : ErrorCodeUtil.forNumber(c);
    }

    /**
     * Logs in on a pool thread: phone (or SIM pass id) with the password, SMS code or token. On success
     * the user id and token are stored and the account becomes the default one.
     */
    public void getLoginAccessTokenAsync(final String phone, final String pwdOrToken,
                                         final Connector.SessionRequest.ESessionRequestType type) {
        final int requestType = type == Connector.SessionRequest.ESessionRequestType.LOGIN_BY_TOKEN
                ? REQUEST_LOGIN_BY_TOKEN : REQUEST_LOGIN;
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                LCChatGlobalStorage storage = LCChatGlobalStorage.getInstance();
                storage.setLoginUserName(phone);
                storage.setLoginPassWord(pwdOrToken);
                String msg;
                try {
                    Connector.SessionResponse response = LCGrpcClient.getInstance().sendSessionRequest(
                            LCDirector.constructLoginRequest(new CommonBuilderImpl(), type));
                    if (response.getRetValue() == 0) {
                        Connector.LoginResponse login = Connector.LoginResponse.parseFrom(response.getData());
                        String userId = String.valueOf(login.getUserId());
                        storage.setLoginUserId(userId);
                        UserInfoSP.putUserId(userId);
                        UserInfoSP.putToken(login.getToken());
                        AccountManager.getInstance().setDefaultAccount(userId, phone);
                        SharedAccountPrefUtil.putString(userId, SharedAccountPrefUtil.USER_NAME, phone);
                        MyLogger.getLogger(TAG).d("login ok " + type + ", user " + userId);
                        post(new LoginResponseEvent(requestType, 0, null));
                        return;
                    }
                    msg = errorText(response.getRetValue());
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("login failed " + type, e);
                    msg = NET_ERROR;
                }
                MyLogger.getLogger(TAG).e("login refused " + type + ": " + msg);
                post(new LoginResponseEvent(requestType, 1, msg));
                if (requestType == REQUEST_LOGIN_BY_TOKEN) {
                    // the login screen acts on type 0 only; a refused token is shown by whoever is on top
                    post(new ErrorEvent(NET_ERROR.equals(msg) ? msg : "登录凭证无效，请重新登录"));
                }
            }
        });
    }

    /** Fetches the account's corporations on a pool thread (request type 2). */
    public void getCorporationListAsync() {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    loadCorpList();
                    post(new LoginResponseEvent(REQUEST_CORP_LIST, 0, null));
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("getCorpList failed", e);
                    post(new LoginResponseEvent(REQUEST_CORP_LIST, 1, errorJson(e)));
                }
            }
        });
    }

    /** As getCorporationListAsync, failing at once without a network. */
    public void requestCorpList(Context ctx) {
        if (!NetUtils.isConnected(ctx)) {
            post(new LoginResponseEvent(REQUEST_CORP_LIST, 1, NET_ERROR));
            return;
        }
        getCorporationListAsync();
    }

    private void loadCorpList() throws Exception {
        User.GetCorpListResponse response = CorpManager.getInstance().getCorpList(LCChatGlobalStorage.getInstance().getLoginedUserId());
        List<Corporation> corps = new ArrayList<Corporation>();
        for (User.CorpInfo info : response.getCorpInfosList()) {
            corps.add(new Corporation(info.getCorpId(), info.getCorpName(), info.getLastLogin(), info.getConfigInfo()));
        }
        Account account = AccountManager.getInstance().getAccount();
        account.setCorporationList(corps);
        account.save();
    }

    /**
     * Logs in to corpId on a pool thread (request type 3): the server records it, UserInfoSP "corpId"
     * holds it and the account's corporation list is refreshed. A failure carries JSON with
     * "error_description", or nothing when the server cannot be reached.
     */
    public void setLogingetCorporation(final long corpId) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    CorpManager.getInstance().setLoginCorp(LCChatGlobalStorage.getInstance().getLoginedUserId(), corpId);
                    UserInfoSP.putLong("corpId", corpId);
                    loadCorpList();
                    Account account = AccountManager.getInstance().getAccount();
                    account.setLoginCorpId(corpId);
                    account.save();
                    post(new LoginResponseEvent(REQUEST_DEFAULT_CORP, 0, null));
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("setLoginCorp " + corpId + " failed", e);
                    post(new LoginResponseEvent(REQUEST_DEFAULT_CORP, 1, errorJson(e)));
                }
            }
        });
    }

    /** Joins corpId (a corporation found through the phone contacts), then logs in to it (request type 3). */
    public void joinCorporationAsync(final long corpId) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    User.JoinCorpRequest request = User.JoinCorpRequest.newBuilder().setApp(LCDirector.APP_NAME)
                            .setUserId(LCChatGlobalStorage.getInstance().getLoginedUserId()).setCorpId(corpId).build();
                    Connector.UnaryResponse response = LCGrpcClient.getInstance().sendUnaryRequest(Connector.UnaryRequest.newBuilder()
                            .setServiceName("selrilin-user").setMethodName("joinCorp").setData(request.toByteString()).build());
                    int ret = response.getRetValue() != 0 ? response.getRetValue()
                            : User.JoinCorpResponse.parseFrom(response.getData()).getRetValue();
                    if (ret != 0) {
                        throw new LCException(ret, "joinCorp");
                    }
                    setLogingetCorporation(corpId);
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("joinCorp " + corpId + " failed", e);
                    post(new LoginResponseEvent(REQUEST_DEFAULT_CORP, 1, errorJson(e)));
                }
            }
        });
    }

    /** {"error": code, "error_description": text} for a server error; null when the server was not reached. */
    private static String errorJson(Exception e) {
        if (!(e instanceof LCException) || ((LCException) e).getErrorCode() == LCError.COMMON_CONNECT_ERROR.getValue()) {
            return null;
        }
        int code = ((LCException) e).getErrorCode();
        try {
            return new JSONObject().put("error", code).put("error_description", errorText(code)).toString();
        } catch (Exception je) {
            return null;
        }
    }

    /** Closes the current account's database and table helpers (before another corporation is entered). */
    public void release(Context ctx) {
        MyLogger.getLogger(TAG).d("release " + DbManager.getDbName());
        DBHelperManager.releaseAll();
        DbManager.getInstance().release();
    }

    /**
     * Opens the database of the account and its login corporation, points the contact module at them,
     * applies the account's settings and starts the first contact load (ContactFirstLoadEvent).
     */
    public void initAccountDataAfterLogin(Context ctx, boolean isNewTerminal) {
        Account account = AccountManager.getInstance().getAccount();
        long uid = Long.parseLong(account.getUserId());
        long cid = UserInfoSP.getLong("corpId");
        DbManager.getInstance().init(ctx.getApplicationContext(), "rcs_" + uid + "_" + cid + ".db");
        DBHelperManager.releaseAll();
        Initor.init(uid, cid);
        account.applySettings();
        ContactMgr.getInstance().firstLoad(isNewTerminal);
        NoticeManager.getInstance().loadNotices(uid, cid);
    }

    /** Binds the chat group table of the account just opened; groups themselves arrive over the message stream. */
    public void initGroup() {
        GroupDaoHelper.getInstance();
    }

    /** Starts receiving the account's chat messages, opens the main screen in a fresh task and closes the login screens. */
    public void startMessageServiceWithUI(Activity activity, boolean gestureNeed) {
        MyLogger.getLogger(TAG).d("startMessageServiceWithUI gestureNeed:" + gestureNeed);
        MessageReceiver.getInstance(activity).start();
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        post(new LoginSuicideEvent());
    }

    /**
     * Ends the session (LOGOUT, on a pool thread), forgets the token, account and database, then opens
     * the login screen with the phone filled in and closes the calling screens.
     */
    public void logOut(final Context ctx) {
        Account account = AccountManager.getInstance().getAccount();
        final String phone = account != null ? account.getPhone() : LCChatGlobalStorage.getInstance().getLoginUserName();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    LCGrpcClient.getInstance().sendSessionRequest(LCDirector.constructLogoutRequest(new CommonBuilderImpl()));
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("logout request failed", e);
                }
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoSP.putToken("");
                        UserInfoSP.putLong("corpId", 0);
                        LCChatGlobalStorage.getInstance().setLoginUserId(null);
                        LCChatGlobalStorage.getInstance().setLoginPassWord(null);
                        AccountManager.getInstance().removeDefaultAccout();
                        release(ctx);
                        LoginActivity.startByLogout(ctx, phone, false);
                        if (ctx instanceof Activity) {
                            ((Activity) ctx).finishAffinity();
                        }
                    }
                });
            }
        });
    }

    /** Asks the server to send tel an SMS code (asynchronous); a failure is posted as ErrorEvent. */
    public void sendVerifyCodeAsync(String tel, User.GetVerifyCodeRequest.ESmsVerifyCodeType type, int validSeconds) {
        MyLogger.getLogger(TAG).d("sendVerifyCodeAsync " + type + ", valid " + validSeconds + "s");
        LCClient.getInstance().userManager().getVerifyCode(tel, type, new LCCommonCallBack() {
            @Override
            public void onSuccess() {
                MyLogger.getLogger(TAG).d("verify code sent");
            }

            @Override
            public void onFailed(int code, String msg) {
                MyLogger.getLogger(TAG).e("verify code failed " + code + " " + msg);
                post(new ErrorEvent(code == LCError.COMMON_CONNECT_ERROR.getValue() ? NET_ERROR
                        : code == ErrorCode.EErrorCode.USER_VERIFY_CODE_PIROD_LIMIT.getNumber() ? "请求频繁，请稍后再试"
                        : "获取验证码失败，请稍后重试"));
            }
        });
    }
}
