package com.evrerel.ercs.k9mail_library.mail.message;

/** Whether the quoted original of a reply or forward is shown. */
public enum QuotedTextMode {
    NONE,
    SHOW,
    HIDE
}
