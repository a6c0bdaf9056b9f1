/*
 * Focus listener that calls access$300 on the activity each time the watched view gains focus.
 * Losing focus does nothing.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

class ComposeMailActivity$11 implements View.OnFocusChangeListener {
  final ComposeMailActivity activity;

  ComposeMailActivity$11(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      ComposeMailActivity.access$300(activity);
    }
  }
}
