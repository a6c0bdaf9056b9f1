package com.evrerel.ercs.tech.util.data;

import java.util.regex.Pattern;

/** Account input checks. */
public class AccountUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is an 11-digit mainland mobile number. */
    public static boolean validateUserTel(String tel) {
        return tel != null && MOBILE.matcher(tel).matches();
    }
}
