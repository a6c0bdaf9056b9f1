/*
 * Launches the contact-picker activity with its options packed as Intent extras, and holds one
 * process-wide callback for the result. Callers either pass a ready Bundle or use a typed
 * overload, and each overload writes only the extras it takes, so any other key is simply absent
 * from that Intent. Two overloads use startActivityForResult with the type as request code; the
 * rest use plain startActivity. The callback is a single static slot, so setting it replaces the
 * previous listener for every caller.
 */
package com.evrerel.ercs.base.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Organization;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	public static final String INTENT_CAN_EDIT = "can_edit";
	public static final String  INTENT_SELF_NOT_SELECTED="self_not_selected";
	/**
	 * Because this field is static, it outlives activities and is null until setSelectorCallback
	 * runs; a stored listener stays referenced until it is replaced.
	 */
	private static SelectorCallback mCallback;

	public  static final String INTENT_TITLE_NAME   = "title_name";
	public  static final String INTENT_TAB_VALUE   = "tab_value";
	public static final String INTENT_REQUEST_FROM_KEY = "key_request_from";
	public static final String SELECTED_UID_LIST = "key_selected_uid_list";
	public static final String ALL_UID_LIST = "key_all_uid_list";
	public static final String INTENT_MAX_NUM = "max_num";
	public static final String INTENT_PRIOR_SHOW = "intent_prior_show";
	public static final String SELECTED_GROUP_LIST = "selected_group_list";
	public static final String ISDEFAULTSELECT = "ISDEFAULTSELECT";
	public static final String INTENT_TASK_ID = "task_id";

	/**
	 * Receives the picked contacts, groups and organizations together with the activity and
	 * request type supplied by whoever invokes it.
	 */
	public interface SelectorCallback {
		void onSelected(Activity context, int type, List<Contact> contacts, List<GroupEQ> groupList, List<Organization> orgList );
	}

	public static void setSelectorCallback(SelectorCallback cb) {
		mCallback = cb;
	}

	public static SelectorCallback getSelectorCallback() {
		return mCallback;
	}

	/**
	 * Copies every entry of the given Bundle into the Intent, so the Bundle's keys must match the
	 * constants above to be understood.
	 */
	public static  void startSelectContactActivity(Context context, Bundle bundle){
		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public static void startSelectContactActivityByType(Context context, int type,ArrayList<String> checkedArrayList,String title){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_TITLE_NAME, title);
		context.startActivity(intent);
	}

	public static void startSelectContactActivityByType(Context context, int type,ArrayList<String> checkedArrayList,String title,int allowMaxNum){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_TITLE_NAME, title);
		intent.putExtra(INTENT_MAX_NUM,allowMaxNum);
		context.startActivity(intent);
	}

	/**
	 * Stores canslectSelf under INTENT_SELF_NOT_SELECTED exactly as passed, without inverting it.
	 */
	public static void startSelectContactActivityByType(Context context, int type,ArrayList<String> checkedArrayList,String title,int allowMaxNum,boolean canslectSelf){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_TITLE_NAME, title);
		intent.putExtra(INTENT_MAX_NUM,allowMaxNum);
		intent.putExtra(INTENT_SELF_NOT_SELECTED,canslectSelf);
		context.startActivity(intent);
	}


	/**
	 * Uses type as the request code, so the caller's onActivityResult sees the same value; with a
	 * negative type, Activity delivers no result.
	 */
	public static void startSelectContactActivityByAddMailForResult(Activity context,int type,ArrayList<String> checkedArrayList,String title, ISelector.PriorShow priorShow){
		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_TITLE_NAME, title);
		intent.putExtra(INTENT_PRIOR_SHOW,priorShow);
		context.startActivityForResult(intent,type);
	}

	public static void startSelectContactActivityByType(Context context, int type,ArrayList<String> checkedArrayList){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		context.startActivity(intent);
	}
	/**
	 * Behaves like the three-argument form plus the self flag; it takes an Activity but still
	 * launches without asking for a result.
	 */
	public static void startSelectContactActivityByType(Activity context, int type,ArrayList<String> checkedArrayList,boolean canslectSelf){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_SELF_NOT_SELECTED,canslectSelf);
		context.startActivity(intent);
	}
	/**
	 * Preselects both contacts and groups, enables editing, and sets the self flag and
	 * ISDEFAULTSELECT to true, then launches for a result keyed by type.
	 */
	public static void startSelectActivityWithContactAndGroup(Activity context, int type, ArrayList<String> checkedArrayList, ArrayList<GroupEQ> groupEQList,String title){

		Intent intent = new Intent(context, SelectContactActivity.class);
		intent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		intent.putExtra(ISDEFAULTSELECT, true);
		intent.putExtra(SELECTED_UID_LIST, checkedArrayList);
		intent.putExtra(INTENT_CAN_EDIT, true);
		intent.putExtra(SELECTED_GROUP_LIST, groupEQList);
		intent.putExtra(INTENT_SELF_NOT_SELECTED,true);
		context.startActivityForResult(intent,type);
	}

	/**
	 * Sends the full uid list under ALL_UID_LIST and the preselected subset under
	 * SELECTED_UID_LIST, forwards canEdit, and always sets ISDEFAULTSELECT to true.
	 */
	public static void startSelectContactActivityByList(Context context,int type,ArrayList<String> allcontactItems,ArrayList<String> selectItems,String title,boolean canEdit){

		Intent goContactIntent = new Intent(context, SelectContactActivity.class);
		goContactIntent.putExtra(INTENT_REQUEST_FROM_KEY,type);
		goContactIntent.putExtra(ALL_UID_LIST, allcontactItems);
		goContactIntent.putExtra(SELECTED_UID_LIST, selectItems);
		goContactIntent.putExtra(INTENT_TITLE_NAME, title);
		goContactIntent.putExtra(INTENT_CAN_EDIT, canEdit);
		goContactIntent.putExtra(ISDEFAULTSELECT, true);
		context.startActivity(goContactIntent);
	}
}
