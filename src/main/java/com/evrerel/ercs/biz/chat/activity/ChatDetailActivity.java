/*
 * Builds the text rows of a chat's detail screen in one plain list. Started with a group id, it
 * shows the group's subject and then each member's name, as MsgUtils derives them from the stored
 * group. Started with a uid, it shows the contact's name and then each number or mail that Initor
 * lets this viewer see. An id with no stored group or contact leaves the list empty.
 */
package com.evrerel.ercs.biz.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Details of a chat: the contact (name, numbers, mail) or the group (name and members). */
public class ChatDetailActivity extends BaseActivity {

    public static void startChatDetailActivityWithGroup(Context context, String groupId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    public static void startChatDetailActivityWithContact(Context context, String uid) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same simple-list layout is used by the other chat screens; only its ListView is used
        // here.
        setContentView(R.layout.activity_chat_simple_list);
        setTitle("聊天详情");
        List<String> rows = new ArrayList<>();
        // The group extra is read first, so an intent carrying both a group id and a uid shows the
        // group.
        String groupId = getIntent().getStringExtra("group_id");
        if (groupId != null) {
            GroupEQ group = GroupDaoHelper.getInstance().getGroupByGroupId(groupId);
            if (group != null) {
                rows.add(group.getSubject());
                for (Contact member : MsgUtils.getContacListFromGroup(group, null)) {
                    rows.add(member.getName());
                }
            }
        } else {
            Contact contact = ContactDaoHelper.getInstance().getContactByUid(getIntent().getStringExtra("uid"));
            if (contact != null) {
                rows.add(contact.getName());
                // each number and the mail only as the corp's visibility rules allow this viewer
                if (Initor.getContactLongNumShow(contact)) {
                    rows.add(contact.getPhone());
                }
                // The short and fixed numbers are skipped when empty, so no blank rows appear; the
                // long number has no such check.
                if (!TextUtils.isEmpty(contact.getShortphone()) && Initor.getContactShortNumShow(contact)) {
                    rows.add(contact.getShortphone());
                }
                if (!TextUtils.isEmpty(contact.getTele()) && Initor.getContactFixedNumShow(contact)) {
                    rows.add(contact.getTele());
                }
                // The mail is only tested for null, so an empty mail that Initor allows still adds
                // a blank row.
                if (contact.getMail() != null && Initor.getContactEmailShow(contact)) {
                    rows.add(contact.getMail());
                }
            }
        }
        ((ListView) findViewById(R.id.lv_chat_simple)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
