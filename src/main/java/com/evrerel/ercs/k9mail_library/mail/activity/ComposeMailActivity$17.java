/*
 * Background lookup that turns the addresses used as keys of a map into contact user ids, ignoring
 * the map's values. Each key is looked up through ContactDaoHelper, and each match appends its uid
 * as a string to the shared userIds list. After the loop, a $17$1 runnable posted to the UI thread
 * passes the whole list to the listener.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.dbhelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ComposeMailActivity$17
  implements Runnable
{
  final ComposeMailActivity activity;
  final HashMap map;
  final ArrayList userIds;
  final ComposeMailActivity.MailToContactListener listener;

  ComposeMailActivity$17(ComposeMailActivity activity, HashMap map, ArrayList userIds, ComposeMailActivity.MailToContactListener listener) {
    this.activity = activity;
    this.map = map;
    this.userIds = userIds;
    this.listener = listener;
  }
  
  public void run()
  {
    Iterator iterator = map.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String address = (String)entry.getKey();
      Contact contact = ContactDaoHelper.getContactByMail(address);
      // Addresses with no stored contact are skipped, so the list can be shorter than the map, and
      // an empty map gives an empty list. Two addresses of one contact add its uid twice.
      if (contact != null) {
        userIds.add("" + contact.getUid());
      }
    }
    // The finish callback is posted only after every key has been checked, so the listener
    // receives the complete list.
    ThreadUtil.runInUIThread(new ComposeMailActivity$17$1(this));
  }
}
