package com.evrerel.ercs.tech.net.grpc.entity;

import android.content.Context;
import android.text.TextUtils;

/** Session-wide settings of the chat client. */
public class LCChatConfig {

    /** The application context and the logged-in user (name, password or token, user id). */
    public static class LCChatGlobalStorage {
        private static final LCChatGlobalStorage INSTANCE = new LCChatGlobalStorage();
        private Context context;
        private String loginUserName;
        private String loginPassWord;
        private String loginUserId;

        public static LCChatGlobalStorage getInstance() {
            return INSTANCE;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getLoginUserName() {
            return loginUserName;
        }

        public void setLoginUserName(String loginUserName) {
            this.loginUserName = loginUserName;
        }

        public String getLoginPassWord() {
            return loginPassWord;
        }

        public void setLoginPassWord(String loginPassWord) {
            this.loginPassWord = loginPassWord;
        }

        public void setLoginUserId(String loginUserId) {
            this.loginUserId = loginUserId;
        }

        /** The user id as text, null when none is set. */
        public String getLoginUserId() {
            return loginUserId;
        }

        /** The user id as a number, 0 when none is set. */
        public long getLoginedUserId() {
            return TextUtils.isEmpty(loginUserId) ? 0 : Long.parseLong(loginUserId);
        }
    }
}
