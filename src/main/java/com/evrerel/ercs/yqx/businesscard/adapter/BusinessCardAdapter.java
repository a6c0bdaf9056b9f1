/*
 * Backs a list of card contacts, one row per contact showing its name and its company. setData
 * swaps in a new list and redraws the list, while getView fills rows and reuses recycled ones.
 */
package com.evrerel.ercs.yqx.businesscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.yqx.R;

import java.util.List;

/** Rows of the card list: name, then company. */
public class BusinessCardAdapter extends BaseAdapter {
    private List<CardContact> mCards;
    private final Context mContext;

    public BusinessCardAdapter(List<CardContact> cards, Context context) {
        mCards = cards;
        mContext = context;
    }

    /**
     * The list is held by reference, not copied. notifyDataSetChanged makes the list view ask
     * getCount and getView again.
     */
    public void setData(List<CardContact> cards) {
        mCards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows.
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public CardContact getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are only stable while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both text views, so only a new row is inflated. The texts
        // are overwritten below in either case.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_card, parent, false);
        }
        CardContact card = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_card_name)).setText(card.getName());
        ((TextView) convertView.findViewById(R.id.tv_card_company)).setText(card.getCompany());
        return convertView;
    }
}
