/*
 * Focus listener for the field read through access$400. On focus gain it calls access$300. On
 * focus loss the trimmed text, if not empty, goes to access$600 as both first and second argument
 * with the number 1, and then the field is cleared and loses focus.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.text.TextUtils;
import android.view.View;

class ComposeMailActivity$8
  implements View.OnFocusChangeListener
{
  final ComposeMailActivity activity;

  ComposeMailActivity$8(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      String input = ComposeMailActivity.access$400(activity).getText().toString().trim();
      if (!TextUtils.isEmpty(input)) {
        if (!ComposeMailActivity.access$500(activity).containsKey(input)) {
          ComposeMailActivity.access$600(activity, input, input, 1);
        }
        ComposeMailActivity.access$400(activity).setText("");
        ComposeMailActivity.access$400(activity).clearFocus();
      }
    } else {
      ComposeMailActivity.access$300(activity);
    }
  }
}
