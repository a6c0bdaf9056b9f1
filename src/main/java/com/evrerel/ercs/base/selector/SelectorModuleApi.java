/*
 * Implements ISelector by delegating to the static Selector helpers. Each launch method first asks
 * FrameworkActivityManager for the current activity and returns silently if that activity is
 * already the contact picker, so repeated requests cannot stack a second picker; nothing reports
 * that a launch was skipped. setCallback adapts the interface's Callback into Selector's single
 * static slot, so the last caller to register wins.
 */
package com.evrerel.ercs.base.selector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.view.activity.viewmanager.FrameworkActivityManager;

import java.util.ArrayList;
import java.util.List;

public final class SelectorModuleApi implements ISelector{

	/**
	 * The anonymous wrapper captures callback; a null argument surfaces only as a
	 * NullPointerException once a selection is later reported.
	 */
	@Override
	public void setCallback(final Callback callback) {
		Selector.setSelectorCallback(new Selector.SelectorCallback() {
			@Override
			public void onSelected(Activity context, int type, List<Contact> contacts, List<GroupEQ> groupList, List<Organization> orgList) {
				callback.onSelected(context, type, contacts, groupList, orgList);
			}
		});
	}

	@Override
	public void startSelectContactActivity(Context context, Bundle bundle) {
		// Only the activity returned by currentActivity is checked, so a picker further down the
		// back stack does not block a new launch.
		if (FrameworkActivityManager.getInstance().currentActivity() instanceof SelectContactActivity) {
			return;
		}
		Selector.startSelectContactActivity(context, bundle);
	}

	@Override
	public void startSelectContactActivityByType(Context context, int type, ArrayList<String> checkedArrayList, String title) {
		if (FrameworkActivityManager.getInstance().currentActivity() instanceof SelectContactActivity) {
			return;
		}
		Selector.startSelectContactActivityByType(context, type, checkedArrayList, title);
	}

	@Override
	public void startSelectContactActivityByType(Context context, int type, ArrayList<String> checkedArrayList, String title, int allowMaxNum) {
		if (FrameworkActivityManager.getInstance().currentActivity() instanceof SelectContactActivity) {
			return;
		}
		Selector.startSelectContactActivityByType(context, type, checkedArrayList, title, allowMaxNum);
	}

	@Override
	public void startSelectContactActivityByType(Context context, int type, ArrayList<String> checkedArrayList, String title, int allowMaxNum, boolean b) {
		if (FrameworkActivityManager.getInstance().currentActivity() instanceof SelectContactActivity) {
			return;
		}
		Selector.startSelectContactActivityByType(context, type, checkedArrayList, title, allowMaxNum, b);
	}

	@Override
	public void startSelectContactActivityByAddMailForResult(Activity context, int type, ArrayList<String> checkedArrayList, String title, PriorShow priorShow) {
		// A skipped launch never reaches startActivityForResult, so the caller's onActivityResult
		// does not fire for this request.
		if (FrameworkActivityManager.getInstance().currentActivity() instanceof SelectContactActivity) {
			return;
		}
		Selector.startSelectContactActivityByAddMailForResult(context, type, checkedArrayList, title, priorShow);
	}

}
