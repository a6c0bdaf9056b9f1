/*
 * Drives the report detail screen. It loads one report and its message list from ReportNetService,
 * converts protobuf messages into local WorkReportMsgBean objects with ReportMsgTranslator, and
 * sends text, image and audio messages. Every operation does its work in an RxJava Observable on
 * the io scheduler and delivers the result to detailView on the Android main thread. Sending
 * builds a local bean with a fresh local id. For an image or audio message, it then uploads the
 * file, swaps the bean's content for the returned download URL and sends the message. clearView
 * nulls detailView so later results are dropped, although subscriptions are not disposed.
 */
package com.evrerel.ercs.biz.workreport.presenter.detailPager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;
import com.evrerel.ercs.biz.workreport.manager.ReportBuilderImpl;
import com.evrerel.ercs.biz.workreport.manager.ReportMsgTranslator;
import com.evrerel.ercs.biz.workreport.manager.ReportNetService;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.http.listener.ProgressListener;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.tech.net.temphttp.UploadFileAsync;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.tech.util.image.BitmapUtil;
import com.evrerel.ercs.tech.util.image.luban.Luban;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ReportDetailPagerPresenter {
    private static final String TAG = "ReportDetailPagerPresenter";
    /**
     * clearView sets this to null, and every observer checks it before calling back, so results
     * that arrive after clearView are ignored.
     */
    private ReportDetailPagerView detailView;
    /**
     * Used by getDetailData and getMsgList, while the send methods take their own reportId
     * instead.
     */
    private long workreportId;

    public ReportDetailPagerPresenter(ReportDetailPagerView detailView, long workreportId) {
        this.detailView = detailView;
        this.workreportId = workreportId;
    }

    /**
     * 获取简报详细
     */
    public void getDetailData() {
        Observable.create(new ObservableOnSubscribe<Workreport.WorkreportAction>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Workreport.WorkreportAction> e) throws Exception {
                // An LCException thrown here leaves subscribe, and Observable.create routes it to
                // onError. A server error and a null result therefore both end in getDataFail.
                Workreport.WorkreportAction workreportAction = ReportNetService.queryReportDetail(workreportId);
                if (workreportAction != null) {
                    e.onNext(workreportAction);
                    e.onComplete();
                }else {
                    e.onError(new Throwable("数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Workreport.WorkreportAction>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Workreport.WorkreportAction workreportAction) {
                        MyLogger.getLogger(TAG).e("getDetailData success: " + JSON.toJSONString(workreportAction));
                        if (detailView != null) {
                            detailView.getDataSuccess(workreportAction);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MyLogger.getLogger(TAG).e("getDetailData fail:" + e.getMessage());
                        if (detailView != null) {
                            // The view gets only a fixed message, and the Throwable's own message
                            // is only logged.
                            detailView.getDataFail("详情获取失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取消息列表
     */
    public void getMsgList() {
        Observable.create(new ObservableOnSubscribe<List<WorkReportMsgBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<WorkReportMsgBean>> e) throws Exception {
                // Passes 0 as guid. A null list, which ReportNetService returns when the payload
                // fails to parse, becomes an error. An empty list is still delivered through
                // refreshMsgListSuccess.
                List<Workreport.WorkreportMsg> list = ReportNetService.queryReportDetailMsgList(workreportId, 0);
                if (list != null) {
                    List<WorkReportMsgBean> reportMsgBeanList = ReportMsgTranslator.newMsgListToLocalBeanList(list);
                    e.onNext(reportMsgBeanList);
                    e.onComplete();
                }else {
                    e.onError(new Throwable("数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WorkReportMsgBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<WorkReportMsgBean> workReportMsgBeen) {
                        MyLogger.getLogger(TAG).e("getMsgList success: " + JSON.toJSONString(workReportMsgBeen));
                        if (detailView != null) {
                            detailView.refreshMsgListSuccess(workReportMsgBeen);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MyLogger.getLogger(TAG).e("getMsgList fail:" + e.getMessage());
                        if (detailView != null) {
                            detailView.getDataFail("获取消息列表");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 将新消息列表转换成本地消息bean并刷新
     */
    public void translateMsgToLocalBean(final List<Workreport.WorkreportMsg> workreportMsgList) {
        // No network call is made here, only translation off the main thread. There is no null
        // check on workreportMsgList, so anything the translator throws goes to onError.
        Observable.create(new ObservableOnSubscribe<List<WorkReportMsgBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<WorkReportMsgBean>> e) throws Exception {
                List<WorkReportMsgBean> reportMsgBeanList = ReportMsgTranslator.newMsgListToLocalBeanList(workreportMsgList);
                e.onNext(reportMsgBeanList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WorkReportMsgBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<WorkReportMsgBean> workReportMsgBeen) {
                        if (detailView != null) {
                            MyLogger.getLogger(TAG).e("translateMsgToLocalBean success: " + JSON.toJSONString(workReportMsgBeen));
                            detailView.refreshMsgListSuccess(workReportMsgBeen);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MyLogger.getLogger(TAG).e("translateMsgToLocalBean fail:" + e.getMessage());
                        if (detailView != null) {
                            detailView.getDataFail("信息转换失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送文字消息
     */
    public void sendTextMsg(long reportId, long msgId, String content){
        MyLogger.getLogger(TAG).d("sendTextMsg");
        // Null or empty content sends nothing, so no local bean is made and the view gets no
        // callback.
        if (!TextUtils.isEmpty(content)) {
            sendMsg(reportId, msgId, content, 0, "", 0);
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImgMsg(long reportId, long msgId, String filePath){
        if (!TextUtils.isEmpty(filePath)) {
            // msgId 0 marks a new image, whose size is read and turned into a query: a 640 by 480
            // image gives w=640&h=480. A nonzero msgId adds no query, and sendMsg keeps any query
            // already in filePath.
            if (msgId == 0) {
                int[] localParmas = BitmapUtil.getImgRectHandle(filePath);
                String imgParmas = "w=" + localParmas[0] + "&h=" + localParmas[1];
                sendMsg(reportId, msgId, filePath, 2, imgParmas, 0);
            }else {
                sendMsg(reportId, msgId, filePath, 2, "", 0);
            }
        }
    }

    /**
     * 发送语音消息
     */
    public void sendAudioMsg(long reportId, long msgId, String filePath, int timelong){
        if (!TextUtils.isEmpty(filePath)) {
            // timelong is passed through, and sendMsg stores it on the bean only for type 1.
            sendMsg(reportId, msgId, filePath, 1, "", timelong);
        }
    }

    /**
     * type is 0 for text, 1 for audio and 2 for image, as the three public senders pass it. uri is
     * the query appended to a file path, and timelong is used only for audio.
     */
    private void sendMsg(long reportId, long msgId, String content, int type, String uri, final int timelong) {
        // Goes ahead when content is non-empty or msgId is nonzero. The passed msgId is not
        // stored, because the bean gets the fresh local id below as both its msgId and its
        // packetId.
        if (!TextUtils.isEmpty(content) || msgId != 0) {
            MyLogger.getLogger(TAG).d("sendMsg id:" + reportId + "   content:" + content + "   category:" + type);
            final long uniqueId = ReportMsgTranslator.getLocalDynamicId();
            WorkReportMsgBean workReportMsgTemp = new WorkReportMsgBean(reportId, type);
            workReportMsgTemp.setMsgId(uniqueId);
            if (type == 0) {
                workReportMsgTemp.setContent(content);
            }else {
                String finalContent;
                // indexOf greater than 0 keeps content that already carries a query. Otherwise '?'
                // and uri are appended even when uri is empty: /sdcard/a.jpg with w=640&h=480
                // becomes /sdcard/a.jpg?w=640&h=480, and an audio path p becomes p?.
                if (content.indexOf("?") > 0) {
                    finalContent = content;
                }else {
                    finalContent = content + "?" + uri;
                }
                // localFile and content start out equal. Content is later replaced with the
                // download URL, while localFile keeps the path with its query.
                workReportMsgTemp.setLocalFile(finalContent);
                workReportMsgTemp.setContent(finalContent);
                workReportMsgTemp.setProgress(0);
                if (type == 1) {
                    workReportMsgTemp.setTimeLong(timelong);
                }
            }
            workReportMsgTemp.setReportId(reportId);
            workReportMsgTemp.setTimeOfCreate(System.currentTimeMillis());
            workReportMsgTemp.setUserId(ReportBuilderImpl.getUserId());
            workReportMsgTemp.setCorpId(ReportBuilderImpl.getCorpId());
            workReportMsgTemp.setPacketId(uniqueId);
            final WorkReportMsgBean finalMsgBean = workReportMsgTemp;
            Observable.create(new ObservableOnSubscribe<WorkReportMsgBean>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<WorkReportMsgBean> e) throws Exception {
                    // Connectivity is checked on the io thread before any upload, so an offline
                    // send goes straight to sendMsgFail with the network message.
                    if (!NetUtils.isConnected(MediatorHelper.getModuleApi(IMain.class).getApplication())) {
                        e.onError(new Throwable("网络连接失败，请检查网络设置"));
                    } else {
                        if (finalMsgBean != null) {
                            if (type == 0) {
                                Workreport.WorkreportMsg workreportMsg = ReportMsgTranslator.localMsgToNetMsg(finalMsgBean);
                                MyLogger.getLogger(TAG).d("sendMsg WorkreportMsg:" + JSON.toJSONString(workreportMsg));
                                try {
                                    // Text goes straight to sendReportMsg. Any exception,
                                    // including an LCException from a non-OK ret, is replaced by a
                                    // generic send-failure error.
                                    ReportNetService.sendReportMsg(workreportMsg);
                                    e.onNext(finalMsgBean);
                                    e.onComplete();
                                } catch (Exception e1) {
                                    e.onError(new Throwable("发送消息失败"));
                                }
                            }else {
                                // The '?' index is found in content but applied to localFile. Both
                                // hold the same string at this point, so cutting there leaves the
                                // bare path: /sdcard/a.jpg?w=640&h=480 gives /sdcard/a.jpg.
                                int index = finalMsgBean.getContent().indexOf("?");
                                String localFileString;
                                if (index < 0) {
                                    localFileString = finalMsgBean.getLocalFile();
                                }else {
                                    localFileString = finalMsgBean.getLocalFile().substring(0, index);
                                }
                                File uploadfile = new File(localFileString);
                                int fileType = 35;
                                // Images (type 2) are compressed with Luban into the image-loader
                                // cache directory. If compression returns null or an empty list,
                                // the original file is uploaded. fileType starts at 35 and becomes
                                // 34 for images.
                                if (finalMsgBean.getMsgType() == 2) {
                                    fileType = 34;
                                    List<File> compressFiles = Luban.with(MediatorHelper.getModuleApi(IMain.class).getApplication())
                                            .setTargetDir(getSaveImgPath())
                                            .load(uploadfile)
                                            .get();
                                    if (compressFiles != null && !compressFiles.isEmpty()) {
                                        uploadfile = compressFiles.get(0);
                                    }
                                }

                                //开始上传
                                ProgressListener progressListener = new ProgressListener() {
                                    @Override
                                    public void onSuccess(Response response) {

                                    }

                                    @Override
                                    public void update(int progress, boolean done) {
                                        MyLogger.getLogger(TAG).d("ProgressListener update:" + progress);
                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                };
                                // post returns a ResponseHandler, and its status code and body are
                                // read straight after. The listener only logs progress.
                                UploadFileAsync.ResponseHandler response = UploadFileAsync.post("/file/rest/uploadservices/uploadfile", uploadfile, fileType, progressListener);
                                MyLogger.getLogger(TAG).d("ReportDetailPagerPresenter::sendMsg::UploadFileAsync->imageCompress file size: " + uploadfile.length() + " , statusCode=" + response.statusCode + " || responseString=" + response.responseString);

                                // The integer division accepts any 2xx code: 201 / 100 is 2, while
                                // 302 / 100 is 3 and takes the upload-failure branch.
                                if (response.statusCode / 100 == 2) {// 成功
                                    try {
                                        JSONObject fileObj = JSON.parseObject(response.responseString);
                                        String relativeUrl;
                                        // real_link is preferred over original_link. Only a link
                                        // starting with "http:" or "https:" is used as it is, and any other
                                        // link is prefixed with the app file server.
                                        if (fileObj.containsKey("real_link")) {
                                            relativeUrl = fileObj.getString("real_link");
                                        } else {
                                            relativeUrl = fileObj.getString("original_link");
                                        }
                                        String downloadUrl = (relativeUrl.startsWith("http:") || relativeUrl.startsWith("https:")) ? relativeUrl : HttpEqClient.getHttpAppFileServer() + relativeUrl;
                                        // From here the bean's content is the download URL.
                                        // localMsgToNetMsg sends that URL, and the view receives
                                        // this same updated bean.
                                        finalMsgBean.setContent(downloadUrl);
                                        Workreport.WorkreportMsg workreportMsg = ReportMsgTranslator.localMsgToNetMsg(finalMsgBean);
                                        MyLogger.getLogger(TAG).d("sendMsg WorkreportMsg:" + JSON.toJSONString(workreportMsg));
                                        ReportNetService.sendReportMsg(workreportMsg);
                                        e.onNext(finalMsgBean);
                                        e.onComplete();
                                    } catch (Exception ex) {
                                        // Any exception in this block is logged as a non-JSON body
                                        // and reported as a send failure. This includes a body
                                        // with neither link key, which leaves relativeUrl null,
                                        // and an LCException from sendReportMsg.
                                        MyLogger.getLogger(TAG).d("ReportDetailPagerPresenter::UploadFileAsync, success back [" + response.responseString + "]is not JSON");
                                        e.onError(new Throwable("消息发送失败"));
                                    }
                                }else {
                                    MyLogger.getLogger(TAG).d("ReportDetailPagerPresenter::UploadFileAsync, fail: code error" + response.statusCode);
                                    e.onError(new Throwable("消息发送失败，文件上传失败"));
                                }
                            }
                        }else {
                            e.onError(new Throwable("消息体为空"));
                        }
                        e.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WorkReportMsgBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull WorkReportMsgBean reportMsgBean) {
                            if (detailView != null) {
                                // The view receives the bean object built above, with its local
                                // id, now holding the download URL for file messages.
                                detailView.sendMgsSuccess(reportMsgBean);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            MyLogger.getLogger(TAG).e("sendMsg fail:" + e.getMessage());
                            if (detailView != null) {
                                // The bean is passed back together with the Throwable's message,
                                // which is one of the messages set in subscribe.
                                detailView.sendMsgFail(finalMsgBean, e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Work already running is not cancelled; this only stops its results from reaching the view.
     */
    public void clearView() {
        detailView = null;
    }

    private String getSaveImgPath() {
        String dirPath = (ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + File.separator);
        File file = new File(dirPath);
        // mkdirs returns false when the directory already exists as well as when creating it
        // fails. Either way the same path is returned.
        if (file.mkdirs()) {//文件夹创建成功
        }
        return dirPath;
    }
}
