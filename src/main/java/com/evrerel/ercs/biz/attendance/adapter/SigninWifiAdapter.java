/*
 * Adapter over a caller-owned list of SigninWifi rows. getView binds name and id to each row and
 * wires its delete icon. That icon removes the entry from the same list object the caller passed
 * in, so the caller sees the removal, and then refreshes the view.
 */
package com.evrerel.ercs.biz.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.bean.SigninWifi;

import java.util.List;

/**
 * The office Wi-Fi rows of the rule editor: name and BSSID, with a delete icon that removes the
 * row from the list.
 */
public class SigninWifiAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SigninWifi> list;

    public SigninWifiAdapter(Context context, List<SigninWifi> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public SigninWifi getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the views below are reused and
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_signin_wifi, parent, false);
        }
        final SigninWifi wifi = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wifi_list)).setText(wifi.getName());
        ((TextView) convertView.findViewById(R.id.tv_wifi_mac)).setText(wifi.getId());
        // Replaced on each bind so the click targets the wifi shown in this recycled row now.
        convertView.findViewById(R.id.ivDetele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first element equal to wifi from the caller's list, then redraws.
                list.remove(wifi);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
