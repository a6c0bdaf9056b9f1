/*
 * Feeds a grid with one cell per share option, each cell an icon over a label taken from two
 * parallel resource-ID arrays at the same position. Until setData receives both arrays, the three
 * default options are shown.
 */
package com.evrerel.ercs.biz.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享方式宫格：图标与文字一一对应；未给出时为默认的 微信好友 / 短信 / 朋友圈。
 */
public class ShareAdapter extends BaseAdapter {

    private static final int[] DEFAULT_ICONS = {R.drawable.share_default_wx_friend, R.drawable.share_default_sms,
            R.drawable.share_default_wx_circle};
    private static final int[] DEFAULT_LABELS = {R.string.weiChat, R.string.sms, R.string.weiCircle};

    private Context mContext;
    private int[] resIds = DEFAULT_ICONS;
    private int[] strIds = DEFAULT_LABELS;

    public ShareAdapter(Context context) {
        mContext = context;
    }

    public void setData(int[] resIds, int[] strIds) {
        // Both arrays must be non-null to replace the pair; otherwise the old pair stays, though
        // the grid is still refreshed.
        if (resIds != null && strIds != null) {
            this.resIds = resIds;
            this.strIds = strIds;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the labels, so the icon array must be at least as long, since
        // getView indexes both by position.
        return strIds.length;
    }

    /** 返回该项文字的字符串资源ID */
    @Override
    public Integer getItem(int position) {
        return strIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only its icon and text are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_grid, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageResource(resIds[position]);
        ((TextView) convertView.findViewById(R.id.tv_share_label)).setText(strIds[position]);
        return convertView;
    }
}
