/*
 * Runs an attendance tab where the user punches in either in inside mode, accepted through a rule
 * Wi-Fi BSSID match or by being inside a geofence from the server rule, or in outside mode,
 * accepted with any location fix. Setup starts a one-shot location fix; once it succeeds, it
 * starts a continuous 30-second client and registers the geofences. Wi-Fi, geofence and
 * minute-tick broadcasts all write the same shared fields. Blocking server calls for the rule, the
 * punch list and the punch itself run on ThreadUtil's pool and post UI work back.
 * updateSiginTipMessage recomputes the button state from those fields after rule, location, Wi-Fi,
 * geofence and mode changes, and punch lists are cached per mode so the seek bar can switch views
 * at once.
 */
package com.evrerel.ercs.biz.attendance.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cmcc.littlec.proto.common.Events;
import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.GeoFenceReceiver;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.WifiReceiver;
import com.evrerel.ercs.biz.attendance.WifiStateListener;
import com.evrerel.ercs.biz.attendance.activity.AttendanceManagerListActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceRuleActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceStatisticsActivity;
import com.evrerel.ercs.biz.attendance.adapter.AttendanceMianListAdapter;
import com.evrerel.ercs.biz.attendance.manager.AttendanceAlertManager;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.biz.attendance.manager.AttendanceManager;
import com.evrerel.ercs.biz.attendance.view.RedPointDrawable;
import com.evrerel.ercs.biz.attendance.view.guidecompent.IKnowComponent;
import com.evrerel.ercs.biz.attendance.view.guidecompent.MoreComponent;
import com.evrerel.ercs.biz.attendance.view.guidecompent.SignInComponent;
import com.evrerel.ercs.biz.attendance.view.guidecompent.SwitchSignComponent;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.LCNetworkUtil;
import com.evrerel.ercs.tech.net.grpc.utils.SdkInfoSp;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.net.util.SharedUserPrefUtil;
import com.evrerel.ercs.tech.util.view.ViewUtil;
import com.evrerel.ercs.tech.view.TimeView;
import com.evrerel.ercs.tech.view.activity.StatusCompatUtil;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.tech.view.fragment.BaseTabFragment;
import com.evrerel.ercs.tech.view.guideview.Guide;
import com.evrerel.ercs.tech.view.guideview.GuideBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.ReadablePartial;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * All clickable views registered in findView share the single onClick below, which branches on
 * view id; the hamburger click is the only one handed to an outside listener.
 */
public class AttendanceFragment extends BaseTabFragment implements View.OnClickListener{
    private static final String TAG = "AttendanceFragment";
    private static final int TIME_INTERVAL = 30 * 1000; // 持续定位间隔，单位毫秒
    private static final int TIME_SHORT_INTERVAL = 6 * 1000; // 单次定位失败后的重试间隔，单位毫秒
    private View view_top_left;
    private FrameLayout flWithNoNetwork;
    private RecyclerView mRecordsRecycleView = null;

    private AttendanceMianListAdapter mAdapter;
    /**
     * Cached punch records for inside mode, and on the next line for outside mode. They are filled
     * on pool threads and read on the UI thread, so the writes in
     * updateRecodeListAndScrollToBottom and resetValue, and the copy in switchAdapterData,
     * synchronize on the list object itself.
     */
    private List<Signin.GetPunchedListReponse.SigninRecord> recordInsideList = new ArrayList<>();
    private List<Signin.GetPunchedListReponse.SigninRecord> recordOutsideList = new ArrayList<>();

    private boolean signin_rule_not_set = false;         // 是否设置了考勤规则
    private boolean signin_rule_not_enable = false;      // 考勤规则是否已生效
    /**
     * A value of 0 means no group is known yet: updateRecodeListAndScrollToBottom refuses to fetch
     * inside-mode records while it is 0, and resetValue sets it back to 0.
     */
    private long groupId;                                // 所在 group id

    private boolean hasMoreRecordsBefore = false;
    private boolean hasMoreRecords = false;

    // 打卡按钮
    private ImageView ivSignIn, ivRules, ivLocus;
    private TextView tvRules;
    private TimeView tvTime,tvTime2;
    // 统计
    private TextView tvStatistics;
    private TextView tvManager;
    // 内勤：划到wifi打卡，需要显示wifi 名称
    private String signInWifiId,signInWifiName;
    // 外勤: 提示当前不在考勤叫范围
    private TextView tvTipOutside;
    // 显示打卡位置
    private TextView tvLocationStatus;
    //当前位置：
    private TextView tv_sign_tip;
    private TextView tv_current_location_tip;
    //汉堡包
    private ImageView ivHamburger;
    //redPotDrawable
    private RedPointDrawable redPointDrawable;
    //去设置界面
    private TextView tvOpenLocationSetting;
    //跳到位置调整
    private TextView tvOpenLocationAdjust;
    //切换考勤
    private SeekBar seekBarSignin;
    //根布局
    private RelativeLayout rlTop;

    private RecyclerView.OnScrollListener mListListener;

    private SimpleDialogFragment mLoadingDialog;
    public static final long SP_OUTSIDE = 1;//sp记录的选中外勤模式
    public static final long SP_INSIDE = -1;//sp记录的选中内勤模式
    public static final String UPDATE_VERSION_PW_NOTIFY = "update_version_pw_notify";//汉堡包小红点提示
    private String locationAdjustAddress;//调整后的位置
    //经度、纬度和地址，打卡时传给服务器
    private String longtitude;
    private String latitude;
    private String locationAddress;
    /**
     * Written only by the geofence onEnter/onLeave callbacks and by resetValue;
     * updateSiginTipMessage reads it to enable the button in inside mode when no rule Wi-Fi
     * matches.
     */
    private boolean isLocationInScope = false;   // 位置是否在考勤范围内，在范围内时内勤模式可以定点打卡

