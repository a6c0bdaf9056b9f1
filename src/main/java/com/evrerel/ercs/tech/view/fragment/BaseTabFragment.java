package com.evrerel.ercs.tech.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.tech.view.callback.MainTabFragHiddenListener;

/** A main-tab page: inflates getLayoutId(), hands the view to initView and reports hide/show to the host. */
public abstract class BaseTabFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /** One of the MainTabFragHiddenListener TAB_ values. */
    protected abstract int getTabType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() instanceof MainTabFragHiddenListener) {
            ((MainTabFragHiddenListener) getActivity()).childFragmentHiddenChange(getTabType(), hidden);
        }
    }
}
