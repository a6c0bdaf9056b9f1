package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.dao.ContactDao;
import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The "通讯录" tab: the synced contacts (name, position) by pinyin; a row opens the chat with the contact. */
public class ContactTabFragment extends Fragment {
    private static final String[] FROM = {"name", "position"};
    private static final int[] TO = {android.R.id.text1, android.R.id.text2};

    private final List<Contact> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_contact_tab, container, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageActivity2.startMessageActivityFromContactDetail(getActivity(), contacts.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        contacts.clear();
        contacts.addAll(DbManager.getInstance().getDaoSession().getContactDao().queryBuilder()
                .orderAsc(ContactDao.Properties.Pinyin).list());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contact contact : contacts) {
            Map<String, String> row = new HashMap<>();
            row.put("name", contact.getName());
            row.put("position", contact.getPositionName());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2, FROM, TO));
    }
}
