/*
 * Declares the calls of a sign-in SDK client: getting access tokens and app passwords, SMS codes,
 * registration, password change and reset, SIM and account queries, plus logging and connection
 * settings. Most calls take app credentials and end with a TokenListener, whose onGetTokenComplete
 * receives a JSONObject with the outcome. Six calls (init, enableLog, disableLog,
 * disableWapInWifi, setConnectUrl, setDefaultUI) take no listener and so report nothing back.
 */
package com.cmcc.sso.sdk.auth;

import android.content.Context;

/** The sign-in SDK's calls; each answers through its TokenListener. */
public interface IAuthHelper {
    void changeAccount(String phoneNumber, TokenListener tokenListener);

    void changePassword(String phoneNumber, String oldPwd, String newPwd, String orientation, String appKey,
                        TokenListener tokenListener);

    void checkNewVersion(TokenListener tokenListener);

    void checkSmsCode(String phoneNumber, String smsCode, String orientation, String appKey, String loginUrl,
                      TokenListener tokenListener);

    void cleanSSO(TokenListener tokenListener);

    void dial(String mobile, String appId, String appKey, int mode, TokenListener listener);

    void disableLog();

    void disableWapInWifi();

    /**
     * Takes a boolean, next to the separate no-argument disableLog, so logging can be switched off
     * through either call.
     */
    void enableLog(boolean enable);

    void getAccessToken(String phone, String appId, String appKey, String loginUrl, TokenListener tokenListener);

    /**
     * The ByCondition variants add an int condition and a second phone argument to the plain call;
     * the BySimId variants replace the phone number with an int simId.
     */
    void getAccessTokenByCondition(String phoneNumber, String virtualPhoneNumber, int condition, String appId,
                                   String appKey, TokenListener tokenListener);

    void getAccessTokenBySimId(String appId, String appKey, int simId, TokenListener tokenListener);

    void getAccountList(String appId, String appKey, TokenListener tokenListener);

    void getAppPassword(String phone, String appId, String appKey, String loginUrl, TokenListener tokenListener);

    void getAppPasswordByCondition(String phone, String filterPhone, int condition, String appId, String appKey,
                                   TokenListener tokenListener);

    void getAppPasswordBySimId(String appId, String appKey, int simId, TokenListener tokenListener);

    /**
     * Takes the same parameters, in the same order, as getAppPassword.
     */
    void getAppPasswordWithoutCache(String phoneNumber, String appId, String appKey, String loginUrl,
                                    TokenListener tokenListener);

    void getSimInfo(String appId, String appKey, TokenListener tokenListener);

    void getSmsCode(String phoneNumber, String appId, String appKey, String loginUrl, TokenListener tokenListener);

    void init(Context application);

    void registerForRandom(String phoneNumber, String orientation, String appId, String appKey, String loginUrl,
                           TokenListener tokenListener);

    void registerUser(String phoneNumber, String orientation, String appId, String appKey, String loginUrl,
                      TokenListener tokenListener);

    void resetPassword(String phoneNumber, String orientation, String newPassword, String appId, String appKey,
                       TokenListener tokenListener);

    void resetPwdForRandom(String phoneNumber, String smsCode, String orientation, String appId, String appKey,
                           TokenListener tokenListener);

    /**
     * Unlike the other calls, the first argument here is an int rather than a phone string,
     * followed by a long id.
     */
    void selectSimLogin(int mobile, long id, TokenListener listener);

    void sendMessage(String smsCode, String phoneNumber, String appId, String appKey, int mode, TokenListener listener);

    void setConnectUrl(String loginUrl, String newConnectAddr);

    void setDefaultUI(boolean isDefaultUI);
}
