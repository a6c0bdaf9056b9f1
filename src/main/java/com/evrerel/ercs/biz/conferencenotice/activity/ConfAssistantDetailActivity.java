/*
 * Loads one conference by the id in its intent extra from the server on a worker thread. It then
 * fills the title, the content and one line holding the place and start time on the UI thread. If
 * the load throws LCException, it logs the id and shows a toast, and the fields keep whatever the
 * layout gives them.
 */
package com.evrerel.ercs.biz.conferencenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Confassistant;
import com.evrerel.ercs.biz.conferencenotice.manager.ConfAssistantManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 会议详情: the conference with the id it is handed, as the server gives it (topic, content, place, time). */
public class ConfAssistantDetailActivity extends BaseActivity {
    private static final String TAG = "ConfAssistantDetailActivity";
    public static final String EXTRA_CONF_ID = "conf_id";

    public static void showActivity(Context context, long confId) {
        Intent intent = new Intent(context, ConfAssistantDetailActivity.class);
        intent.putExtra(EXTRA_CONF_ID, confId);
        // NEW_TASK lets showActivity start the screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        setTitle("会议详情");
        // A missing extra gives id 0, and that id is still sent to the server.
        final long confId = getIntent().getLongExtra(EXTRA_CONF_ID, 0);
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any non-OK ret, or a reply that can't be parsed, comes back as LCException
                    // and skips the UI update below.
                    final Confassistant.ConferenceInfo info = ConfAssistantManager.getConferenceInfo(confId);
                    // The extra line is the address, a space, then the start time formatted as
                    // millis, e.g. "Room 3 2024-05-06 09:30".
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.tv_detail_title)).setText(info.getTitle());
                            ((TextView) findViewById(R.id.tv_detail_content)).setText(info.getContent());
                            ((TextView) findViewById(R.id.tv_detail_extra)).setText(info.getAddress() + " "
                                    + DateFormat.format("yyyy-MM-dd HH:mm", info.getStartTime()));
                        }
                    });
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("getConferenceInfo " + confId + " " + e);
                    // The same message covers every LCException, whatever code it carries.
                    showToast("会议不存在或已取消");
                }
            }
        });
    }
}
