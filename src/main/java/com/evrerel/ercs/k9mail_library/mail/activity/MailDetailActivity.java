/*
 * Shows one stored mail, loaded from the message reference that actionDisplay puts in the
 * launching intent. onCreate restores the message on a pool thread. If the mail is unread, it
 * marks it read and refreshes the unread count there, then hands the message to show on the UI
 * thread unless the activity is finishing. show fills the header, body and attachment views, and
 * only then wires the reply, reply-all and forward buttons, so those buttons do nothing until
 * loading has finished. The make-a-task button is wired at once in onCreate.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.ercs.k9mail_library.Address;
import com.evrerel.ercs.k9mail_library.R;
import com.evrerel.ercs.k9mail_library.mail.controller.MessagingController;
import com.evrerel.ercs.k9mail_library.mail.helper.Utility;
import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore;
import com.evrerel.ercs.k9mail_library.mail.mailstore.MessageViewInfo;
import com.evrerel.ercs.k9mail_library.mail.misc.MessageReference;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One mail: its headers, text and attachments; reply, reply all, forward, and make a task of it. */
public class MailDetailActivity extends BaseActivity {
    /**
     * Intent extra key shared by actionDisplay, which writes the reference, and onCreate, which
     * reads it back as a Serializable; both must use this same key.
     */
    private static final String EXTRA_MESSAGE_REFERENCE = "message_reference";

    /** Set once the mail is loaded. */
    MessageViewInfo mMessageView;
    /**
     * Stays null until show runs on the UI thread; show fills this field and the two below it
     * together.
     */
    LocalMessage mMessage;
    /**
     * The mail's HTML body, or, when it has none, its plain text HTML-escaped with each newline
     * turned into <br>.
     */
    String htmlContent;
    MailDetail mMailDetail;

    /** The header part of the detail. */
    static class MailDetail {
        private final String sender;

        MailDetail(String sender) {
            this.sender = sender;
        }

        public String getSender() {
            return sender;
        }
    }

    /**
     * The reference travels as a Serializable intent extra, so onCreate gets back a deserialized
     * object rather than the one passed in.
     */
    public static void actionDisplay(Context context, MessageReference reference) {
        Intent intent = new Intent(context, MailDetailActivity.class);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        final MessageReference reference = (MessageReference) getIntent().getSerializableExtra(EXTRA_MESSAGE_REFERENCE);
        // Wired before loading starts, so it can be tapped while mMessage is still null.
        findViewById(R.id.tv_mail_detail_to_task).setOnClickListener(new MailToTaskClickListener(this));
        // Restoring the message and writing its read state run on a pool thread, off the UI
        // thread.
        Utility.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final LocalMessage message = reference.restoreToLocalMessage(MailDetailActivity.this);
                // Only an unread mail is written back, so reopening a read mail costs no store
                // write. The count is refreshed after setRead so it already treats this mail as
                // read.
                if (message != null && !message.isRead()) {
                    LocalStore.getInstance(MailDetailActivity.this).setRead(message);
                    MessagingController.getInstance(MailDetailActivity.this).updateUnreadCount();
                }
                // Views may only be touched on the UI thread. The isFinishing check skips the
                // display if the user left during the load, and a null message leaves the screen
                // unfilled.
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null && !isFinishing()) {
                            show(message);
                        }
                    }
                });
            }
        });
    }

    private void show(final LocalMessage message) {
        mMessage = message;
        mMailDetail = new MailDetail(message.getSender());
        // Example: a mail with no HTML and text "a<b\nc" gives "a&lt;b<br>c", and a missing text
        // body gives an empty string. The content view below prefers the plain text and falls back
        // to this HTML rendered down to trimmed text.
        htmlContent = message.getHtmlBody() != null ? message.getHtmlBody()
                : Html.escapeHtml(message.getTextBody() == null ? "" : message.getTextBody()).replace("\n", "<br>");
        ((TextView) findViewById(R.id.tv_mail_detail_subject)).setText(message.getSubject());
        ((TextView) findViewById(R.id.tv_mail_detail_sender)).setText(message.getSender());
        ((TextView) findViewById(R.id.tv_mail_detail_to)).setText(Address.toString(message.getTo()));
        ((TextView) findViewById(R.id.tv_mail_detail_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getInternal_date())));
        ((TextView) findViewById(R.id.tv_mail_detail_content)).setText(message.getTextBody() != null
                ? message.getTextBody() : Html.fromHtml(htmlContent).toString().trim());
        // Each attachment gets one inflated row showing only its display name, added after
        // whatever the container already holds.
        LinearLayout attachments = (LinearLayout) findViewById(R.id.ll_mail_detail_attachments);
        for (AttachmentViewInfo attachment : message.getAttachments()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_compose_mail_attachment, attachments, false);
            row.setText(attachment.displayName);
            attachments.addView(row);
        }
        // mMessageView wraps the same attachment list in a single container.
        MessageViewInfo view = new MessageViewInfo();
        view.containers.add(new MessageViewInfo.MessageViewContainer(message.getAttachments()));
        mMessageView = view;
        // The handlers capture the loaded message. The reply and reply-all buttons differ only in
        // the boolean passed to actionReply.
        findViewById(R.id.tv_mail_detail_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComposeMailActivity.actionReply(MailDetailActivity.this, message, false, null);
            }
        });
        findViewById(R.id.tv_mail_detail_reply_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComposeMailActivity.actionReply(MailDetailActivity.this, message, true, null);
            }
        });
        findViewById(R.id.tv_mail_detail_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComposeMailActivity.actionForward(MailDetailActivity.this, message, null);
            }
        });
    }
}
