/*
 * Shows the user's conferences as a plain list of titles, and a tap on a row opens the detail
 * screen for that conference's id. The list is fetched from the server on the thread pool and
 * handed to show on the UI thread. If the fetch throws LCException, an empty list goes through
 * show instead, so the empty-state view appears. The conferences field and the adapter's titles
 * are filled from the same list in one step, which is what lets the click listener turn a row
 * position into a conference.
 */
package com.evrerel.ercs.biz.conferencenotice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmcc.selrilin.proto.outer.Confassistant;
import com.evrerel.ercs.biz.conferencenotice.manager.ConfAssistantManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.List;

/** 会议助手 (route confassistant_conversationActivity): the user's conferences; a row opens its detail. */
public class ConfAssistantConversationActivity extends BaseActivity {
    private static final String TAG = "ConfAssistantConversationActivity";

    /**
     * Rows behind the list, in the same order as the adapter's titles; only show writes it, on the
     * UI thread.
     */
    private final List<Confassistant.ConferenceInfo> conferences = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        setTitle("会议助手");
        ((ListView) findViewById(R.id.lv_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes conferences directly, which holds because show sets this list
                // and the adapter together.
                ConfAssistantDetailActivity.showActivity(ConfAssistantConversationActivity.this, conferences.get(position).getConfId());
            }
        });
        // The server call blocks, so it runs off the main thread and only the view update goes
        // back to the UI thread.
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Confassistant.ConferenceInfo> list = ConfAssistantManager.getConferenceList();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            show(list);
                        }
                    });
                } catch (LCException e) {
                    // A failed fetch is logged, and the screen still shows an empty list with its
                    // empty-state view rather than staying blank.
                    MyLogger.getLogger(TAG).e("getConferenceList " + e);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            show(new ArrayList<Confassistant.ConferenceInfo>());
                        }
                    });
                }
            }
        });
    }

    private void show(List<Confassistant.ConferenceInfo> list) {
        // Clearing first makes show replace the rows, so a second call doesn't append duplicates.
        conferences.clear();
        conferences.addAll(list);
        List<String> titles = new ArrayList<>();
        for (Confassistant.ConferenceInfo info : list) {
            titles.add(info.getTitle());
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The empty view shows only for zero conferences, e.g. after a failed fetch.
        findViewById(R.id.tv_list_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
