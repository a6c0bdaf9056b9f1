/*
 * Focus listener for the field read through access$700. On focus gain it calls access$300. On
 * focus loss the trimmed text, if not empty, goes to access$600 as both first and second argument
 * with the number 2, and then the field is cleared and loses focus.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.text.TextUtils;
import android.view.View;

class ComposeMailActivity$9 implements View.OnFocusChangeListener {
  final ComposeMailActivity activity;

  ComposeMailActivity$9(ComposeMailActivity activity) {
    this.activity = activity;
  }

  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      String input = ComposeMailActivity.access$700(activity).getText().toString().trim();
      if (!TextUtils.isEmpty(input)) {
        if (!ComposeMailActivity.access$800(activity).containsKey(input)) {
          ComposeMailActivity.access$600(activity, input, input, 2);
        }
        ComposeMailActivity.access$700(activity).setText("");
        ComposeMailActivity.access$700(activity).clearFocus();
      }
    } else {
      ComposeMailActivity.access$300(activity);
    }
  }
}
