package com.evrerel.ercs.yqx.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.db.daohelper.BusinessCardDaoHelper;
import com.evrerel.ercs.yqx.businesscard.activity.BusinessCardDetailActivity;
import com.evrerel.ercs.yqx.businesscard.adapter.BusinessCardAdapter;

import java.util.ArrayList;
import java.util.List;

/** Searches the saved cards by name, company or phone as the user types; a hit opens the card. */
public class SearchActivity extends BaseActivity {
    private final List<CardContact> mResults = new ArrayList<>();

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ListView list = (ListView) findViewById(R.id.lv_search_result);
        final BusinessCardAdapter adapter = new BusinessCardAdapter(mResults, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusinessCardDetailActivity.startBusinessCardDetaiByDatal(SearchActivity.this, mResults.get(position), 1);
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                mResults.clear();
                if (!key.isEmpty()) {
                    for (CardContact card : BusinessCardDaoHelper.getInstance().getAllData()) {
                        if (contains(card.getName(), key) || contains(card.getCompany(), key) || contains(card.getPhone(), key)) {
                            mResults.add(card);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private static boolean contains(String value, String key) {
        return value != null && value.contains(key);
    }
}
