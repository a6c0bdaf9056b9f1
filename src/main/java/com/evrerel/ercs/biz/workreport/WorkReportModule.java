/*
 * Declares the "workreport" module for the activity router library.
 */
package com.evrerel.ercs.biz.workreport;

import com.github.mzule.activityrouter.annotation.Module;

@Module(value = "workreport")
public class WorkReportModule {
}
