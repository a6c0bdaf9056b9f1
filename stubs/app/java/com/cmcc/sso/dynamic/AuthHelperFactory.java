/*
 * Stands in for the carrier's one-tap SIM sign-in service (the SDK's dynamically loaded helper).
 * This machine has no SIM card, so every call that takes a TokenListener answers at once with a
 * failure resultCode (never 102000/103000); the app then shows its own login inputs.
 */
package com.cmcc.sso.dynamic;

import android.content.Context;

import com.cmcc.sso.sdk.auth.IAuthHelper;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Proxy;

public class AuthHelperFactory {
    public static final int RESULT_NO_SIM = 200010;

    public static IAuthHelper create(Context context) {
        return (IAuthHelper) Proxy.newProxyInstance(IAuthHelper.class.getClassLoader(), new Class<?>[]{IAuthHelper.class},
                (proxy, method, args) -> {
                    if (args != null && args[args.length - 1] instanceof TokenListener) {
                        ((TokenListener) args[args.length - 1]).onGetTokenComplete(noSim());
                    }
                    return null;
                });
    }

    private static JSONObject noSim() throws JSONException {
        return new JSONObject().put("resultCode", RESULT_NO_SIM).put("resultString", "未检测到SIM卡");
    }
}
