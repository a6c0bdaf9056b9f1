/*
 * Lets the user pick one contact from a list the caller gives. showActivity drops the logged-in
 * user, passes the rest as a serializable extra and starts this screen for a result. onCreate
 * reads the list back and shows the names. A tap returns the picked Contact with RESULT_OK and
 * closes the screen.
 */
package com.evrerel.ercs.biz.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrerel.ercs.biz.chat.R;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the given contacts (e.g. whom to @ in a group chat). The pick comes back under
 * request code 21008, extra "list_contact" (the Contact).
 */
public class ContactChoiceActivity extends BaseActivity {
    public static final int REQUEST_CODE = 21008;
    public static final String EXTRA_CONTACT = "list_contact";

    private ArrayList<Contact> contacts;

    public static void showActivity(Activity activity, String title, List<Contact> contacts, String loginUid) {
        ArrayList<Contact> list = new ArrayList<>();
        for (Contact contact : contacts) {
            // the logged-in user is not offered
            if (loginUid == null || !loginUid.equals(String.valueOf(contact.getUid()))) {
                list.add(contact);
            }
        }
        Intent intent = new Intent(activity, ContactChoiceActivity.class);
        intent.putExtra("title", title);
        // The list is sent as an ArrayList so it can travel as a serializable extra. onCreate
        // casts it back.
        intent.putExtra("contacts", list);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_simple_list);
        setTitle(getIntent().getStringExtra("title"));
        // When the extra is missing, the list is empty rather than null, so the loops and the
        // click handler still work.
        contacts = (ArrayList<Contact>) getIntent().getSerializableExtra("contacts");
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_chat_simple);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The names were built from contacts in the same order, so the clicked position
                // picks the matching Contact.
                data.putExtra(EXTRA_CONTACT, contacts.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
