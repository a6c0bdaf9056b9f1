package com.evrerel.ercs.k9mail_library.mail.message;

/** The body format a mail is written in. */
public enum SimpleMessageFormat {
    TEXT,
    HTML
}
