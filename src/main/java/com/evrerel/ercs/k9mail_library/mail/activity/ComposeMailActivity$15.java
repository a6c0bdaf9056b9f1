/*
 * Click listener that forwards every click to access$2900 on the activity, whichever view was
 * clicked.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

class ComposeMailActivity$15
  implements View.OnClickListener
{
  final ComposeMailActivity activity;

  ComposeMailActivity$15(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    ComposeMailActivity.access$2900(activity);
  }
}
