/*
 * Base class for MessagingController's callbacks; subclasses override only the events they need.
 * The controller calls them from its pool thread, so an override that touches views must switch to
 * the UI thread itself.
 */
package com.evrerel.ercs.k9mail_library.mail.controller;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;

/** Told of the controller's mail checks and sends; each callback does nothing unless overridden. */
public class MessagingListener {
    public void checkMailStarted(Context context, MailAccount account) {
    }

    public void checkMailFailed(Context context, MailAccount account, String reason) {
    }

    public void checkMailFinished(Context context, MailAccount account) {
    }

    public void synchronizeMailboxFinished(MailAccount account, String folder, int totalMessagesInMailbox, int numNewMessages) {
    }

    public void sendPendingMessagesCompleted(MailAccount account) {
    }

    public void sendPendingMessagesFailed(MailAccount account, String reason) {
    }
}
