/*
 * Runnable that hands the enclosing task's collected userIds to that task's listener through
 * onGetContactUserIdsFinish. $17 posts it to the UI thread.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

class ComposeMailActivity$17$1
  implements Runnable
{
  final ComposeMailActivity$17 task;

  ComposeMailActivity$17$1(ComposeMailActivity$17 task) {
    this.task = task;
  }
  
  public void run()
  {
    task.listener.onGetContactUserIdsFinish(task.userIds);
  }
}
