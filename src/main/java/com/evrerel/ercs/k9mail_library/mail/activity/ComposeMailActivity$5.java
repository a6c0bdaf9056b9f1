/*
 * Click listener that finishes the activity only when access$100 returns false. When it returns
 * true, the activity stays open.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

class ComposeMailActivity$5
  implements View.OnClickListener
{
  final ComposeMailActivity activity;

  ComposeMailActivity$5(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (!ComposeMailActivity.access$100(activity)) {
      activity.finish();
    }
  }
}
