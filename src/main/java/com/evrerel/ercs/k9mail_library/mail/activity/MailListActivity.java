package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.ercs.k9mail_library.R;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

/** The mailbox, reached from the mail row of the message tab. No mail account is set up yet: it says the mailbox is empty. */
public class MailListActivity extends BaseActivity {

    public static void showMailListActivity(Context context) {
        context.startActivity(new Intent(context, MailListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        setTitle(R.string.mail_list_title);
    }
}
