/*
 * Lists the stored mails of one local folder, inbox or drafts, and lets the user toggle between
 * the two, open a mail, or start a new one. The messages list is the adapter's only data. refresh
 * replaces its contents from the local store and notifies the adapter, and it runs on each resume,
 * each folder switch and each MessageDbOperateEvent. A tap opens a draft in the compose screen and
 * any other mail in the detail screen.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.k9mail_library.R;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore;
import com.evrerel.ercs.k9mail_library.mail.preferences.Preferences;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;

import java.util.ArrayList;
import java.util.List;

/** The mailbox, reached from the mail row of the message tab: the inbox (or the drafts) from the local store. */
public class MailListActivity extends BaseEventActivity {
    /**
     * The adapter's backing list is cleared and refilled in place, never replaced, so the adapter
     * always reads the same list object.
     */
    private final List<LocalMessage> messages = new ArrayList<>();
    /**
     * The folder being shown starts at the inbox, and only the folder button toggles it.
     */
    private String folder = LocalStore.INBOX;
    private BaseAdapter adapter;
    private TextView folderView;

    public static void showMailListActivity(Context context) {
        context.startActivity(new Intent(context, MailListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        setTitle(R.string.mail_list_title);
        ListView list = (ListView) findViewById(R.id.lv_mail_list);
        list.setEmptyView(findViewById(R.id.tv_mail_list_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The store id of the mail serves as the list row id.
                return messages.get(position).getId();
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused when the list offers one; inflation happens only for
                // new rows.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_mail_list, parent, false);
                }
                LocalMessage message = messages.get(position);
                TextView subject = (TextView) view.findViewById(R.id.tv_mail_item_subject);
                subject.setText(message.getSubject());
                // Unread mails show their subject in bold. The next line shows the To addresses
                // while in drafts and the sender otherwise.
                subject.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) view.findViewById(R.id.tv_mail_item_sender)).setText(LocalStore.DRAFTS.equals(folder)
                        ? com.evrerel.ercs.k9mail_library.Address.toString(message.getTo()) : message.getSender());
                ((TextView) view.findViewById(R.id.tv_mail_item_preview)).setText(message.getPreview());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalMessage message = messages.get(position);
                // Drafts reopen in the compose screen for editing; inbox mails open in the detail
                // screen.
                if (LocalStore.DRAFTS.equals(folder)) {
                    ComposeMailActivity.actionEditDraft(MailListActivity.this, message.makeMessageReference());
                } else {
                    MailDetailActivity.actionDisplay(MailListActivity.this, message.makeMessageReference());
                }
            }
        });
        findViewById(R.id.tv_mail_list_compose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new mail starts from the default account in the preferences.
                ComposeMailActivity.actionCompose(MailListActivity.this, Preferences.getIntance(MailListActivity.this).getDefaultAccount(), null);
            }
        });
        folderView = (TextView) findViewById(R.id.tv_mail_list_folder);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two folders and reloads at once.
                folder = LocalStore.INBOX.equals(folder) ? LocalStore.DRAFTS : LocalStore.INBOX;
                refresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while other screens were on top, such as
        // a mail the detail screen marked read.
        refresh();
    }

    private void refresh() {
        // The button's label names the folder a tap would switch to: the drafts label while in the
        // inbox, and the mail list title while in drafts.
        folderView.setText(LocalStore.INBOX.equals(folder) ? R.string.mail_list_drafts : R.string.mail_list_title);
        messages.clear();
        // The store is read synchronously on the calling thread, which is the UI thread here.
        messages.addAll(LocalStore.getInstance(this).getMessages(folder));
        adapter.notifyDataSetChanged();
    }

    /** New mail stored by a poll. */
    @Override
    public void onEventMainThread(Object event) {
        // Other event types are ignored. Any MessageDbOperateEvent, including the one
        // updateUnreadCount posts after a check, reloads the current folder.
        if (event instanceof MessageDbOperateEvent) {
            refresh();
        }
    }
}
