/*
 * Flattens contacts into the rows of a sectioned list: optional fixed header rows, then titled
 * blocks from extraData, then the main contacts with a section row inserted whenever their index
 * key changes.
 */
package com.evrerel.ercs.base.selector.util;

import android.text.TextUtils;

import com.evrerel.ercs.tech.db.ListItem;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.util.data.PinYinUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListItemUtil {

	/**
	 * Sentinel uid that marks an add-contact entry; such an entry gets the '+' section instead of
	 * a letter.
	 */
	public static final Long ADDCONATCT = -10000L;

	public static List<ListItem> buildDataList(List<Contact> mDatas, HashMap<String,List<Contact>> extraData,boolean showCompany,boolean showGroup){
		List<ListItem> result = new ArrayList<ListItem>();
		if (showCompany){
			ListItem temp = new ListItem(2);
			result.add(temp);
		}
		if (showGroup ){
			ListItem temp = new ListItem(3);
			result.add(temp);
		}
		result = buildDataList(mDatas, extraData, result);
		return result;
	}
	private static List<ListItem> buildDataList(List<Contact> mDatas,HashMap<String,List<Contact>> extraData,List<ListItem> result){
		if (result == null){
			result = new ArrayList<ListItem>();
		}
		// HashMap iteration order is unspecified, so the order of these titled blocks can vary; an
		// entry with an empty title or an empty list is skipped entirely.
		if (extraData != null){
			Iterator<Map.Entry<String, List<Contact>>> iter = extraData.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<Contact>> entry = iter.next();
				String title = entry.getKey();
				List<Contact> list = entry.getValue();
				if (list != null && list.size()>0 && !TextUtils.isEmpty(title)){
					ListItem temp = new ListItem(title);
					result.add(temp);
					for (int i = 0; i < list.size(); i++) {
						ListItem item = new ListItem(list.get(i));
						result.add(item);
					}
				}
			}
		}

		// A header is added only when the key differs from the previous row's key, so mDatas must
		// already be sorted by key; for example, keys A, B, A yield three headers.
		if (mDatas != null && mDatas.size()>0){
			String section = "";
			for (int i = 0; i < mDatas.size() ; i++) {
				if(ADDCONATCT.equals(mDatas.get(i).getUid())){
					String temp = "+";
					if (!temp.equals(section)){
						section = temp;
						result.add(new ListItem(section));
					}
				}else{
					String pingyin = mDatas.get(i).getPinyin();
					String fc;
					// Without pinyin, the key comes from the uppercased first letter of the name,
					// or '#' for an empty name, and is then passed through
					// PinYinUtility.getSorkKey.
					if (TextUtils.isEmpty(pingyin)){
						String name = mDatas.get(i).getName();
						char fatChar = TextUtils.isEmpty(name)? '#' : name.toUpperCase().charAt(0);
						fc = String.valueOf(fatChar);
						fc = PinYinUtility.getSorkKey(fc);
					}else{
						fc = String.valueOf(pingyin.charAt(0));
					}

					// If fc is empty, no header is added and the contact joins the previous
					// section; non-letters such as '1' fold into '#', and pinyin 'zhang' gives
					// 'Z'.
					if(fc.length() > 0){
						String temp = isLetter(fc.toUpperCase().charAt(0))? (fc.toUpperCase()) : "#";
						if (!temp.equals(section)){
							section = temp;
							result.add(new ListItem(section));
						}
					}
				}
				result.add(new ListItem(mDatas.get(i)));
			}
		}
		return result;
	}
	private static boolean isLetter(int ch){
		return (ch >= 65 && ch <= 90) || (ch >= 97 && ch <= 122) ;
	}
}