    /**
     * Request code passed with the location picker in onClick and matched in onActivityResult to
     * read the adjusted address.
     */
    public static final int REQUEST_TO_SEND_LOCATION = 2323;
    //adapter
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mAdapter != null&&mAdapter.getDatas()!=null&&!mAdapter.getDatas().isEmpty())iv_attendance_list_top.setVisibility(View.VISIBLE);
            else   iv_attendance_list_top.setVisibility(View.GONE);
        }
    };
    //考勤置顶
    private ImageView iv_attendance_list_top;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance;
    }

    /**
     * Order matters: findView creates the adapter and the seek bar state that initData's first
     * updateSiginTipMessage reads, and checkHumburgerVersion needs ivHamburger from findView. The
     * guide appears while the per-user "tip_attendance" value is 0 or less; the second guide's
     * dismissal stores 1, so a user normally sees the pair once.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        MyLogger.getLogger(TAG).d("onCreate initView");
        findView(view, savedInstanceState);
        initData();
        checkHumburgerVersion();

        //显示教程
        if(SharedAccountPrefUtil.getLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId()+"", "tip_attendance")<=0){
            // Posting to view_top_left defers the guide until that view has been laid out, so the
            // guide can read the target's position on screen.
            view_top_left.post(new Runnable() {
                @Override
                public void run() {
                    showAttendanceGuideView();
                }
            });
        }
    }

    //展示考勤的引导页
    private void showAttendanceGuideView() {
        MyLogger.getLogger("AttendanceFragment").d("showAttendaceGuideView");
        // Builds the first of two chained guides, anchored on view_top_left with a dimmed overlay
        // that ignores outside touches; dismissing it opens the sign-in guide.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view_top_left)
                .setAlpha(180)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                MyLogger.getLogger("AttendanceFragment").d("showGuideView，onDismiss");
                showAttendanceSignGuideView();
            }
        });
        int statusBarHeight = StatusCompatUtil.getStatusBarHeight(getActivity());
        SwitchSignComponent component = new SwitchSignComponent(getActivity(), statusBarHeight);
        builder.addComponent(component);
        builder.addComponent(new MoreComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    //展示签到的引导页
    private void showAttendanceSignGuideView() {
        MyLogger.getLogger("AttendanceFragment").d("showAttendaceSignGuideView");
        // Second guide, anchored by id on view_right_line. Only its dismissal writes the
        // "tip_attendance" flag, so if the app is left while the first guide is showing, both
        // guides come back next time.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.view_right_line)
                .setAlpha(180)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                SharedAccountPrefUtil.putLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId()+"", "tip_attendance",1);
            }
        });
        int statusBarHeight = StatusCompatUtil.getStatusBarHeight(getActivity());
        SignInComponent componentSign = new SignInComponent(getActivity(), statusBarHeight);
        builder.addComponent(componentSign);
        builder.addComponent(new IKnowComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Binds views, wires the click and seek-bar listeners, and restores the saved mode. The
     * adapter starts with an empty list and gets records only through
     * updateRecodeListAndScrollToBottom, switchAdapterData or resetValue.
     */
    private void findView(View view, Bundle savedInstanceState) {
        view_top_left = view.findViewById(R.id.view_top_left);
        mRecordsRecycleView = (RecyclerView) view.findViewById(R.id.rv_records);
        ivSignIn = (ImageView) view.findViewById(R.id.btn_sign_in);
        // The button stays disabled until updateSiginTipMessage finds a Wi-Fi match, an in-scope
        // geofence or an outside-mode location.
        ivSignIn.setEnabled(false);
        ivRules = (ImageView) view.findViewById(R.id.iv_attendance_rules);
        ivLocus=(ImageView)view.findViewById(R.id.iv_locus);
        tvTime = (TimeView)view.findViewById(R.id.tv_date);
        tvTime2 = (TimeView)view.findViewById(R.id.tv_time);
        tvTime.setSimpleDateFormat("yyyy年MM月dd日 EEEE");
        tvRules = (TextView) view.findViewById(R.id.tv_attendance_rule_title);
        tvStatistics = (TextView) view.findViewById(R.id.tv_statistics);
        tvManager = (TextView) view.findViewById(R.id.tv_manager);
        tvTipOutside = (TextView) view.findViewById(R.id.tv_tip_outside);
        tvLocationStatus = (TextView) view.findViewById(R.id.tv_location_address);
        tv_sign_tip = (TextView) view.findViewById(R.id.tv_sign_tip);
        tv_current_location_tip = (TextView) view.findViewById(R.id.tv_current_location_tip);
        ivHamburger = (ImageView) view.findViewById(R.id.iv_hamburger);//汉堡包
        tvOpenLocationSetting = (TextView) view.findViewById(R.id.tv_open_location_setting);
        tvOpenLocationAdjust = (TextView) view.findViewById(R.id.tv_open_location_adjust);
        seekBarSignin =(SeekBar)view.findViewById(R.id.sb_signin);
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);

        flWithNoNetwork=(FrameLayout)view.findViewById(R.id.fl_404);
        flWithNoNetwork.setVisibility(View.GONE);

        mAdapter = new AttendanceMianListAdapter(getActivity(), new ArrayList<Signin.GetPunchedListReponse.SigninRecord>());
        mRecordsRecycleView.setHasFixedSize(true);
        mRecordsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecordsRecycleView.setAdapter(mAdapter);
        mAdapter.registerAdapterDataObserver(dataObserver);
        iv_attendance_list_top= (ImageView) view.findViewById(R.id.iv_attendance_list_top);

        ivRules.setOnClickListener(this);
        flWithNoNetwork.setOnClickListener(this);
        ivSignIn.setOnClickListener(this);
        tvManager.setOnClickListener(this);
        tvOpenLocationSetting.setOnClickListener(this);
        tvOpenLocationAdjust.setOnClickListener(this);
        tvStatistics.setOnClickListener(this);
        ivHamburger.setOnClickListener(this);
        seekBarSignin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                //根据滑动距离判断
                int seekProgress = seekBar.getProgress();
                // A release between the two ends snaps to the nearer end: progress 63 becomes 100
                // (outside), 30 becomes 0 (inside), and exactly 50 counts as outside. The selected
                // flag then mirrors progress 100, and the rest of the class reads
                // seekBarSignin.isSelected() as the current mode.
                if (seekProgress!=0&&seekProgress!=100) seekBar.setProgress((seekProgress>=50)?100:0);
                seekBar.setSelected(seekBar.getProgress()>=100?true:false);
                setSwitchButtonView(seekBar.isSelected());
                // The mode is stored per user as SP_OUTSIDE or SP_INSIDE and read back by findView
                // on the next creation.
                SharedUserPrefUtil.putLong("attendanc_tab_value", seekBar.isSelected()?SP_OUTSIDE:SP_INSIDE);
                //修改signInWifiId，signInWifiName，locationAddress显示
                updateSiginTipMessage();
                // The mode views and tip text change at once; the adapter contents are swapped 50
                // ms later on the UI thread.
                ThreadUtil.runInUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //切换adapter
                        switchAdapterData(seekBar.isSelected());
                    }
                },50);
            }
        });

        // Only a stored SP_OUTSIDE starts the fragment in outside mode. SP_INSIDE or any other
        // stored value leaves progress as the layout sets it, and setSwitchButtonView selects
        // inside mode.
        boolean flag = SharedUserPrefUtil.getLong("attendanc_tab_value")==SP_OUTSIDE;
        if (flag) seekBarSignin.setProgress(100);
        setSwitchButtonView(flag);
        setManagerVisibility();
    }

    //resetValue

    private void resetValue() {
        // Geofences are removed first, while mFencePendingIntent and mLocationClient still
        // identify them. Then the rule, group, Wi-Fi, location and scope fields return to their
        // start values, and both caches and the adapter are emptied, so no records of the previous
        // group stay on screen until the refresh.
        removeGeoFenceAlert();
        groupId = 0;
        signInWifiId = null;
        signInWifiName=null;
        signinRule = null;
        longtitude = null;
        latitude = null;
        locationAddress = null;
        isLocationInScope= false;
        signin_rule_not_set = false;
        synchronized (recordInsideList) {
            recordInsideList.clear();
        }
        synchronized (recordOutsideList) {
            recordOutsideList.clear();
        }
        if (mAdapter!=null){
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    //切换企业后重置并刷新考勤数据
    public void updateAfterCropChanged() {
        // Called from outside when the company context changes. The rule is fetched before the
        // list on the same pool thread, so the list request uses the new groupId; the tip text is
        // refreshed afterwards on the UI thread.
        setManagerVisibility();
        resetValue();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                updateSigninRule();
                updateRecodeListAndScrollToBottom(false);
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSiginTipMessage();
                    }
                });
            }
        });
    }

    //设置管理员是否可见
    public void setManagerVisibility() {
        long uid = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
        tvManager.setVisibility(
                MediatorHelper.getModuleApi(IHeader.class).isManager(uid) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by onResume and the hidden-to-visible switch. startLocation does nothing until
     * initLocation has created the continuous client, which happens only after the first
     * successful one-shot fix.
     */
    private void doOnResume() {
        startLocation();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                updateSigninRule();
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSiginTipMessage();
                    }
                });
                // Records are reloaded only when the cache for the mode on screen is empty;
                // otherwise the cached list stays until a punch, a mode switch or a group change
                // refreshes it.
                if (recordInsideList.isEmpty() && !seekBarSignin.isSelected() || (seekBarSignin.isSelected() && recordOutsideList.isEmpty())) {
                    updateRecodeListAndScrollToBottom(false);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.getLogger(TAG).d("onResume，hidden:" + isHidden());
        // A hidden tab fragment also receives onResume, so the location and rule refresh start
        // only while it is visible; onHiddenChanged covers the later show and hide switches.
        if (!isHidden()) {
            doOnResume();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLogger.getLogger(TAG).d("onHiddenChanged，hidden:" + hidden);
        // Hiding calls stopLocation, and showing runs the same refresh as onResume.
        if (hidden) {
            stopLocation();
        } else doOnResume();
    }

    /**
     * Must run off the UI thread because AttendanceManager.getPunchedList blocks and can throw
     * LCException. It fetches the records for the mode selected at call time, replaces that mode's
     * cache, then replaces the adapter contents on the UI thread. On LCException it only prints
     * the stack trace and leaves cache and adapter untouched.
     */
    private void updateRecodeListAndScrollToBottom(final boolean scroll) {
        MyLogger.getLogger(TAG).d("updateRecodeListAndScrollToBottom");
        try {
            final boolean outSide = seekBarSignin.isSelected();
            // With groupId still 0 (no rule loaded), inside mode fetches nothing and the adapter
            // keeps its contents; outside mode fetches even when groupId is 0.
            if (!outSide && groupId == 0) {
                MyLogger.getLogger(TAG).e("error: inside, groupId is 0");
            } else {
                final List<Signin.GetPunchedListReponse.SigninRecord> recordList = AttendanceManager.getPunchedList(groupId, outSide);
                if (outSide) {
                    synchronized (recordOutsideList) {
                        recordOutsideList.clear();
                        recordOutsideList.addAll(recordList);
                    }
                } else {
                    synchronized (recordInsideList) {
                        recordInsideList.clear();
                        recordInsideList.addAll(recordList);
                    }
                }
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.getDatas().clear();
                            mAdapter.getDatas().addAll(recordList);
                            mAdapter.notifyDataSetChanged();
                            // Scrolls to the last record only when the caller asks and there are
                            // more than three records. For example, with 5 records it scrolls to
                            // position 4; with 3 it stays where it is.
                            if (scroll && mAdapter.getItemCount() > 3)
                                mRecordsRecycleView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    });

            }
        } catch (LCException e) {
            e.printStackTrace();

        }
    }

    /**
     * Current rule, seeded from AttendanceDataHelper in initData and replaced by updateSigninRule.
     * It stays null until one of them supplies it; the tip, auto-update and geofence code check it
     * for null first.
     */
    private Signin.SigninRule signinRule;
    /**
     * Blocking call, run on pool threads. On success it stores the rule and group, re-registers
     * geofences for the new rule's locations, clears both rule flags, matches the current Wi-Fi
     * against the rule, caches the response for the next start and re-initialises the alert
     * manager. It does not touch the UI, so callers post updateSiginTipMessage afterwards.
     */
    private void updateSigninRule() {
        try {
            final Signin.QuerySigninRuleResponse response = AttendanceManager.querySigninRule();
            signinRule = response.getRule();
            groupId = response.getGroupId();
            MyLogger.getLogger(TAG).d("current groupId:" + groupId);
            // Remove then add, so fences from an earlier rule do not stay registered next to the
            // new ones; both calls do nothing while mLocationClient is null.
            removeGeoFenceAlert();
            addGeoFenceAlert();
            signin_rule_not_set = false;
            signin_rule_not_enable = false;
            updateSiginWifi();
            AttendanceDataHelper.saveRule(response);
            AttendanceAlertManager.getInstance().init();
        } catch (LCException e) {
            MyLogger.getLogger(TAG).e("querySigninRule，LCException");
            // Only two error codes change state: 6606 marks the rule as not set, and 6611 marks it
            // as set but not yet in force. Both clear the Wi-Fi match and remove the geofences.
            // Any other error leaves every field as it was.
            if (e.getErrorCode() == 6606) {
                signin_rule_not_set = true; // 当前分组群没有配置考勤规则
                signin_rule_not_enable = false;
                signInWifiId = null;
                signInWifiName = null;
                removeGeoFenceAlert();
            } else if (e.getErrorCode() == 6611) {
                signin_rule_not_set = false;
                signin_rule_not_enable = true; // 考勤规则已配置但尚未生效
                signInWifiId = null;
                signInWifiName = null;
                removeGeoFenceAlert();
            }
        }
    }

    /**
     * Seeds signinRule and groupId from the cached response, so the first tip message and the
     * inside-mode list fetch can work before the network answers. It then starts the one-shot fix,
     * registers the Wi-Fi, minute-tick and geofence receivers, and loads the list on a pool
     * thread.
     */
    private void initData() {
        mListListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) mRecordsRecycleView
                        .getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lm.findLastVisibleItemPosition() == mRecordsRecycleView.getAdapter()
                            .getItemCount() - 1) {
                        // 下滑加载
                        if (hasMoreRecords && mAdapter.getDatas() != null) {

                        }
                    } else if (lm.findFirstVisibleItemPosition() == 0) {
                        // 上滑加载
                        if (hasMoreRecordsBefore && mAdapter.getDatas() != null) {

                        }
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecordsRecycleView.addOnScrollListener(mListListener);

        Signin.QuerySigninRuleResponse signinRuleResponse = AttendanceDataHelper.getRule();
        if (signinRuleResponse != null) {
            signinRule = signinRuleResponse.getRule();
            groupId = signinRuleResponse.getGroupId();
        }
        updateSiginTipMessage();
        initOnceLocation();
        registWifiBroadcast();
        registTimeTickBroadcast();
        registerGeoFenceBroadcase();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                updateRecodeListAndScrollToBottom(false);
            }
        });
    }

    private void checkHumburgerVersion(){
        // A stored value of 0 means the hamburger hint has not been recorded, so the icon is
        // wrapped in a RedPointDrawable that shows a red dot; any other value keeps the layout's
        // icon.
        long Notify_what = SdkInfoSp.getLong(UPDATE_VERSION_PW_NOTIFY);
        if (Notify_what==0){
            //缓存中还未有标记
            redPointDrawable = new RedPointDrawable(getActivity(), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_hamburger,null));
            redPointDrawable.setShowRedPoint(true);
            ivHamburger.setImageDrawable(redPointDrawable);
        }
    }


    /**
     * The host supplies the handler for hamburger clicks; without one, those clicks do nothing.
     */
    public void setNavOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    private View.OnClickListener listener;

    //init onceLoaction
    private void initOnceLocation() {
        // The activity check ends the retry loop once the activity is gone or finishing. Each run
        // stops and destroys the previous one-shot client before creating a new one, so only one
        // exists at a time.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MyLogger.getLogger(TAG).d("initOnceLocation");
            if (null != mOnceLocationClient) {
                mOnceLocationClient.stopLocation();
                mOnceLocationClient.onDestroy();
            }
            mOnceLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //设置定位监听
            mOnceLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    MyLogger.getLogger(TAG).d("initOnceLocation onLocationChanged");
                    // A fix counts as success only with error code 0 and a non-empty address. It
                    // stores the fix, refreshes the tip, then creates and starts the continuous
                    // client. Geofences are re-registered after that, because addGeoFenceAlert
                    // needs mLocationClient. Any failure schedules a new one-shot attempt after
                    // TIME_SHORT_INTERVAL (6 s), repeating until a fix succeeds.
                    if(null != loc&&loc.getErrorCode()==0&&!TextUtils.isEmpty(loc.getAddress())){
                        updateSiginLocation(loc);
                        updateSiginTipMessage();
                        initLocation();
                        removeGeoFenceAlert();
                        addGeoFenceAlert();
                    }else {
                        ThreadUtil.runInUIThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定位失败，稍后重试
                                initOnceLocation();
                            }
                        },TIME_SHORT_INTERVAL);
                    }
                }
            });
            if (null != mOnceLocationClient) {
                //初始化定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setOnceLocation(true).setLocationCacheEnable(false);
                mOnceLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mOnceLocationClient.startLocation();
            }

        }
    }

    /**
     * Fills the three location fields that the tip and doSignin use. With error code 0 but no
     * address, it leaves them unchanged. Any other error code clears them, which disables outside
     * punching and inside address punching (a Wi-Fi match still works) until the next good fix.
     */
    private void updateSiginLocation(AMapLocation loc) {
        if (loc.getErrorCode() == 0) {
            MyLogger.getLogger(TAG).d("onLocationChanged success: " + loc.getAddress());
            if (!TextUtils.isEmpty(loc.getAddress())) {
                //去掉省市
                locationAddress = loc.getAddress().replaceFirst(loc.getProvince() + loc.getCity(), "");
                longtitude=String.valueOf(loc.getLongitude());
                latitude=String.valueOf(loc.getLatitude());
                // Each good fix also reports the coordinates to the server without waiting for a
                // result.
                if (!TextUtils.isEmpty(longtitude)&&!TextUtils.isEmpty(latitude)) AttendanceManager.uploadLocationAsync(longtitude, latitude );

            }
        } else {
            locationAddress = null;
            longtitude = null;
            latitude=null;
            //显示失败信息
            StringBuffer sb = new StringBuffer();
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + loc.getErrorCode() + "\n");
            sb.append("错误信息:" + loc.getErrorInfo() + "\n");
            sb.append("错误描述:" + loc.getLocationDetail() + "\n");
            MyLogger.getLogger(TAG).d("onLocationChanged， 获取位置失败：" + sb.toString());
        }
    }

    /**
     * True only when end is 1 to 90 seconds after start. At the same second, before start, or more
     * than 90 s later, it is false. For example, start 12:00:00 and end 12:01:10 give 70, so true;
     * end 11:59:50 gives -10, so false. With one tick per minute, at least one tick after each
     * boundary falls in this window.
     */
    private boolean secondsInDeviation(ReadablePartial start, ReadablePartial end) {
        int seconds = Seconds.secondsBetween(start, end).getSeconds();
        if (seconds > 0 && seconds <= 90) {
            MyLogger.getLogger(TAG).d("secondsInDeviation,now time:" + end + " , near " + start);
            return true;
        }
        return false;
    }

    /**
     * Decides whether a minute tick should re-query the rule. It checks midnight first. For rule
     * type 1 it then checks noon start and noon end. Type 2 returns false right after the midnight
     * check; every other type then checks the off time. Times are "HH:mm" strings from the rule,
     * and a malformed one throws, which the tick receiver catches.
     */
    private boolean checkShouldAutoUpdate() {
        if (signinRule != null) {
            LocalTime now = new LocalTime();
            LocalTime zeroTime = new LocalTime(0, 0, 0);

            // 0 点
            if (secondsInDeviation(zeroTime, now)) {
                return true;
            }

            DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
            if (signinRule.getType() == 1) {
                // 中午开始

                LocalTime noon_start = LocalTime.parse(signinRule.getNoonStart(), format);
                if (secondsInDeviation(noon_start, now)) {
                    return true;
                }
                // 中午结束
                LocalTime noon_end = LocalTime.parse(signinRule.getNoonEnd(), format);
                if (secondsInDeviation(noon_end, now)) {
                    return true;
                }
            } else if (signinRule.getType() == 2) {
                // 两次打卡。
                return false;
            }
            // 下班打卡时间
            LocalTime off_time = LocalTime.parse(signinRule.getOffTime(), format);
            if (secondsInDeviation(off_time, now)) {
                return true;
            }
        }
        return false;
    }

    //initLocation
    private void initLocation() {
        // Reuses one continuous listener across calls. Every non-null fix, successful or not, goes
        // through updateSiginLocation and then refreshes the tip, so a failed fix clears the
        // location fields.
        if (aMapLocationListener == null) {
            aMapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    MyLogger.getLogger(TAG).d("aMapLocationListener onLocationChanged  ");
                    if (null != loc) {
                        updateSiginLocation(loc);
                        updateSiginTipMessage();
                    }
                }
            };
        }

        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(aMapLocationListener);
        //初始化定位参数

        if (null != mLocationClient) {
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setInterval(TIME_INTERVAL).setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            startLocation();
        }
    }


    /**
     * Matches the connected access point's BSSID against the rule's Wi-Fi map, whose keys are
     * BSSIDs and whose values are the names shown to the user. The match is cleared first, so with
     * Wi-Fi off or an unlisted network, both fields end up null; with no rule, the old values
     * stay. Called from pool threads through updateSigninRule and from the Wi-Fi receiver.
     */
    private void updateSiginWifi() {
        // 判断当前的 wifi 是不是在 map 中
        if (signinRule == null) {
            return;
        }
        Map<String, String> wifiMap = signinRule.getWifiMap();
        WifiManager mWifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        signInWifiId = null;
        signInWifiName = null;
        if (mWifi.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifi.getConnectionInfo();
            String mac = wifiInfo.getBSSID();
            if (wifiMap.containsKey(mac)) {
                signInWifiId = mac;
                signInWifiName = wifiMap.get(mac);
            }
        }

    }

    /**
     * Minute-tick receiver registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver timeReceiver;

    private void registTimeTickBroadcast() {

        // While a rule exists, each tick makes two independent checks: a rule refresh near
        // schedule boundaries, and an automatic start-of-work punch. Exceptions from either, such
        // as a malformed time string, are caught so later ticks are still handled.
        timeReceiver = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                if (signinRule != null && intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    // 更新一次sigin rule
                    try {
                        if (checkShouldAutoUpdate()) {
                            ThreadUtil.runInThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    updateSigninRule();
                                    ThreadUtil.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateSiginTipMessage();
                                        }
                                    });
                                }
                            });
                        }
                        // The automatic punch fires only when the next punch is work start (type
                        // 1), the sign button is enabled, and the on time is 0 to 59 minutes
                        // ahead. For example, 08:15 with an on time of 09:00 gives 45, so it
                        // punches; 09:05 gives -5, so it does not. The check repeats on every tick
                        // in that hour while both conditions hold.
                        if (signinRule.getBtnType() == 1 && ivSignIn.isEnabled()) {
                            DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
                            LocalTime on_time = LocalTime
                                    .parse(signinRule.getOnTime(), format);
                            int minutes = Minutes.minutesBetween(new LocalTime(), on_time)
                                    .getMinutes();
                            if (minutes >= 0 && minutes < 60) {
                                // 一小时内
                                doAutoWorkStartSignin();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        getActivity().registerReceiver(timeReceiver, filter, "Permission_Attendance", null);

    }

    private BroadcastReceiver mWifiReceiver;

    /**
     * Connectivity changes update the BSSID match: CONNECTED re-runs updateSiginWifi, DISCONNECTED
     * clears the match, and other states keep it. Every notification then refreshes the tip, so
     * the button follows the network.
     */
    private void registWifiBroadcast() {

        mWifiReceiver = new WifiReceiver(new WifiStateListener() {
            @Override
            public void wifiStateChange(NetworkInfo.State state) {
                MyLogger.getLogger(TAG).d("wifi state changed ");
                if (state == NetworkInfo.State.CONNECTED) {
                    updateSiginWifi();
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    signInWifiId = null;
                    signInWifiName = null;
                }
                updateSiginTipMessage();
            }

        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(mWifiReceiver, filter, "Permission", null);
    }

    private BroadcastReceiver mGeoFenceReceiver;
    /**
     * Extra key for the per-registration token that mGeoFenceReceiver compares before forwarding
     * an intent.
     */
    private static final String EXTRA_GEOFENCE_TOKEN = "geofence_token";

    private void registerGeoFenceBroadcase() {
        // A fresh random token for each registration goes into the fence PendingIntent. The
        // wrapper forwards only intents whose extra equals that token to GeoFenceReceiver, which
        // turns them into onEnter or onLeave. Intents on the same action without the token are
        // ignored.
        final String fenceToken = UUID.randomUUID().toString();
        final BroadcastReceiver fenceReceiver = new GeoFenceReceiver(new GeoFenceReceiver.GeoFenceListener() {
            @Override
            public void onEnter(String fenceId) {
                MyLogger.getLogger(TAG).d("onEnter");
                isLocationInScope = true;
                updateSiginTipMessage();
            }

            @Override
            public void onLeave(String fenceId) {
                MyLogger.getLogger(TAG).d("onLeave");
                isLocationInScope = false;
                updateSiginTipMessage();
            }
        });
        mGeoFenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && fenceToken.equals(intent.getStringExtra(EXTRA_GEOFENCE_TOKEN))) {
                    fenceReceiver.onReceive(context, intent);
                }
            }
        };
        IntentFilter fliter = new IntentFilter();
        fliter.addAction("com.location.apis.geofencedemo.broadcast");
        getActivity().registerReceiver(mGeoFenceReceiver, fliter, null, null);
        Intent fenceIntent = new Intent("com.location.apis.geofencedemo.broadcast");
        fenceIntent.setPackage(getActivity().getPackageName());
        fenceIntent.putExtra(EXTRA_GEOFENCE_TOKEN, fenceToken);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later registration for the same intent
        // reuses the existing PendingIntent and replaces its extras. setPackage limits delivery to
        // receivers in this app's package.
        mFencePendingIntent = PendingIntent
                .getBroadcast(getActivity().getApplicationContext(), 0, fenceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Removes the fences registered with mFencePendingIntent; does nothing before both the
     * continuous client and the PendingIntent exist.
     */
    private void removeGeoFenceAlert() {
        if (mFencePendingIntent != null && mLocationClient != null)
            mLocationClient.removeGeoFenceAlert(mFencePendingIntent);
    }
    private PendingIntent mFencePendingIntent;

    /**
     * Registers one fence per rule location, all sharing mFencePendingIntent with timeout -1.
     * Coordinates are stored as strings in the rule and parsed by Double.valueOf, which throws on
     * non-numeric text. Nothing is added while the rule or the continuous client is missing, or
     * when the rule has no locations.
     */
    private void addGeoFenceAlert() {
        if (signinRule != null && mLocationClient != null) {
            List<Signin.SigninLocation> mList = signinRule.getLocationList();
            if (mList != null && !mList.isEmpty()) {
                MyLogger.getLogger(TAG).e("addGeoFenceAlert，size:" + mList.size());
                for (int i = 0; i < mList.size(); i++) {
                    Signin.SigninLocation location = mList.get(i);
                    MyLogger.getLogger(TAG)
                            .d("Fence， Longtitude:" + location.getLongtitude() + ",Latitude:" + location.getLatitude()
                                    + "," + location.getRadius());
                    //addGeoFenceAlert的参数为（fenceId，纬度，经度，半径，超时，pendingintent），这里以纬度作为fenceId
                    mLocationClient.addGeoFenceAlert(location.getLatitude(), Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongtitude()), location.getRadius(), -1, mFencePendingIntent);
                }
            } else {
                MyLogger.getLogger(TAG).e("addGeoFenceAlert location list is empty,return");
            }

        } else {
            MyLogger.getLogger(TAG).e("addGeoFenceAlert null, return");
        }
    }

    //显示当前可打卡的类型，没有规则或不可打卡时禁用按钮
    private void setSignInTypeMessage() {
        // A null rule or button type 0 disables the button and leaves the tip hidden. Any other
        // type shows its label; types outside 1-4 show an empty label, because
        // getSignInTypeMessage returns null. This method never enables the button; its callers
        // decide that.
        if (signinRule == null|| signinRule!=null && signinRule .getBtnType() == 0){
            MyLogger.getLogger(TAG).d("signinRule is null or btn type is disabled");
            ivSignIn.setEnabled(false);
        }else {
            tv_sign_tip.setVisibility(View.VISIBLE);
            tv_sign_tip.setText(getSignInTypeMessage(signinRule.getBtnType()));
        }
    }

    //get textmessage
    private String getSignInTypeMessage(int signinType) {
        // Maps the rule's next punch type to its label: 1 work start, 2 lunch start, 3 lunch end,
        // 4 work end; any other value gives null.
        MyLogger.getLogger(TAG).d("getSignInTypeMessage, signinType:" + signinType);
        String message = null;
        switch (signinType) {
            case 1:
                message = "上班";
                break;
            case 2:
                message = "开始午休";
                break;
            case 3:
                message = "结束午休";
                break;
            case 4:
                message = "下班";
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Derives the sign button's enabled state and the location text from network, mode, rule
     * flags, Wi-Fi match, location and geofence scope. It touches views, so it has to run on the
     * UI thread. Each call starts from the reset below, so each result fully replaces the previous
     * one.
     */
    private void updateSiginTipMessage() {
        MyLogger.getLogger(TAG).d("updateSiginTipMessage");
        tvTipOutside.setVisibility(View.GONE);
        tvOpenLocationSetting.setVisibility(View.GONE);
        tvOpenLocationAdjust.setVisibility(View.INVISIBLE);
        tv_current_location_tip.setText("当前位置：");
        tv_sign_tip.setVisibility(View.GONE);
        // Without a network nothing else is checked and the button is disabled;
        // setSignInTypeMessage still shows the next punch label.
        if (!LCNetworkUtil.isNetworkConnected(getActivity())) {
            tvLocationStatus.setText("网络未连接，请检查你的网络设置");
            tvOpenLocationSetting.setVisibility(View.VISIBLE);
            ivSignIn.setEnabled(false);
            setSignInTypeMessage();
        } else {
            // Inside mode is checked in priority order: rule missing, rule not in force, Wi-Fi
            // match, no location yet, no rule, then geofence scope. For example, with a matching
            // BSSID and both rule flags false, the button is enabled even when the location is
            // outside every fence.
            if (!seekBarSignin.isSelected()) {
                if (signin_rule_not_set) {
                    tvLocationStatus.setText("抱歉，请联系管理员为你配置考勤规则");
                    ivSignIn.setEnabled(false);
                } else if (signin_rule_not_enable) {
                    tvLocationStatus.setText("管理员已为你设置考勤规则，次日00:00生效");
                    ivSignIn.setEnabled(false);
                } else if (!TextUtils.isEmpty(signInWifiId)) {
                    tv_current_location_tip.setText("已在考勤范围内：");
                    tvLocationStatus.setText(signInWifiName);
                    ivSignIn.setEnabled(true);
                    setSignInTypeMessage();
                } else if (TextUtils.isEmpty(locationAddress)) {
                    showWifiSettingTip();
                    ivSignIn.setEnabled(false);
                    setSignInTypeMessage();
                } else {
                    //如果打开wifi,这里locationAddress还有是之前的位置信息
                    if (signinRule == null) {
                        // Without a rule there is no scope to check, so only the address is shown
                        // and the button stays disabled.
                        tvLocationStatus.setText(locationAddress);
                        ivSignIn.setEnabled(false);
                    } else {
                        // Outside every fence, the button is disabled and the out-of-scope tip
                        // shows; inside a fence, it is enabled and the tip is hidden. The adjust
                        // link stays gone in inside mode.
                        tvLocationStatus.setText(locationAddress);
                        tv_current_location_tip.setText(isLocationInScope ? "已在考勤范围内: " : "不在考勤范围内：");
                        tvTipOutside.setVisibility(isLocationInScope ? View.GONE : View.VISIBLE);
                        tvOpenLocationAdjust.setVisibility(View.GONE);
                        ivSignIn.setEnabled(isLocationInScope ? true : false);
                        setSignInTypeMessage();
                    }
                }
            } else {
                // Outside mode ignores rules, Wi-Fi and fences: any location fix enables the
                // button. An address picked through the adjust link, if present, replaces the
                // located one in the text.
                if (TextUtils.isEmpty(locationAddress)) {
                    showWifiSettingTip();
                    ivSignIn.setEnabled(false);
                } else {
                    tvLocationStatus.setText(TextUtils.isEmpty(locationAdjustAddress) ? locationAddress : locationAdjustAddress);
                    tvOpenLocationAdjust.setVisibility(View.VISIBLE);
                    ivSignIn.setEnabled(true);
                }
            }
        }
    }

    //定位和wifi信息为空，显示设置提示。
    private void showWifiSettingTip() {
        // Used when neither Wi-Fi nor location is available. It rechecks the network and points to
        // settings when offline; otherwise it shows a pending message.
        if (!LCNetworkUtil.isNetworkConnected(getActivity())) {
            tvLocationStatus.setText("网络未连接，请检查你的网络设置");
            tvOpenLocationSetting.setVisibility(View.VISIBLE);
        } else tvLocationStatus.setText("获取中...");

    }

    /**
     * Lets the host replace the hamburger icon; a null drawable or an unbound view is ignored.
     */
    public void updateHumburgerDrawable(Drawable drawable){
        if (null!=drawable&&null!=ivHamburger)ivHamburger.setImageDrawable(drawable);
    }

    //设置滑块和背景圈效果
    private void setSwitchButtonView(boolean isOutSide) {
        // Swaps the sign button animation, header background and track icon for the mode, then
        // syncs the seek bar's selected flag and the adapter's mode. The blink drawables are cast
        // to AnimationDrawable, so they must be animation lists; an animation already running is
        // not started again.
        if (isOutSide) {
            ivSignIn.setImageDrawable(AppCompatResources.getDrawable(getActivity(),R.drawable.blink_outside));
            AnimationDrawable drawable = (AnimationDrawable) ivSignIn.getDrawable();
            if (drawable != null && !drawable.isRunning())drawable.start();
            rlTop.setBackground(AppCompatResources.getDrawable(getActivity(),R.drawable.bg_time_outclocking));
            ivLocus.setImageDrawable(AppCompatResources.getDrawable(getActivity(),R.drawable.icon_locus_orange));
        }else {
            ivSignIn.setImageDrawable(AppCompatResources.getDrawable(getActivity(),R.drawable.blink_inside));
            AnimationDrawable drawable = (AnimationDrawable) ivSignIn.getDrawable();
            if (drawable != null&&!drawable.isRunning())drawable.start();
            rlTop.setBackground(AppCompatResources.getDrawable(getActivity(),R.drawable.bg_time_norclocking));
            ivLocus.setImageDrawable(AppCompatResources.getDrawable(getActivity(),R.drawable.icon_locus_blue));
        }
        seekBarSignin.setSelected(isOutSide);
        mAdapter.setOutside(isOutSide);

    }

    //switch Data
    private void switchAdapterData(boolean isOutside) {
        // Shows the cached list for the chosen mode at once, then refreshes it from the server on
        // a pool thread; that refresh replaces the adapter contents again when it returns.
        mAdapter.getDatas().clear();
        List<Signin.GetPunchedListReponse.SigninRecord> source = isOutside ? recordOutsideList : recordInsideList;
        synchronized (source) {
            mAdapter.getDatas().addAll(source);
        }
        mAdapter.notifyDataSetChanged();
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                updateRecodeListAndScrollToBottom(false);

            }
        });
    }


    @Override
    protected int getTabType() {
        return 7;
    }

    private void startToOpenWifiSetting() {

        Intent intent;
        // Opens the wireless settings screen from the offline hint. API levels above 10 use the
        // settings action; older ones name the settings component directly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
        }
        startActivity(intent);

    }


    @Override
    public void onClick(View view) {
        // Each click first passes ViewUtil.canClick(); when that returns false, the click is
        // dropped.
        if (ViewUtil.canClick()){
            int id = view.getId();
            if (id == R.id.iv_attendance_rules) {
                if (signin_rule_not_set) {
                    Toast.makeText(getActivity(), "抱歉，请联系管理员为你配置考勤规则", Toast.LENGTH_SHORT).show();
                } else if (signin_rule_not_enable) {
                    Toast.makeText(getActivity(), "管理员已为你设置考勤规则，次日00:00生效",
                            Toast.LENGTH_SHORT).show();
                } else {
                    AttendanceRuleActivity.showActivity(getActivity());
                }
            } else if (id == R.id.tv_manager) {
                AttendanceManagerListActivity.showActivity(getActivity());
            } else if (id == R.id.btn_sign_in) {
                // Inside punches go through checkSignPressTime, which may ask for confirmation;
                // outside punches start at once.
                if (!seekBarSignin.isSelected()) {
                    checkSignPressTime();
                } else {
                    doSignin();
                }
            } else if (id == R.id.tv_statistics) {
                MobclickAgent.onEvent(getActivity(), "checkSignStatistic");
                AttendanceStatisticsActivity.showActivity(getActivity(), groupId);
            } else if (id == R.id.tv_open_location_setting) {
                startToOpenWifiSetting();
            } else if (id == R.id.tv_open_location_adjust) {
                MobclickAgent.onEvent(getActivity(), "adjustLocation");
                MobStatAgent.onEvent(Events.EEventType.SIGNIN_ADJUSTMENT);
                // Parameters for the location picker opened through the router; the picked place
                // comes back to onActivityResult in the "title" extra.
                Map<String, Object> params = new HashMap<>();
                params.put("sendBtnText", "确定");
                params.put("needBackPic", false);
                params.put("isFromAttendance", true);
                LCRouters.openForResult(getActivity(), "app_gaoDeLocationActivity", REQUEST_TO_SEND_LOCATION, params);
            } else if (id == R.id.fl_404) {
            } else if (id == R.id.iv_hamburger) {
                //汉堡包，交给外部监听处理
                if (listener!=null)listener.onClick(view);
            }
        }
    }
    /**
     * Asks for confirmation when the next punch is lunch start (type 2) or work end (type 4) and
     * its scheduled time is still ahead. For example, a lunch start of 12:00 at 11:30 gives 1800
     * seconds, so the dialog shows; at 12:05 it gives -300, so the punch runs directly. Other
     * types punch directly, and any exception, such as a null rule or a malformed time, also leads
     * to an immediate punch.
     */
    private void checkSignPressTime() {
        try {
            boolean needShowHint = false;
            String hint = "";
            LocalTime now = new LocalTime();
            DateTimeFormatter format = DateTimeFormat.forPattern("HH:mm");
            if (signinRule.getBtnType() == 2) {
                // 如果当前类型为开始午休，且还未到午休开始时间，需要用户确认
                LocalTime noon_start = LocalTime.parse(signinRule.getNoonStart(), format);
                Period period = new Period(now, noon_start, PeriodType.seconds());
                int seconds = period.getSeconds();
                if (seconds > 0) {
                    needShowHint = true;
                    hint = "打卡状态不可逆转，是否确认现在开始午休？";
                }
            } else if (signinRule.getBtnType() == 4) {
                LocalTime off = LocalTime.parse(signinRule.getOffTime(), format);
                Period period = new Period(now, off, PeriodType.seconds());
                int seconds = period.getSeconds();
                if (seconds > 0) {
                    needShowHint = true;
                    hint = "打卡状态不可逆转，是否确认现在下班？";
                }
            } else {
              doSignin();
                return;
            }
            if (needShowHint) {
                DialogFactory.getConfirmDialog(getActivity(), hint, "取消", "确认", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSignin();
                    }
                }).show();
            } else {
                doSignin();
            }
        } catch (Exception e) {
            doSignin();
        }

    }

    /**
     * Runs the punch on a pool thread. Outside mode sends coordinates plus the adjusted-or-located
     * address. Inside mode sends the rule's next punch type and group, with the Wi-Fi match if
     * there is one and the coordinates otherwise. After success, the rule is re-queried, the punch
     * time is saved, and the list is reloaded and scrolled.
     */
    private void doSignin() {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The mode is read when the pool thread runs, not when the button was tapped.
                    if (seekBarSignin.isSelected()) {
                        AttendanceManager.siginOutSide(longtitude, latitude, TextUtils.isEmpty(locationAdjustAddress)?locationAddress:locationAdjustAddress);
                    } else {
                        if (signInWifiId != null) {
                            AttendanceManager.siginInSideByWifi(signinRule.getBtnType(), groupId,
                                    signInWifiId, signInWifiName);
                        } else {
                            AttendanceManager.siginInSideByAddress(signinRule.getBtnType(), groupId,
                                    longtitude, latitude, locationAddress);
                        }
                    }
                    // updateSigninRule finishes on this pool thread before the UI task is posted,
                    // so the tip refresh in that task sees the re-queried rule.
                    updateSigninRule();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), seekBarSignin.isSelected() ? "签到成功" : "打卡成功", Toast.LENGTH_SHORT)
                                    .show();
                            updateSiginTipMessage();
                            //记录本次打卡时间
                            IMain app = MediatorHelper.getModuleApi(IMain.class);
                            // Saves the punch time as epoch milliseconds text under a key built
                            // from app.getCid() and app.getUid(), committed synchronously.
                            app.getPerfer().edit()
                                    .putString(
                                            app.getCid() + "_" + app.getUid() + "_ATTENDANCE_SIGN_TIME",
                                            System.currentTimeMillis() + "").commit();

                            // Only outside punches offer a jump to creating a work report.
                            if (seekBarSignin.isSelected()) {
                                DialogFactory.getConfirmDialogWithTopImage(getActivity(), "是否转到工作上报?", "否", "是", R.drawable.icon_window_worksendup, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //打开工作上报
                                        LCRouters.open(getContext(), "workreport_reportCreateActivity");
                                        MobclickAgent.onEvent(getContext().getApplicationContext(), "createWorkReportFromFieldPunch");
                                    }
                                }).show();
                            }
                        }
                    });
                    updateRecodeListAndScrollToBottom(true);
                } catch (final LCException e) {
                    e.printStackTrace();

                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // For these four server codes the server's description is shown; any
                            // other LCException gets a generic failure toast for the current mode.
                            if (e.getErrorCode() == 6602
                                    || e.getErrorCode() == 6615
                                    || e.getErrorCode() == 6614
                                    || e.getErrorCode() == 6618)
                                Toast.makeText(getActivity(), e.getDescription(),
                                        Toast.LENGTH_SHORT).show();
                            else Toast.makeText(getActivity(), seekBarSignin.isSelected() ? "签到失败" : "打卡失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Unattended inside-mode punch triggered by the minute tick. It makes the same
     * Wi-Fi-or-coordinates choice as doSignin, but with no confirmation and no outside branch, and
     * errors are only printed.
     */
    private void doAutoWorkStartSignin() {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (signInWifiId != null) {
                        AttendanceManager.siginInSideByWifi(signinRule.getBtnType(), groupId,
                                signInWifiId, signInWifiName);
                    } else {
                        AttendanceManager.siginInSideByAddress(signinRule.getBtnType(), groupId,
                                longtitude, latitude, locationAddress);
                    }
                    updateSigninRule();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "打卡成功", Toast.LENGTH_SHORT)
                                    .show();
                            updateSiginTipMessage();
                            IMain app = MediatorHelper.getModuleApi(IMain.class);
                            app.getPerfer().edit()
                                    .putString(
                                            app.getCid() + "_" + app.getUid() + "_ATTENDANCE_SIGN_TIME",
                                            System.currentTimeMillis() + "").commit();
                        }
                    });
                    // 内勤模式下更新打卡列表
                    if (!seekBarSignin.isSelected()) {
                        // The punch is an inside record, so the list is reloaded only when inside
                        // mode is on screen.
                        updateRecodeListAndScrollToBottom(true);
                    }
                } catch (final LCException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls stopLocation; the one-shot client and its pending retries are not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyLogger.getLogger(TAG).d("onPause");
        stopLocation();
    }

    /**
     * Handles the picker result. A null intent leaves the adjusted address as it was; otherwise
     * the "title" extra becomes locationAdjustAddress, which outside mode shows and sends in place
     * of the located address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TO_SEND_LOCATION) {
            if (data == null)return;
            locationAdjustAddress = data.getExtras().getString("title");
            updateSiginTipMessage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.getLogger(TAG).d("onDestroy");
        // Unregisters the three receivers registered in initData, each guarded by a null check,
        // before the location clients are destroyed below.
        if (mWifiReceiver != null) {
            getActivity().unregisterReceiver(mWifiReceiver);
        }
        if (mGeoFenceReceiver != null) {
            getActivity().unregisterReceiver(mGeoFenceReceiver);
        }
        if (timeReceiver != null){
            getActivity().unregisterReceiver(timeReceiver);
        }
        destroyLocation();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mAdapter!=null)mAdapter.unregisterAdapterDataObserver(dataObserver);

        if (tvTime!=null)tvTime.stop();
        if (tvTime2!=null)tvTime2.stop();
    }

    /**
     * Starts updates on the continuous client if it exists; before the first successful one-shot
     * fix there is no client, and this does nothing.
     */
    private void startLocation() {
        MyLogger.getLogger(TAG).d("startLocation");
        if (mLocationClient != null) {
            MyLogger.getLogger(TAG).d("mLocationClient.startLocation()");
            mLocationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (mLocationClient != null) {
        }
    }

    /**
     * Stops and destroys both clients and nulls their fields, so later startLocation,
     * removeGeoFenceAlert and addGeoFenceAlert calls do nothing.
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            tempStopLocation();
            MyLogger.getLogger(TAG).d("destroyLocation");
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
        if (null != mOnceLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mOnceLocationClient.stopLocation();
            mOnceLocationClient.onDestroy();
            mOnceLocationClient = null;
        }
    }

    // 不销毁，仅仅执行stop
    private void tempStopLocation() {
        // Stops updates without destroying the client; destroyLocation calls it before onDestroy.
        MyLogger.getLogger(TAG).d("tempStopLocation");
        if (null != mLocationClient) {
            MyLogger.getLogger(TAG).d("mLocationClient.stopLocation()");
            mLocationClient.stopLocation();
        }
    }

    /**
     * Continuous client created by initLocation and used for geofence registration. It is null
     * before the first good one-shot fix and after destroyLocation.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationListener aMapLocationListener;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * One-shot client, recreated by each initOnceLocation call, including each retry.
     */
    private AMapLocationClient mOnceLocationClient;//只定位一次
}
