/*
 * Runnable that signals that a user-id lookup has begun by calling onGetUserIdsStart on the held
 * listener. The listeners in $1 and $2 respond by showing a loading message.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

class ComposeMailActivity$16
  implements Runnable
{
  final ComposeMailActivity activity;
  final ComposeMailActivity.MailToContactListener listener;

  ComposeMailActivity$16(ComposeMailActivity activity, ComposeMailActivity.MailToContactListener listener) {
    this.activity = activity;
    this.listener = listener;
  }
  
  public void run()
  {
    listener.onGetUserIdsStart();
  }
}
