/*
 * Lists the stored conversations except mail ones and opens the matching chat screen when a row is
 * tapped. refresh reads every conversation from ConversationDaoHelper and keeps the non-mail ones
 * in conversations. Alongside them it builds a list of row maps for a two-line SimpleAdapter, so
 * one position indexes both. It runs on every onResume and whenever a MessageDbOperateEvent
 * arrives. getName picks a display name by conversation type and address suffix, falling back to
 * the raw address.
 */
package com.evrerel.ercs.yqx.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The conversations (all but mail), latest first: name and last message; a row opens its chat. */
public class ConversationActivity extends BaseEventActivity {
    /**
     * The keys of each row map; their order must match TO, so "name" fills text1 and "content"
     * fills text2 of simple_list_item_2.
     */
    private static final String[] FROM = {"name", "content"};
    private static final int[] TO = {android.R.id.text1, android.R.id.text2};

    /**
     * Holds the same entries, in the same order, as the adapter rows, so a clicked position finds
     * its conversation; refresh clears and refills both together.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ListView listView;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        setTitle(R.string.message_tab_title);
        listView = (ListView) findViewById(R.id.lv_conversation);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes by list position, which relies on the two lists being built in step by
                // refresh.
                Conversation conversation = conversations.get(position);
                // a team conversation (type 2) is a public account's ("ID_PUB") or a team sender's
                if (conversation.getType() != DbConstants.ConversationDbContants.TYPE_GROUPTEAM) {
                    MessageActivity2.startMessageActivityFromConversation(ConversationActivity.this, conversation.getId());
                } else if (conversation.getRecipient_address().endsWith("_PUB")) {
                    MessageActivity2.startMessageActivityFromService(ConversationActivity.this, conversation.getId(), conversation.getRecipient_address());
                } else {
                    MessageActivity2.startMessageActivityFromGroupTeam(ConversationActivity.this, conversation.getId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        conversations.clear();
        List<Map<String, CharSequence>> rows = new ArrayList<>();
        // Mail conversations are skipped before anything is added, so they appear in neither list.
        for (Conversation conversation : ConversationDaoHelper.getInstance().getAllData()) {
            if (conversation.getType() == DbConstants.ConversationDbContants.TYPE_MAIL) {
                continue;
            }
            conversations.add(conversation);
            Map<String, CharSequence> row = new HashMap<>();
            row.put("name", getName(conversation));
            row.put("content", MsgUtils.getConversationContentWithType(this, conversation, 0));
            rows.add(row);
        }
        // A new adapter is set on every refresh rather than the old one being notified.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, FROM, TO));
    }

    /** The group's subject, the public account's or the contact's name, else the address. */
    private String getName(Conversation conversation) {
        String address = conversation.getRecipient_address();
        // Group conversations are checked first, so the "_PUB" and contact lookups apply only to
        // other types.
        if (conversation.getType() == DbConstants.ConversationDbContants.TYPE_GROUP) {
            GroupEQ group = GroupDaoHelper.getInstance().getGroupByGroupId(address);
            return group == null ? address : group.getSubject();
        }
        if (address.endsWith("_PUB")) {
            PubAccount account = PubAccountDaoHelper.getInstance().getDataById(address);
            return account == null ? address : account.getPubaccount_name();
        }
        // The uid is the text before the first underscore: "12345_abc" looks up "12345", and an
        // address with no underscore is looked up whole.
        Contact contact = ContactDaoHelper.getInstance().getContactByUid(address.split("_")[0]);
        return contact == null ? address : contact.getName();
    }

    @Override
    public void onEventMainThread(Object event) {
        // Any database change to messages rebuilds the list; other events are ignored.
        if (event instanceof MessageDbOperateEvent) {
            refresh();
        }
    }
}
