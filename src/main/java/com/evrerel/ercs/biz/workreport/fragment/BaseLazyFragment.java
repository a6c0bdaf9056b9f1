/*
 * Defers a pager page's loading until the page is visible. The visibility hint can arrive before
 * or after the view exists, so lazyLoad runs from whichever of setUserVisibleHint and
 * onViewCreated comes second with the page visible. lazyLoad runs again each time the page becomes
 * visible with its view in place, so subclasses must handle repeated calls.
 */
package com.evrerel.ercs.biz.workreport.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A pager page that loads when it becomes visible to the user (lazyLoad) rather than when it is created. */
public abstract class BaseLazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here, before onViewCreated, so views are bound before any lazyLoad.
        View view = inflater.inflate(setContentView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Without a view there is nothing to fill yet; the hint is kept in isVisible, and
        // onViewCreated loads later.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void initView(View view);

    protected abstract int setContentView();

    protected abstract void lazyLoad();
}
