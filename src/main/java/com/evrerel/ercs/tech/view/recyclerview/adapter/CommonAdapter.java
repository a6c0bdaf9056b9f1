/*
 * Adapter base that inflates the same layout for every row, whatever the viewType, so subclasses
 * only implement convert to bind each item.
 */
package com.evrerel.ercs.tech.view.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.List;

/** Adapter whose rows all use one layout. */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }
}
