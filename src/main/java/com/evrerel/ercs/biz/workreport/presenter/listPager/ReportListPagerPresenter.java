/*
 * Loads report actions over the network and hands the results to a ReportListPagerView on the
 * Android main thread. Each call builds a one-shot RxJava Observable that runs a blocking
 * ReportNetService query on the io scheduler, turns a null result into an error, and observes on
 * the main thread. The view reference is the only shared state: clearView nulls it, and each view
 * callback checks for null, so results that arrive after it are dropped. A successful detail load
 * is only logged; only its failure reaches the view.
 */
package com.evrerel.ercs.biz.workreport.presenter.listPager;

import com.alibaba.fastjson.JSON;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.manager.ReportNetService;
import com.evrerel.ercs.tech.log.MyLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportListPagerPresenter   {

    private static final String TAG = "ReportListPagerPresenter";
    private ReportListPagerView listView;
    /**
     * Passed unchanged to queryReportList on every refresh, so one presenter always queries the
     * same list type.
     */
    private int requsetType;

    public ReportListPagerPresenter(ReportListPagerView listView, int requsetType) {
        this.listView = listView;
        this.requsetType = requsetType;
    }

    /**
     * A null list from the service becomes an error and ends in getDataFail, while a non-null
     * empty list is still a success and reaches getDataSuccess with size 0.
     */
    public void refreshData() {
        Observable.create(new ObservableOnSubscribe<List<Workreport.WorkreportAction>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Workreport.WorkreportAction>> e) throws Exception {
                // This runs on an io thread because of subscribeOn below, so the blocking network
                // query does not hold the main thread.
                List<Workreport.WorkreportAction> workreportActions = ReportNetService.queryReportList(requsetType);
                if(workreportActions != null) {
                    e.onNext(workreportActions);
                    e.onComplete();
                }else {
                    Throwable throwable = new Throwable("list为空");
                    e.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Workreport.WorkreportAction>>() {
            // The Disposable is not kept, so clearView stops delivery to the view but does not
            // stop a query already running.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<Workreport.WorkreportAction> workreportActions) {

                MyLogger.getLogger(TAG).e("refreshData success: size:" + workreportActions.size());
                // The view may have been cleared by clearView while the query ran, so it is
                // checked here on the main thread before use.
                if(listView != null) {
                    listView.getDataSuccess(workreportActions);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                MyLogger.getLogger(TAG).e("refreshData fail:" + e.getMessage());
                if(listView != null) {
                    // The view gets a fixed description; the exception message only goes to the
                    // log.
                    listView.getDataFail("列表获取失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches one report by id on the same io-to-main-thread path as refreshData; a null report
     * becomes an error.
     */
    public void getDetailData(final long workreportId ) {
        Observable.create(new ObservableOnSubscribe<Workreport.WorkreportAction>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Workreport.WorkreportAction> e) throws Exception {
                Workreport.WorkreportAction workreportAction = ReportNetService.queryReportDetail(workreportId);
                if(workreportAction != null) {
                    e.onNext(workreportAction);
                    e.onComplete();
                }else {
                    Throwable throwable = new Throwable("数据为空");
                    e.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Workreport.WorkreportAction>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Workreport.WorkreportAction workreportAction) {

                // The fetched report is only logged as JSON and nothing is passed to the view.
                MyLogger.getLogger(TAG).e("getDetailData success: " + JSON.toJSONString(workreportAction));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                MyLogger.getLogger(TAG).e("getDetailData fail:" + e.getMessage());
                if(listView != null) {
                    // Detail failures use the same getDataFail as list failures, so the view tells
                    // them apart only by the description text.
                    listView.getDataFail("详情获取失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Detaches the view so later results are ignored; call it when the view goes away.
     */
    public void clearView() {
        listView = null;
    }
}
