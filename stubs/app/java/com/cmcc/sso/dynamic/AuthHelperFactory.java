/*
 * Stands in for the carrier's one-tap SIM sign-in service (the SDK's dynamically loaded helper).
 * Every call that takes a TokenListener answers on the main thread after the work queued there, as
 * an answer from the network would arrive: with a ready SIM whose number the device
 * knows, resultCode 103000 with that number as passid and the token "sim:<number>"; otherwise (this
 * machine has no SIM) a failure resultCode, and the app shows its own login inputs.
 */
package com.cmcc.sso.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.sso.sdk.auth.IAuthHelper;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Proxy;

public class AuthHelperFactory {
    public static final int RESULT_OK = 103000;
    public static final int RESULT_NO_SIM = 200010;

    public static IAuthHelper create(final Context context) {
        return (IAuthHelper) Proxy.newProxyInstance(IAuthHelper.class.getClassLoader(), new Class<?>[]{IAuthHelper.class},
                (proxy, method, args) -> {
                    if (args != null && args[args.length - 1] instanceof TokenListener) {
                        final TokenListener listener = (TokenListener) args[args.length - 1];
                        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(answer(context)));
                    }
                    return null;
                });
    }

    private static JSONObject answer(Context context) {
        try {
            return simAnswer(context);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject simAnswer(Context context) throws JSONException {
        String number = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                number = tm.getLine1Number();
            }
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            return new JSONObject().put("resultCode", RESULT_NO_SIM).put("resultString", "未检测到SIM卡");
        }
        return new JSONObject().put("resultCode", RESULT_OK).put("passid", number).put("token", "sim:" + number);
    }
}
