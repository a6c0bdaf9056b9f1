/*
 * Lists the device's phone-number rows from the contacts provider, sorted by display name, and
 * returns the tapped one to the caller as a CardContact holding only name and number. The cursor
 * is queried once in initView, backs the list for the activity's life and is closed in onDestroy.
 * The click handler reads the same cursor, so its column indices must match the projection. A
 * contact with several numbers appears once per number, since each Phone row holds one number.
 */
package com.evrerel.ercs.yqx.businesscard.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.evrerel.ercs.biz.sms.activity.BaseSMSActivity;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.yqx.R;

/**
 * The phone's contacts with a number; a tap returns the contact as "card_contact" (name and
 * phone). The right action adds a phone contact, unless "hide_add_btn" is set.
 */
public class AddCardFromPhoneContactActivity extends BaseSMSActivity {
    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_from_phone_contact);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("手机通讯录");
        tvRight.setText("新建");
        if (getIntent().getBooleanExtra("hide_add_btn", false)) {
            tvRight.setVisibility(View.GONE);
        }
        // The projection order fixes the indices the click handler reads: 1 is the display name
        // and 2 is the number.
        mCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        ListView list = (ListView) findViewById(R.id.lv_phone_contacts);
        // Flag 0 registers no content observer, so the list does not refresh while it is open,
        // including after the right action adds a contact.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, mCursor,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map one to one onto cursor rows, so moving the cursor to the
                // tapped position selects that contact.
                mCursor.moveToPosition(position);
                CardContact card = new CardContact();
                card.setName(mCursor.getString(1));
                card.setPhone(mCursor.getString(2));
                setResult(RESULT_OK, new Intent().putExtra("card_contact", card));
                finish();
            }
        });
    }

    @Override
    protected void clickRight() {
        startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onDestroy() {
        // The query may have returned null instead of a cursor.
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
}
