/*
 * Toolbar menu listener for the compose screen. A click on action_compose_send records a SEND_MAIL
 * event with MobStatAgent and a Write_Mail event with MobclickAgent, then calls access$200. Every
 * other item is ignored.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.cmcc.littlec.proto.common.Events;
import com.evrerel.ercs.k9mail_library.R;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.umeng.analytics.MobclickAgent;

class ComposeMailActivity$6
  implements Toolbar.OnMenuItemClickListener
{
  final ComposeMailActivity activity;

  ComposeMailActivity$6(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public boolean onMenuItemClick(MenuItem item)
  {
    if (item.getItemId() == R.id.action_compose_send)
    {
      MobStatAgent.onEvent(Events.EEventType.SEND_MAIL);
      MobclickAgent.onEvent(activity, "Write_Mail");
      ComposeMailActivity.access$200(activity);
    }
    // The listener returns false for every item, send included, so the Toolbar is told the click
    // was not consumed.
    return false;
  }
}
