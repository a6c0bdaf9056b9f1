/*
 * Declares the tip, show-loading and dismiss-loading callbacks for a report view.
 */
package com.evrerel.ercs.biz.workreport.presenter;

public interface BaseReportView {
    void showTip(String tip);

    void showViewLoading(String message);

    void onDimissLoading();
}
