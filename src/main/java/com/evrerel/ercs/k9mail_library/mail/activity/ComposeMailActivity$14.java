/*
 * Click listener that closes the compose screen by calling finish directly, with none of the
 * access$100 check done in $5.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

class ComposeMailActivity$14
  implements View.OnClickListener
{
  final ComposeMailActivity activity;

  ComposeMailActivity$14(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.finish();
  }
}
