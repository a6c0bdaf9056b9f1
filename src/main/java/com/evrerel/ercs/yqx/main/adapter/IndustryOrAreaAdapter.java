/*
 * Adapts a list of code/name pairs to a list view using the platform's one-line row, reusing a
 * recycled row when one is given.
 */
package com.evrerel.ercs.yqx.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.User;

import java.util.List;

/** One row per industry or area: shows the name; getItem gives the code/name pair. */
public class IndustryOrAreaAdapter extends BaseAdapter {
    private final Context context;
    private final List<User.CodeNameMap> list;

    public IndustryOrAreaAdapter(Context context, List<User.CodeNameMap> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public User.CodeNameMap getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position; callers use getItem to get the code.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is the TextView itself, and the cast below relies on
            // that.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
