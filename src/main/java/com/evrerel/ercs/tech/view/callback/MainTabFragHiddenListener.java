/*
 * Callback that reports whether a main tab's child fragment is hidden, using one of the tab codes
 * 1 through 7.
 */
package com.evrerel.ercs.tech.view.callback;

public interface MainTabFragHiddenListener {

    int TAB_CONVERSATION = 1;
    int TAB_CONTACT = 2;
    int TAB_TASK = 3;
    int TAB_TELEPHONE = 4;
    int TAB_DISPLUG = 5;
    int TAB_WORKFLOW = 6;
    int TAB_ATTENDANCE = 7;


    void childFragmentHiddenChange(int tab, boolean hidden);
}
