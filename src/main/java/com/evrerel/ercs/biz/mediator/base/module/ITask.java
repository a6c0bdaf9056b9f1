package com.evrerel.ercs.biz.mediator.base.module;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/** The task module: a task made from a mail. */
public interface ITask extends BaseModuleApi {
    /** mailJson: UID, TITLE, HTMLCONTENT, ABSINFO, SENDER, TIME; attachJson: [{contentId, filename, filepath}]. */
    void startFromMailActivity(String mailJson, String attachJson);
}
