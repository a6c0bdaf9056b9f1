/*
 * Runnable that passes an already gathered userIds list straight to the listener's
 * onGetContactUserIdsFinish. It does not do the per-address contact lookup that $17 runs before it
 * reports.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.util.ArrayList;

class ComposeMailActivity$18
  implements Runnable
{
  final ComposeMailActivity activity;
  final ComposeMailActivity.MailToContactListener listener;
  final ArrayList userIds;

  ComposeMailActivity$18(ComposeMailActivity activity, ComposeMailActivity.MailToContactListener listener, ArrayList userIds) {
    this.activity = activity;
    this.listener = listener;
    this.userIds = userIds;
  }
  
  public void run()
  {
    listener.onGetContactUserIdsFinish(userIds);
  }
}
