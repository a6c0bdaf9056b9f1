/*
 * Shows the contact tab as a two-line list built from two database reads: the frequent contacts
 * first, then every contact ordered by pinyin. contacts keeps the rows in list order, so a tap's
 * position picks the contact to chat with, and frequentUids decides whether a long press offers to
 * set or to cancel. refresh rebuilds both, along with a new adapter, on resume, when the tab is
 * shown again, and when a frequent-contact bus event arrives. The fragment stays registered on the
 * bus from view creation until view destruction.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.contact.daohelper.FrequentContactDaoHelper;
import com.evrerel.ercs.biz.contact.event.FrequentContactDaoEvent;
import com.evrerel.ercs.biz.contact.favorite.FrequentContactMgr;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.dao.ContactDao;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The "通讯录" tab: the frequent contacts first, then the synced contacts (name, position) by pinyin; a row
 * opens the chat with the contact, a long press sets or cancels it as a frequent contact.
 */
public class ContactTabFragment extends Fragment {
    /**
     * The keys of each row map, paired in the same order with the text views of simple_list_item_2
     * they fill.
     */
    private static final String[] FROM = {"name", "position"};
    private static final int[] TO = {android.R.id.text1, android.R.id.text2};

    private final List<Contact> contacts = new ArrayList<>();
    private List<Long> frequentUids;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_contact_tab, container, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match contacts because the rows were built from it in the same order.
                MessageActivity2.startMessageActivityFromContactDetail(getActivity(), contacts.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Contact contact = contacts.get(position);
                // A null uid list, as before the first refresh, counts as not frequent.
                final boolean frequent = frequentUids != null && frequentUids.contains(contact.getUid());
                new AlertDialog.Builder(getActivity()).setItems(new String[]{frequent ? "取消常用联系人" : "设为常用联系人"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeFrequent(contact, frequent);
                            }
                        }).show();
                return true;
            }
        });
        // Registration is tied to the view and undone in onDestroyView, so events never arrive
        // while there is no listView to refresh.
        EventBus.getDefault().register(this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void changeFrequent(Contact contact, final boolean remove) {
        // The application context outlives the fragment, so the toast still works if the callback
        // arrives after the fragment is gone.
        final Context context = getActivity().getApplicationContext();
        FrequentContactMgr.Callback callback = new FrequentContactMgr.Callback() {
            @Override
            public void onSuccess() {
                toast(context, remove ? "已取消常用联系人" : "已设为常用联系人");
            }

            @Override
            public void onFailed() {
                toast(context, "操作失败，请稍后再试");
            }
        };
        if (remove) {
            FrequentContactMgr.removeFrequent(contact, callback);
        } else {
            FrequentContactMgr.addFrequent(contact, callback);
        }
    }

    private static void toast(final Context context, final String text) {
        // The manager's callbacks may run off the UI thread, so the toast is posted to it.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The frequent contacts changed: one set or cancelled, or the list reloaded from the server. */
    public void onEventMainThread(FrequentContactDaoEvent event) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again after another one, the list is reloaded, since contacts may
        // have changed while it was hidden.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // The list is rebuilt from scratch each time, so nothing from the previous load remains.
        contacts.clear();
        frequentUids = FrequentContactDaoHelper.getInstance().getAllUids();
        List<Contact> frequents = FrequentContactDaoHelper.getInstance().getAllFrequentContact();
        if (frequents != null) {
            contacts.addAll(frequents);
        }
        // Example: with 2 frequent contacts, rows 0 and 1 show "常用联系人" under the name, and from
        // row 2 on the job position is shown.
        int frequentCount = contacts.size();
        contacts.addAll(DbManager.getInstance().getDaoSession().getContactDao().queryBuilder()
                .orderAsc(ContactDao.Properties.Pinyin).list());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contact contact : contacts) {
            Map<String, String> row = new HashMap<>();
            row.put("name", contact.getName());
            row.put("position", rows.size() < frequentCount ? "常用联系人" : contact.getPositionName());
            rows.add(row);
        }
        // A new adapter is built over the fresh rows on every refresh.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2, FROM, TO));
    }
}
