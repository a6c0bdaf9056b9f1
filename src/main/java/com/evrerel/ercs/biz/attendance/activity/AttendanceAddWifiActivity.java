/*
 * Lets the user pick Wi-Fi networks from the device's latest scan results and hands the picks back
 * to the calling screen. showActivity starts this screen for a result and passes the networks
 * already chosen. initData turns that list into checkedWifiList, reads the scan results and the
 * current connection, and binds WifiAdapter. Each row's checkbox adds its SigninWifi to
 * checkedWifiList or removes it, and setData reads the same list to restore each row's check
 * state. confirm returns the checked networks and the scanned but unchecked ones with RESULT_OK.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.bean.SigninWifi;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增wifi页面
 */
public class AttendanceAddWifiActivity extends BaseActivity {
    /**
     * Request code that showActivity passes to startActivityForResult; the caller matches it in
     * onActivityResult to recognise this screen's result.
     */
    public static final int REQUEST_WIFI_SELECT = 1001;
    private static final String TAG = "AttendanceAddWifiActivity";
    private ListView listView_wifi;
    private List<ScanResult> list;
    private WifiManager wifiManager;
    private TextView rl_nowifi_warming;
    private Button btnConfirm;
    private WifiInfo wifiInfo;
    private List<SigninWifi> checkedWifiList;


    /**
     * The caller must be an Activity so the result can come back to it. The list must be
     * Serializable (an ArrayList, for example), or the cast throws ClassCastException.
     */
    public static void showActivity(Activity context, List<SigninWifi> list) {
        Intent intent = new Intent(context, AttendanceAddWifiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, REQUEST_WIFI_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.getLogger(TAG).d("AttendanceAddWifiActivity onCreate");
        setContentView(R.layout.activity_attendance_add_wifi);
        // initView must run first, because initData uses listView_wifi, btnConfirm and
        // rl_nowifi_warming, which only initView assigns.
        initView();
        initData();
    }


    private void initData() {
        MyLogger.getLogger(TAG).d("AttendanceAddWifiActivity initData");
        // Reads the "list" extra written by showActivity. If the screen was started without it, an
        // empty list takes its place, so the checkbox callbacks always have a list to add to.
        checkedWifiList = (List<SigninWifi>) getIntent().getSerializableExtra("list");
        if (null == checkedWifiList)
            checkedWifiList = new ArrayList<SigninWifi>();
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, list and wifiInfo stay null, and the adapter's getCount then reports 0
        // rows.
        if (wifiManager.isWifiEnabled()) {
            list = wifiManager.getScanResults();
            //当前连接信息
            wifiInfo = wifiManager.getConnectionInfo();
        }
        // With no scan results, the warning is shown and the confirm button is hidden; that button
        // is the only caller of confirm().
        if (null == list || list.isEmpty()) {
            rl_nowifi_warming.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }
        WifiAdapter mAdapter = new WifiAdapter(this);
        listView_wifi.setAdapter(mAdapter);


    }

    protected void initView() {
        MyLogger.getLogger(TAG).d("AttendanceAddWifiActivity initView");
        setTitle("添加内勤wifi");
        initNavigation(0, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        listView_wifi = (ListView) findViewById(R.id.tv_wifi_name);
        btnConfirm = (Button) findViewById(R.id.title_confirm_btn);
        rl_nowifi_warming = (TextView) findViewById(R.id.rl_nowifi_warming);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

    }

    /**
     * Example: scans A, B and C, with A checked and D carried in from the caller. Then
     * "checkedlist" is {A, D} and "deletelist" is {B, C}. removeAll matches entries with
     * SigninWifi.equals.
     */
    private void confirm() {
        MyLogger.getLogger(TAG).d("AttendanceAddWifiActivity action confirm");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedlist", (Serializable) checkedWifiList);
        List<SigninWifi> deleteWifiList = new ArrayList<>();
        for(ScanResult s : list) {
            SigninWifi w = new SigninWifi(s.BSSID, s.SSID);
            deleteWifiList.add(w);
        }
        deleteWifiList.removeAll(checkedWifiList);
        bundle.putSerializable("deletelist", (Serializable) deleteWifiList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Reads the outer list field directly, so no copy of the data is kept here. getItemId returns
     * 0 for every row.
     */
    class WifiAdapter extends BaseAdapter {

        private Context mContext;

        public WifiAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return AttendanceAddWifiActivity.this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views keep their ViewHolder in the view tag, so the findViewById
            // lookups run only once per inflated view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
            }
            ViewHolder holder;
            if (convertView.getTag() == null) {
                holder = new ViewHolder();
                holder.tvWifi = (TextView) convertView.findViewById(R.id.tv_wifi_list);
                holder.tvMac = (TextView) convertView.findViewById(R.id.tv_wifi_mac);
                holder.tvWifiWarming = (TextView) convertView.findViewById(R.id.tv_wifi_current);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck_wifi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener bound to this position replaces the old one before setData calls
            // setChecked. A recycled row's listener, still tied to its previous position, would
            // otherwise react to that call and change the wrong network's entry. The new
            // listener's reaction to setChecked is a no-op, because the check state already
            // matches checkedWifiList.
            holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    SigninWifi signinWifi = new SigninWifi(list.get(position).BSSID, list.get(position).SSID);
                    if (isChecked) {
                        if (!checkedWifiList.contains(signinWifi)) {
                            checkedWifiList.add(signinWifi);
                        }
                    } else {
                        if (checkedWifiList.contains(signinWifi)) {
                            checkedWifiList.remove(signinWifi);
                        }
                    }
                }
            });
            setData(holder, position);
            return convertView;
        }

        /**
         * 设置数据
         *
         * @param holder
         * @param position
         */
        private void setData(ViewHolder holder, int position) {
            ScanResult result = list.get(position);
            SigninWifi signinWifi = new SigninWifi(list.get(position).BSSID, list.get(position).SSID);
            if (checkedWifiList.contains(signinWifi)) {
                holder.ck.setChecked(true);
            } else {
                holder.ck.setChecked(false);
            }
            //判断是否已连接
            if (result.BSSID.equals(wifiInfo.getBSSID())) {
                holder.tvWifiWarming.setVisibility(View.VISIBLE);
            } else {
                holder.tvWifiWarming.setVisibility(View.GONE);
            }
            holder.tvWifi.setText(result.SSID);
            holder.tvMac.setText(result.BSSID);
            MyLogger.getLogger(TAG).i("SSID=" + result.SSID);
        }

        class ViewHolder {
            TextView tvWifi;
            TextView tvMac;
            TextView tvWifiWarming;
            CheckBox ck;
        }
    }

}
