/*
 * Loads the SDK environment once, when the class initialises, from config.properties on the
 * classpath. ENVIRONMENT stays RELEASE if the file is missing or fails to load. An absent or
 * unrecognised ENVIRONMENT entry also becomes RELEASE.
 */
package com.cmcc.sso.sdk.common;

import com.cmcc.sso.sdk.common.Config.ENV;
import com.cmcc.sso.sdk.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Property {

    public static ENV ENVIRONMENT = ENV.RELEASE; // default release environment

    public static final String VERSION_NUM = "2.9.5.0";
    static {
        // Runs on first use of the class, so ENVIRONMENT is already loaded before any caller reads
        // it.
        readProperty();
    }

    public static void readProperty() {
        InputStream in = Property.class.getClassLoader().getResourceAsStream("config.properties");
        if (in == null) {
            LogUtil.error("config not found...");
            return;
        }
        Properties props = new Properties();
        try {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String pro = props.getProperty("ENVIRONMENT");
        // A missing key gives null, which stringToEnv turns into RELEASE.
        ENVIRONMENT = stringToEnv(pro);

    }

    public static ENV stringToEnv(String str) {
        // Compares each constant's toString() with the input exactly, so null or any non-matching
        // text falls through to RELEASE.
        if (ENV.DEBUG.toString().equals(str)) {
            return ENV.DEBUG;
        } else if (ENV.DEVELOP.toString().equals(str)) {
            return ENV.DEVELOP;
        } else if (ENV.TEST.toString().equals(str)) {
            return ENV.TEST;
        }
        return ENV.RELEASE;
    }
}
