package com.evrerel.ercs.yqx.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.activity.AccountTelInputActivity;
import com.evrerel.ercs.yqx.main.activity.ChangeRcsActivity;
import com.evrerel.ercs.yqx.main.activity.SetActivity;
import com.evrerel.ercs.yqx.main.activity.ShareRcsActivity;

/** The "我" tab: one plain entry for each screen whose own caller the app lacks. */
public class MeTabFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_tab, container, false);
        ViewGroup entries = (ViewGroup) root.findViewById(R.id.me_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_set) {
            SetActivity.startSetActivity(getActivity());
        } else if (id == R.id.me_change_corp) {
            ChangeRcsActivity.showActivity(getActivity());
        } else if (id == R.id.me_share) {
            ShareRcsActivity.showActivity(getActivity());
        } else if (id == R.id.me_change_phone) {
            AccountTelInputActivity.startAccountTelInputActivity(getActivity());
        }
    }
}
