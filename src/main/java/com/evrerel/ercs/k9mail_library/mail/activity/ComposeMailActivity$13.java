/*
 * Runnable that resolves a Uri to a file path. If that File is not yet in the activity's
 * access$2600 list, it adds it there, passes the Uri to access$2700 and adds the File to
 * access$2800.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.net.Uri;

import com.evrerel.ercs.tech.util.app.UriToPathUtil;

import java.io.File;

class ComposeMailActivity$13
  implements Runnable
{
  final ComposeMailActivity activity;
  final Uri uri;

  ComposeMailActivity$13(ComposeMailActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }
  
  public void run()
  {
    File attachmentFile = new File(UriToPathUtil.getPath(activity, uri));
    // File.equals compares path names, so picking the same file twice changes nothing on the
    // second pick.
    if (!ComposeMailActivity.access$2600(activity).contains(attachmentFile))
    {
      ComposeMailActivity.access$2600(activity).add(attachmentFile);
      ComposeMailActivity.access$2700(activity, uri);
      ComposeMailActivity.access$2800(activity).add(attachmentFile);
    }
  }
}
