/*
 * WebView client that returns true from shouldOverrideUrlLoading for every URL, so the WebView
 * itself never loads a link that is clicked.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ComposeMailActivity$4
  extends WebViewClient
{
  final ComposeMailActivity activity;

  ComposeMailActivity$4(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return true;
  }
}
