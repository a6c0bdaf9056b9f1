package com.evrerel.ercs.k9mail_library.mail.account;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.Serializable;

/**
 * The user's mail account: the address, its password and the mail host. The host comes from the
 * setting "mail_host" of the default preferences ("host:smtpPort:imapPort").
 */
public class MailAccount implements Serializable {
    public static final String KEY_MAIL_HOST = "mail_host";
    private static final String DEFAULT_MAIL_HOST = "127.0.0.1:25:143";

    /** How the original is quoted in a reply: each line prefixed, or under a header. */
    public enum QuoteStyle {
        PREFIX,
        HEADER
    }

    private final String email;
    private final String name;
    private final String password;

    public MailAccount(String email, String name, String password) {
        this.email = email;
        this.name = name;
        this.password = password == null ? "" : password;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public QuoteStyle getQuoteStyle() {
        return QuoteStyle.PREFIX;
    }

    private static String[] host(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_MAIL_HOST, DEFAULT_MAIL_HOST).split(":");
    }

    public static String getHost(Context context) {
        return host(context)[0];
    }

    public static int getSmtpPort(Context context) {
        return Integer.parseInt(host(context)[1]);
    }

    public static int getImapPort(Context context) {
        return Integer.parseInt(host(context)[2]);
    }
}
