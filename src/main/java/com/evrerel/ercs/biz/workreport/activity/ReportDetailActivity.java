/*
 * Shows one work report (title, author avatar, text, time, pictures, location, attachment count)
 * with its message thread, and lets the user post text, voice or image messages to it. It is
 * opened through one of two static launchers. In BY_ID mode the detail panel stays hidden until
 * the presenter's getDetailData result reaches getDataSuccess. In BY_DATA mode a
 * protobuf-serialized report is drawn at once and then fetched again. mActoin holds the current
 * report and is shared by the renderers, the send callbacks and the click handlers, so sends do
 * nothing while it or pagerPresenter is null; the presenter answers through the
 * ReportDetailPagerView callbacks.
 */
package com.evrerel.ercs.biz.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.base.chatinput.event.RecordEvent;
import com.evrerel.ercs.base.chatinput.widget.DynamicSendView;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.mediator.base.module.IImage;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.adapter.ReportDetailMsgAdapter;
import com.evrerel.ercs.biz.workreport.adapter.ReportImgWithRemoveAdapter;
import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;
import com.evrerel.ercs.biz.workreport.event.WorkReportMsgChangeEvent;
import com.evrerel.ercs.biz.workreport.presenter.detailPager.ReportDetailPagerPresenter;
import com.evrerel.ercs.biz.workreport.presenter.detailPager.ReportDetailPagerView;
import com.evrerel.ercs.biz.workreport.view.ClickMoreTextView;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.util.image.ImageUtils;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDetailActivity extends BaseEventActivity implements View.OnClickListener, ReportDetailPagerView {

    private static final String TAG = "ReportDetailActivity";

    /**
     * Values for the jump-type extra; initData skips everything when the extra is absent (read as
     * 0), leaving the panel as laid out with no presenter, and hides the panel for any other
     * unknown value.
     */
    public static final int BY_ID = 1;
    public static final int BY_DATA = 2;

    /**
     * Kept private so only the two static launchers below decide the jump type.
     */
    private static final String TAG_JUMPTYPE  = "jump_type";     //跳转方式;
    public static final String TAG_ID = "detail_id";   //Id, 跳转方式为BY_ID
    public static final String TAG_DATA = "detail_data";   //data数据， 跳转方式为BY_DATA

    private View parentView;
    private TextView tv_report_detail_title;
    private ImageView iv_report_detail_avatar;
    private ClickMoreTextView tv_report_detail_info;
    private TextView tv_report_detail_location;
    private TextView tv_time;
    private TextView tv_month_and_day;
    private ImageView iv_report_detail_attachment_img;
    private TextView tv_report_detail_attachment_info;

    private DynamicSendView dynamic_send_dsv;

    private RecyclerView rv_report_detail_msg;
    /**
     * Created once in initView and handed to the adapter by reference; the refresh and send
     * callbacks change it in place and then notify, so it must not be reassigned.
     */
    private List<WorkReportMsgBean> mMsgList;
    private ReportDetailMsgAdapter msgAdapter;

    private RecyclerView rv_report_detail_img;
    /**
     * Stays null until initImgsContent first sees pictures, then is reused by clearing and
     * refilling.
     */
    private List<String> picList;
    private ReportImgWithRemoveAdapter<String> imgAdapter;
    /**
     * Width in pixels used as the decode size for each picture cell in the grid adapter.
     */
    private int mImageSize;

    private NestedScrollView scroll_report_detail;

    /**
     * Created in initData and nulled in onDestroy; every caller checks it for null because delayed
     * work and UI callbacks can run after destroy.
     */
    private ReportDetailPagerPresenter pagerPresenter;

    /**
     * Current report, null until BY_DATA parsing succeeds or getDataSuccess delivers it; its
     * workreportId is the target of every send and resend.
     */
    private Workreport.WorkreportAction mActoin;

    /**
     * BY_ID mode: nothing is shown until the presenter loads the report.
     */
    public static void showDetailActivityById(Context context, long id){
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_JUMPTYPE, BY_ID);
        context.startActivity(intent);
    }
    /**
     * The action travels as protobuf bytes; with a null action no TAG_DATA is written, so initData
     * hides the panel and never creates a presenter.
     */
    public static void showDetailActivity(Context context, Workreport.WorkreportAction action){
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(TAG_JUMPTYPE, BY_DATA);
        if(action != null) {
            intent.putExtra(TAG_DATA, action.toByteArray());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);

        // Computed before initView because the grid adapter built there reads mImageSize in
        // setImg.
        mImageSize = ImageUtils.getImageItemWidth(this);

        // Order matters: initView creates both adapters, initListener attaches listeners to them,
        // and initData may render into them.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        enableKetBoardPatch(this);
    }

    /**
     * Handed to DynamicSendView in initData; new text and voice messages pass 0 as message id,
     * whereas the resend path passes the stored id.
     */
    DynamicSendView.OnDynamicSendListener onDynamicSendListener = new DynamicSendView.OnDynamicSendListener() {
        @Override
        public void onTextSend(String content, String atContactId_JSON) {
            if (pagerPresenter != null && mActoin != null) {
                showLoading("正在发送...");
                pagerPresenter.sendTextMsg(mActoin.getWorkreportId(), 0, content);
                MobclickAgent.onEvent(getApplicationContext(), "sendMessageInWorkReportDetail");
            }
        }

        @Override
        public void onVoiceSend(String audioId, int time) {
            if (pagerPresenter != null && mActoin != null) {
                showLoading("正在发送...");
                int newTime = time;
                // Voice length is capped at 60, e.g. 75 becomes 60 while 42 is sent unchanged.
                if (time > 60) {
                    newTime = 60;
                }
                pagerPresenter.sendAudioMsg(mActoin.getWorkreportId(), 0, audioId, newTime);
                MobclickAgent.onEvent(getApplicationContext(), "sendMessageInWorkReportDetail");
            }
        }

        // Opens the chooser with request code 1; onActivityResult answers it and sends only the
        // first chosen image.
        @Override
        public void onImageSelect() {
            Map<String, Object> params = new HashMap<>();
            params.put("button_text", "选择");
            params.put("back_info", "");
            params.put("check_type", 1);
            LCRouters.openForResult(ReportDetailActivity.this, "send_image_imageChooserActivity", 1, params);
        }

        // The remaining callbacks are empty; initData enables only the PIC plug on the input view.
        @Override
        public void onFileSelect() {

        }

        @Override
        public void onLocationSelect() {

        }

        @Override
        public void onJimaoSelect() {

        }

        @Override
        public void onMeetSelect() {

        }

        @Override
        public void onAtEvent() {

        }

        @Override
        public void onVoipSelect() {

        }

        @Override
        public void onLoadClouldMessage() {

        }
    };

    private void initView() {
        iv_report_detail_avatar = (ImageView) findViewById(R.id.iv_report_detail_avatar);
        tv_report_detail_title = (TextView) findViewById(R.id.tv_report_detail_title);
        tv_report_detail_info = (ClickMoreTextView) findViewById(R.id.tv_report_detail_info);
        tv_report_detail_location = (TextView) findViewById(R.id.tv_report_detail_location);
        iv_report_detail_attachment_img = (ImageView) findViewById(R.id.iv_report_detail_attachment_img);
        tv_report_detail_attachment_info = (TextView) findViewById(R.id.tv_report_detail_attachment_info);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_month_and_day = (TextView) findViewById(R.id.tv_month_and_day);

        dynamic_send_dsv = (DynamicSendView) findViewById(R.id.dynamic_send_dsv);

        rv_report_detail_msg = (RecyclerView) findViewById(R.id.rv_report_detail_msg);
        rv_report_detail_img = (RecyclerView) findViewById(R.id.rv_report_detail_img);

        scroll_report_detail = (NestedScrollView) findViewById(R.id.scroll_report_detail);
        parentView = (View) findViewById(R.id.ll_report_detail_info_parent);

        // Three-column grid with nested scrolling off, so the pictures scroll with the outer
        // NestedScrollView instead of on their own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_report_detail_img.setLayoutManager(gridLayoutManager);
        rv_report_detail_img.setHasFixedSize(true);
        rv_report_detail_img.setNestedScrollingEnabled(false);
        // picList is still null here; initImgsContent supplies the list later through setDatas.
        imgAdapter = new ReportImgWithRemoveAdapter<String>(this, picList, R.layout.image_grid_item) {
            @Override
            public void setImg(ViewHolder helper, String item, int position) {
                helper.getView(R.id.iv_image_chooser_item_image).setBackgroundResource(R.color.bgcor1);
                helper.setImageByFile(R.id.iv_image_chooser_item_image, item, mImageSize, mImageSize);
            }
        };
        rv_report_detail_img.setAdapter(imgAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_report_detail_msg.setLayoutManager(linearLayoutManager);
        rv_report_detail_msg.setHasFixedSize(true);
        rv_report_detail_msg.setNestedScrollingEnabled(false);
        mMsgList = new ArrayList<>();
        msgAdapter = new ReportDetailMsgAdapter(mMsgList, this);
        rv_report_detail_msg.setAdapter(msgAdapter);
    }

    private void initListener() {
        setTitle(getString(R.string.work_detail));
        initNavigation(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        findViewById(R.id.rl_report_detail_attachment_parent).setOnClickListener(this);
        findViewById(R.id.rl_report_detail_locationt_parent).setOnClickListener(this);

        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Null urls are dropped before opening the viewer, and the viewer is opened only
                // when position is still within the filtered list.
                if (picList != null && position < picList.size()) {
                    ArrayList<String> images = new ArrayList<>();
                    for (String url : picList) {
                        if (url != null) {
                            images.add(url);
                        }
                    }
                    if (!images.isEmpty() && position < images.size()) {
                        MediatorHelper.getModuleApi(IImage.class).startImageShowActivity(ReportDetailActivity.this, images, position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Resend chooses by message type: 0 text content, 1 audio from the local file with its
        // duration, 2 image from the local file; any other type, or a missing presenter or report,
        // returns false. A null message id is sent as 0.
        msgAdapter.setListener(new ReportDetailMsgAdapter.OnMsgResendOrDeleteListener() {

            @Override
            public boolean msgResend(WorkReportMsgBean msgBean, int position) {
                boolean res = false;
                if(pagerPresenter != null && mActoin != null) {
                    long msgId = 0L;
                    if(msgBean.getMsgId() != null){
                        msgId = msgBean.getMsgId();
                    }
                    if (msgBean.getMsgType() == 0) {
                        pagerPresenter.sendTextMsg(mActoin.getWorkreportId(), msgId,msgBean.getContent());
                        res = true;
                    } else if(msgBean.getMsgType() == 1){
                        pagerPresenter.sendAudioMsg(mActoin.getWorkreportId(), msgId, msgBean.getLocalFile(), msgBean.getTimeLong());
                        res = true;
                    } else if(msgBean.getMsgType() == 2) {
                        pagerPresenter.sendImgMsg(mActoin.getWorkreportId(), msgId, msgBean.getLocalFile());
                        res = true;
                    }
                } else {
                    res = false;
                }
                return res;
            }

            // Deletion is approved without any work done here.
            @Override
            public boolean msgDelete(WorkReportMsgBean msgBean, int position) {
                return true;
            }
        });

    }

    private void initData() {
        // Defaults to 0 when the extra is missing, which skips the whole setup below.
        int type = getIntent().getIntExtra(TAG_JUMPTYPE, 0);
        long reportId = 0L;
        if(type != 0) {
            if(type == BY_ID) {
                reportId = getIntent().getLongExtra(TAG_ID, 0L);
                // Hidden until getDataSuccess makes it visible.
                parentView.setVisibility(View.GONE);

                dynamic_send_dsv.setData(reportId, onDynamicSendListener, null,
                        "发表动态", new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC}, (RelativeLayout) findViewById(R.id.report_detail_main_layout));

                pagerPresenter = new ReportDetailPagerPresenter(this, reportId);
                pagerPresenter.getDetailData();

            } else if(type == BY_DATA) {
                // The byte array is read back through getSerializableExtra, since arrays are
                // Serializable.
                byte[] data = (byte[]) getIntent().getSerializableExtra(TAG_DATA);
                if (data == null) {
                    parentView.setVisibility(View.GONE);
                    return;
                }
                try {
                    mActoin = Workreport.WorkreportAction.parseFrom(data);
                    reportId = mActoin.getWorkreportId();
                    dynamic_send_dsv.setData(reportId, onDynamicSendListener, null,
                            "发表动态", new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC}, (RelativeLayout) findViewById(R.id.report_detail_main_layout));

                    // The presenter must exist before setSuccessData, because initMsgList calls
                    // translateMsgToLocalBean on it.
                    pagerPresenter = new ReportDetailPagerPresenter(this, reportId);
                    // Draws the passed copy right away, then getDetailData fetches the report
                    // again, which redraws through getDataSuccess.
                    setSuccessData();
                    pagerPresenter.getDetailData();

                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure no presenter is created, so sends, resends and message
                    // reloads are all skipped afterwards.
                    showToast("数据解析失败");
                    parentView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                parentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each renderer reads mActoin; the message list is handed to the presenter for conversion into
     * WorkReportMsgBean objects.
     */
    private void setSuccessData() {
        if(mActoin != null) {
            initFirstContent();
            initImgsContent();
            initLocationContent();
            initAttachmentContent();
            initMsgList();
        }
    }

    private void initMsgList() {
        if(mActoin != null){
            if(mActoin.getWorkreportMsgListList() != null) {
                pagerPresenter.translateMsgToLocalBean(mActoin.getWorkreportMsgListList());
            }
        }
    }

    private void initFirstContent() {
        if(mActoin != null){
            MediatorHelper.getModuleApi(IHeader.class).getAvatarBitmap(getApplicationContext(), iv_report_detail_avatar, mActoin.getFromUserId());
            tv_report_detail_title.setText(mActoin.getTitle());
            tv_report_detail_info.setText(mActoin.getContent());

            try {
                // The created value is formatted twice, as time of day and as month-day-year; if
                // either call throws, both fields show 未知.
                tv_time.setText(DateUtils.getDateString(mActoin.getCreated(), "HH:mm"));
                tv_month_and_day.setText(DateUtils.getDateString(mActoin.getCreated(), "MM-dd-yyyy"));
            } catch (Exception e) {
                tv_time.setText("未知");
                tv_month_and_day.setText("未知");
            }

        }
    }

    private void initImgsContent() {
        if(mActoin != null){
            // picList is cleared and refilled in place so the adapter keeps the same list object
            // across refreshes.
            if(mActoin.getPictureListList() != null && mActoin.getPictureListList().size() > 0){
                if(picList == null) {
                    picList = new ArrayList<>();
                    if(imgAdapter != null) {
                        imgAdapter.setDatas(picList);
                    }
                }
                picList.clear();
                picList.addAll(mActoin.getPictureListList());
                findViewById(R.id.fl_report_detail_img_parent).setVisibility(View.VISIBLE);
                if(imgAdapter != null) {
                    imgAdapter.notifyDataSetChanged();
                }
            } else {
                findViewById(R.id.fl_report_detail_img_parent).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.fl_report_detail_img_parent).setVisibility(View.GONE);
        }
    }

    private void initLocationContent() {
        if(mActoin != null){
            if(mActoin.getLocation() != null) {
                tv_report_detail_location.setText(mActoin.getLocation());
            } else {
                tv_report_detail_location.setText("");
            }
        } else {
            tv_report_detail_location.setText("");
        }
    }

    private void initAttachmentContent() {
        // The count appears only when an attachment id is present; otherwise the label reads 0个附件
        // whatever AttachmentNum says.
        if(mActoin != null && !TextUtils.isEmpty(mActoin.getAttachmentId())){
            tv_report_detail_attachment_info.setText(mActoin.getAttachmentNum()+"个附件");
        } else {
            tv_report_detail_attachment_info.setText("0个附件");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_report_detail_locationt_parent) {
            // Both coordinates must be non-zero, so a point lying exactly on latitude 0 or
            // longitude 0 is treated as having no location.
            if(mActoin != null && mActoin.getLocation() != null &&
                    mActoin.getLatitude() != 0 && mActoin.getLongitude() != 0) {

                String title = mActoin.getLocation();
                double lat = mActoin.getLatitude();
                double lon = mActoin.getLongitude();

                // Coordinates go out twice, inside the JSON string under content and as separate
                // extras; the location text doubles as title and subtitle.
                JSONObject o = new JSONObject();
                o.put("latitude", lat);
                o.put("longitude", lon);
                o.put("title", title);
                o.put("subtitle", title);
                Map<String, Object> extras = new HashMap<>();
                extras.put("content", o.toJSONString());
                extras.put("latitude", lat);
                extras.put("longitude", lon);

                LCRouters.open(this, "app_locationDetailActivity", extras);
            } else {
                showTip("暂无位置信息");
            }
        } else if (id == R.id.rl_report_detail_attachment_parent) {
            // Opening needs both an attachment id and a positive count, while the label above
            // checks only the id.
            if(mActoin != null && !TextUtils.isEmpty(mActoin.getAttachmentId()) && mActoin.getAttachmentNum() > 0){
                ReportAttachmentActivity.showAttach(this, mActoin.getAttachmentId(), "附件");
            } else {
                showTip("暂无附件");
            }
        }
    }

    @Override
    public void onEventMainThread(Object o) {
        if(o instanceof WorkReportMsgChangeEvent){
            // Only events carrying report id 0 trigger a reload; the reload is posted 1000 ms
            // later on the scroll view, or run at once if that view is null.
            if(((WorkReportMsgChangeEvent)o).getReportId() == 0L) { //这里消息都是插在最前面
                if (scroll_report_detail != null) {
                    scroll_report_detail.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked inside the Runnable because onDestroy may have nulled the
                            // presenter during the delay.
                            if (pagerPresenter != null) {
                                pagerPresenter.getMsgList();
                            }
                        }
                    }, 1000);
                } else {
                    if(pagerPresenter != null) {
                        pagerPresenter.getMsgList();
                    }
                }
            }
        } else if(o instanceof RecordEvent){
            // Passes recording progress to the input view's timer.
            dynamic_send_dsv.changeVoiceRecordTimer((RecordEvent) o);
        }
    }

    @Override
    protected void onDestroy() {
        // clearView detaches this view from the presenter, and nulling the field stops delayed
        // reloads from using it.
        super.onDestroy();
        if(pagerPresenter != null) {
            pagerPresenter.clearView();
            pagerPresenter = null;
        }

        if(dynamic_send_dsv != null) {
            dynamic_send_dsv.finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back goes to the input view first; if it takes the key, the activity stays open. Back is
        // reported as handled either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && dynamic_send_dsv.onKeyBack()) {
            // do nothing
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDimissLoading() {
        dismissLoading();
    }

    @Override
    public void showViewLoading(String msg) {
        showLoading(msg);
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    public void getDataSuccess(Workreport.WorkreportAction action) {
        // In BY_ID mode this first result reveals the hidden panel.
        if(parentView.getVisibility() != View.VISIBLE){
            parentView.setVisibility(View.VISIBLE);
        }
        mActoin = action;
        setSuccessData();
    }

    @Override
    public void getDataFail(String errorMsg) {
        // Dismisses any loading dialog left open before showing the error.
        dismissLoading();
        showTip(errorMsg);
    }

    @Override
    public void refreshMsgListSuccess(List<WorkReportMsgBean> msgBeanList) {
        // Replaces the contents in place so the adapter's list reference stays valid.
        mMsgList.clear();
        mMsgList.addAll(msgBeanList);
        if(msgAdapter != null){
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendMsgFail(WorkReportMsgBean bean, String msg) {
        dismissLoading();
        showTip(msg);
    }

    @Override
    public void sendMgsSuccess(WorkReportMsgBean bean) {
        dismissLoading();
        if(bean != null){
            // New messages go to index 0, keeping the newest-first order; the text box is cleared
            // only for text (type 0), so a voice or image send keeps a typed draft.
            mMsgList.add(0, bean);
            msgAdapter.notifyDataSetChanged();
            if(bean.getMsgType() != null && bean.getMsgType() == 0) { //文本
                if(dynamic_send_dsv != null) {
                    dynamic_send_dsv.clearEdit();
                }
            }

            // Scrolls the list to its first item, then scrolls the outer view to the list's top
            // edge so the new message is visible.
            rv_report_detail_msg.smoothScrollToPosition(0);
            int y = rv_report_detail_msg.getTop();
            scroll_report_detail.smoothScrollTo(0, y);
        }
        // Called on every success, even when bean is null.
        postMsgNumEvent();
    }

    /**
     * Empty; the success callback still calls it after each send.
     */
    private void postMsgNumEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the chooser opened in onImageSelect.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            final ArrayList<String> images = data.getStringArrayListExtra("select_imgs");
            // Only the first path is sent even when several images are returned.
            if (images != null && images.size() > 0 && pagerPresenter != null && mActoin != null) {
                showLoading("正在发送...");
                pagerPresenter.sendImgMsg(mActoin.getWorkreportId(), 0, images.get(0));
                MobclickAgent.onEvent(getApplicationContext(), "sendMessageInWorkReportDetail");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the input view collapses it through pickUpView before normal dispatch
        // continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isDynamicSendArea(ev) && dynamic_send_dsv != null) {
                dynamic_send_dsv.pickUpView();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Compares the touch point with the input view's box in window coordinates. The inequalities
     * are strict, so edge pixels count as outside; e.g. a view at top 1500 with height 200 matches
     * y only between 1500 and 1700, exclusive.
     */
    public boolean isDynamicSendArea(MotionEvent ev) {
        if(dynamic_send_dsv != null) {
            int[] l = {0, 0};
            dynamic_send_dsv.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + dynamic_send_dsv.getHeight(), right = left + dynamic_send_dsv.getWidth();
            return ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
        } else {
            return false;
        }
    }
}
