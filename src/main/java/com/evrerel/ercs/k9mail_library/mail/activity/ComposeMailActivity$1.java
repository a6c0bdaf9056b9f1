/*
 * Listener that shows a loading message while contact user ids are fetched. When the fetch ends it
 * hides the message and opens the ISelector contact picker with those ids and request code 108,
 * after registering the activity as the selector's callback.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;

import java.util.ArrayList;

class ComposeMailActivity$1 implements ComposeMailActivity.MailToContactListener {
  final ComposeMailActivity activity;

  ComposeMailActivity$1(ComposeMailActivity activity) {
    this.activity = activity;
  }
  
  public void onGetContactUserIdsFinish(ArrayList<String> userIds)
  {
    activity.dismissLoading();
    ISelector selector = MediatorHelper.getModuleApi(ISelector.class);
    // The callback is set before the picker starts, so the selector already holds the activity
    // when it is launched.
    selector.setCallback(activity);
    selector.startSelectContactActivityByAddMailForResult(activity, 108, userIds, "添加收件人", ISelector.PriorShow.MAIL_PRIOR);
  }
  
  public void onGetUserIdsStart()
  {
    activity.showLoading("正在获取...");
  }
}
