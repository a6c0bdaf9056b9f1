/*
 * Lets the user create a new attendance group or edit an existing one: its name, work days, on and
 * off times, an optional lunch break or free sign-in mode, allowed sign-in locations and Wi-Fi
 * networks, and member departments. The two static launchers choose the mode. In edit mode the
 * passed group is parsed and its rule is fetched on a pool thread, then copied into fields,
 * switches and lists by updateViewByRule. Time pickers, the day dialog and other screens write
 * into shared fields, text views and lists, with other screens returning through onActivityResult.
 * Save checks the time order on the UI thread, then on a pool thread validates, builds a
 * SigninRule from the displayed texts and lists, and asks AttendanceManager to create or update
 * the group. UI work from pool threads goes through ThreadUtil.runInUIThread, showMessage or
 * View.postDelayed.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.Signin;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.adapter.SigninLocationAdapter;
import com.evrerel.ercs.biz.attendance.adapter.SigninWifiAdapter;
import com.evrerel.ercs.biz.attendance.bean.SigninWifi;
import com.evrerel.ercs.biz.attendance.manager.AttendanceManager;
import com.evrerel.ercs.biz.attendance.util.WeekUtil;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.util.view.ViewUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.tech.view.dialog.olddialog.Dialog;
import com.evrerel.ercs.tech.view.dialog.olddialog.DialogFragment;
import com.evrerel.ercs.tech.view.dialog.olddialog.SimpleDialog;
import com.evrerel.ercs.tech.view.picker.DateTimePicker;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttendanceEditActivity extends BaseEventActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Index i holds the name for day number i+1, so day 1 is 周日 (Sunday) and days 2 to 6 are
     * Monday to Friday; updateViewByRule, setDefaultRuleData and showDialogDays all rely on this
     * 1-based numbering.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Holds the builder of the most recent warning or error dialog; each call to showDialogWarming
     * or showDialogError replaces it.
     */
    private Dialog.Builder warming_builder = null;
    /**
     * Request code passed to the routed location picker; onActivityResult answers it by opening
     * the location-naming dialog.
     */
    private static final int REQUEST_TO_SEND_LOCATION = 2323;
    private static final int REQUEST_TO_CHANGE_MEMBER = 2324;

    /**
     * Keys read from the location picker's result bundle in showDialogAddLocation.
     */
    public static final String ADDRESS = "address";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String TITLE = "title";

    private static final String TAG = "AttendanceEditActivity";

    /**
     * Extra keys written by the two static launchers and read back in initData, setDefaultRuleData
     * and setAttendanceRuleData.
     */
    private static final String INTENT_SIGNIN_GROUP = "signinGroup";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_NAME = "name";
    //创建
    public static final int TYPE_RULE_NEW = 1000;
    //编辑
    public static final int TYPE_RULE_EDIT = 1001;


    private TextView tvBeginTime;
    private TextView tvEndTime;
    /**
     * These lists are shared by reference with the two adapters, so they are changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<Signin.SigninLocation> signinLocationList;
    private List<SigninWifi> signinWifiList;
    private ListView lvLocation;
    private ListView lvWifi;
    private SigninWifiAdapter mSigninWifiAdapter;
    private SigninLocationAdapter mSigninLocationAdapter;
    private RelativeLayout rlAttendanceDays;
    private RelativeLayout rlAttendanceMembers;
    private TextView tvAttendanceDays;
    private TextView tvName;
    private RelativeLayout rlAddLocation;
    private RelativeLayout rlAddWifi;
    private RelativeLayout rlBeginTime;
    private RelativeLayout rlEndTime;
    private Button btnSave;

    private Switch switcherLunchBreak;
    private Switch switcherSigninFree;
    private RelativeLayout rlSetLunchBreak;
    private LinearLayout llSetLunchBreak;
    private LinearLayout llLunchBreakBegin;
    private LinearLayout llLunchBreakEnd;
    private View vLunchBreakLine;

    private TextView lunchBreakBeginTimeData;
    private TextView lunchBreakEndTimeData;

    /**
     * Parsed from the launch extra only in edit mode and left null in new mode, so every use of
     * its group id is guarded by fromType.
     */
    private Signin.SigninGroup signinGroup;
    /**
     * Day numbers 1 to 7 in the WEEK_DAYS numbering; buildSigninRule sends them as the rule's work
     * days and checkIllegal rejects an empty list.
     */
    private List<Integer> workDays;
    /**
     * Working values for the four time pickers in "HH:mm". Picker changes are written here at
     * once, but the save reads the matching text views, which change only when a choice passes
     * validation.
     */
    private String mBeginTime;
    private String mEndTime;
    private String mLunchBreakBeginTime;
    private String mLunchBreakEndTime;
    /**
     * Rule fetched from the server in edit mode; it stays null until that call succeeds, and while
     * null updateViewByRule does nothing.
     */
    private Signin.SigninRule signinRule;
    private SimpleDialogFragment mLoadingDialog;

    private RelativeLayout attendanceName;
    /**
     * Remembers that lunch break was on when free sign-in switched it off, so turning free sign-in
     * off again restores it.
     */
    private boolean lunchBreakFlag;

    /**
     * Defaults to new mode when the launching intent has no type extra.
     */
    private int fromType = TYPE_RULE_NEW;
    /**
     * Department ids chosen in the selector; filled only by the result with request code 2000, and
     * empty until then.
     */
    private List<Long> selectedDeptList = new ArrayList<>();
    /**
     * Departments the current user may choose from, filled by getScopeDeptsToSelectActivity before
     * the selector is first opened.
     */
    private List<Long> limitDeptList = new ArrayList<>();
    /**
     * Departments the group had on the server when the selector was first opened in edit mode;
     * saveRule diffs the selection against it.
     */
    private List<Long> deptIdList = new ArrayList<>();

    /**
     * Starts new mode with a proposed group name, which setDefaultRuleData shows.
     */
    public static void showActivityFromNew(Context context,String name){
        Intent intent = new Intent(context, AttendanceEditActivity.class);
        intent.putExtra(INTENT_TYPE, TYPE_RULE_NEW);
        intent.putExtra(INTENT_NAME, name);
        context.startActivity(intent);
    }

    /**
     * Starts edit mode with a serialized Signin.SigninGroup, which setAttendanceRuleData parses.
     */
    public static void showActivityFromEdit(Context context,byte[] signinGroupbytes){
        Intent intent = new Intent(context, AttendanceEditActivity.class);
        intent.putExtra(INTENT_TYPE, TYPE_RULE_EDIT);
        intent.putExtra(INTENT_SIGNIN_GROUP, signinGroupbytes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.getLogger(TAG).d("AttendanceEditActivity onCreate");
        setContentView(R.layout.activity_attendance_edit);
        initView();
        setClickListeners();
        initData();
    }

    /**
     * Caches every view reference used later; the navigation back action finishes without saving
     * anything.
     */
    protected void initView() {
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceEditActivity.this.finish();
            }
        });
        lvLocation = (ListView) findViewById(R.id.lv_location);
        lvWifi = (ListView) findViewById(R.id.lv_wifi);
        rlAttendanceDays = (RelativeLayout) findViewById(R.id.rl_signin_set_days);
        rlAttendanceMembers = (RelativeLayout) findViewById(R.id.rl_sign_set_member);
        tvAttendanceDays = (TextView) findViewById(R.id.tv_signin_set_days);
        rlBeginTime = (RelativeLayout) findViewById(R.id.rl_signin_set_begintime);
        tvBeginTime = (TextView) findViewById(R.id.tv_signin_begintime);
        tvName = (TextView) findViewById(R.id.tv_set_name);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_signin_set_endtime);
        tvEndTime = (TextView) findViewById(R.id.tv_signin_set_endtime);
        rlAddLocation = (RelativeLayout) findViewById(R.id.rl_add_location);
        rlAddWifi = (RelativeLayout) findViewById(R.id.rl_add_wifi);
        btnSave = (Button) findViewById(R.id.title_save_btn);

        switcherLunchBreak = (Switch) findViewById(R.id.switch_lunch_break);
        switcherSigninFree = (Switch) findViewById(R.id.switch_signin_free);
        rlSetLunchBreak = (RelativeLayout) findViewById(R.id.rl_set_lunch_break);
        llSetLunchBreak = (LinearLayout) findViewById(R.id.ll_set_lunch_break);
        vLunchBreakLine = (View) findViewById(R.id.v_lunch_break_line);
        llLunchBreakBegin = (LinearLayout) findViewById(R.id.ll_lunch_break_begin);
        llLunchBreakEnd = (LinearLayout) findViewById(R.id.ll_lunch_break_end);
        lunchBreakBeginTimeData = (TextView) findViewById(R.id.tv_lunch_break_begin);
        lunchBreakEndTimeData = (TextView) findViewById(R.id.tv_lunch_break_end);
        attendanceName = (RelativeLayout) findViewById(R.id.rl_attendacnce_name);
    }

    /**
     * All clickable rows route to onClick and both switches to onCheckedChanged, which branch on
     * the view id.
     */
    protected void setClickListeners() {
        rlAttendanceDays.setOnClickListener(this);
        rlAttendanceMembers.setOnClickListener(this);
        rlBeginTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        rlAddLocation.setOnClickListener(this);
        rlAddWifi.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llLunchBreakBegin.setOnClickListener(this);
        llLunchBreakEnd.setOnClickListener(this);

        switcherLunchBreak.setOnCheckedChangeListener(this);
        switcherSigninFree.setOnCheckedChangeListener(this);
        attendanceName.setOnClickListener(this);
    }

    /**
     * The lists and adapters are created before the mode branch because updateViewByRule, run
     * later from the fetch thread's UI task, writes into these same lists. Lunch defaults are set
     * here so turning the lunch switch on in new mode shows 11:30 to 14:00.
     */
    private void initData() {
        signinLocationList = new ArrayList<Signin.SigninLocation>();
        signinWifiList = new ArrayList<SigninWifi>();
        mLunchBreakBeginTime = "11:30";
        mLunchBreakEndTime = "14:00";
        mSigninLocationAdapter = new SigninLocationAdapter(this, signinLocationList);
        mSigninWifiAdapter = new SigninWifiAdapter(this, signinWifiList);
        lvLocation.setAdapter(mSigninLocationAdapter);
        lvWifi.setAdapter(mSigninWifiAdapter);

        fromType = getIntent().getIntExtra(INTENT_TYPE, TYPE_RULE_NEW);
        if (fromType == TYPE_RULE_NEW) {
            setDefaultRuleData();
        } else {
            // The loading dialog is dismissed by the UI task posted from the fetch's finally
            // block.
            showLoading(getString(R.string.loding));
            try {
                setAttendanceRuleData();
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills new-mode defaults: day numbers 2 to 6, which in the WEEK_DAYS numbering are Monday to
     * Friday, and an 08:30 to 17:30 workday.
     */
    private void setDefaultRuleData() {
        setTitle("添加考勤组");
        tvName.setText(getIntent().getStringExtra(INTENT_NAME));
        if (workDays == null) {
            workDays = new ArrayList<>();
        } else {
            workDays.clear();
        }
        for (int i = 2; i <= 6; i++) {
            workDays.add(i);
        }
        tvAttendanceDays.setText(WeekUtil.parseWeekDays(workDays));
        mBeginTime = "08:30";
        mEndTime = "17:30";
        tvBeginTime.setText(mBeginTime);
        tvEndTime.setText(mEndTime);
    }

    /**
     * Parses the group on the calling thread, then fetches its rule on a pool thread so the
     * network call stays off the main thread.
     */
    private void setAttendanceRuleData() throws InvalidProtocolBufferException {
        byte[] bytes = getIntent().getByteArrayExtra(INTENT_SIGNIN_GROUP);
        signinGroup = Signin.SigninGroup.parseFrom(bytes);
        tvName.setText(signinGroup.getName());
        setTitle(signinGroup.getName());
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                Signin.GetRuleResponse response = null;
                try {
                    // signinRule is assigned here on the pool thread and read later on the UI
                    // thread by updateViewByRule.
                    response = AttendanceManager.getSignGroupRule(signinGroup.getGroupId());
                    signinRule = response.getRule();
                } catch (final LCException e) {
                    e.printStackTrace();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Codes 6612 and 6601 get an error dialog whose OK finishes the
                            // activity; any other code hides the content and shows the
                            // network-failure layout instead.
                            if(e.getErrorCode() == 6612){
                                showDialogError("获取考勤规则失败：您无操作的权限");
                            }else if(e.getErrorCode() == 6601){
                                showDialogError("获取考勤规则失败");
                            }else{
                                findViewById(R.id.ll_net_not_good).setVisibility(View.VISIBLE);
                                findViewById(R.id.sv_content).setVisibility(View.GONE);
                            }
                        }
                    });
                    // The return does not skip the finally block, so the UI task below runs on
                    // failure too; then finalResponse is null, the rule-change prompt is hidden
                    // and updateViewByRule sees whatever signinRule already holds.
                    return;
                } finally {
                    final Signin.GetRuleResponse finalResponse = response;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // The prompt is shown only when a response arrived and the server
                            // flags the rule as updated.
                            findViewById(R.id.ll_rules_change_prompt).setVisibility((finalResponse != null && finalResponse.getRuleUpdated()) ? View.VISIBLE : View.GONE);
                            updateViewByRule();
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the fetched rule into fields, switches, text views and the two shared lists. Day
     * numbers outside 1 to 7 are left out of the text but still copied into workDays. For work
     * days [2, 4] the loop builds "周一、周三、" and deleteCharAt drops the trailing separator.
     */
    private void updateViewByRule() {
        if (signinRule != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < signinRule.getWorkDayCount(); i++) {
                int index = signinRule.getWorkDayList().get(i);
                if (index > 0 && index < WEEK_DAYS.length + 1) {
                    String weekDay = WEEK_DAYS[index - 1];
                    sb.append(weekDay).append("、");
                }
            }
            sb.deleteCharAt(sb.length() - 1);

            if (workDays == null) {
                workDays = new ArrayList<>();
            }
            if (signinRule.getWorkDayList() != null) {
                workDays.clear();
                workDays.addAll(signinRule.getWorkDayList());
            }
            tvAttendanceDays.setText(sb.toString());
            mBeginTime = signinRule.getOnTime();
            tvBeginTime.setText(mBeginTime);
            mEndTime = signinRule.getOffTime();

            // type 2: free sign-in, type 1: with lunch break
            if (signinRule.getType() == 2) {
                switcherSigninFree.setChecked(true);
                // In a free sign-in rule an off time of "00:00" is shown as 17:30 instead.
                if(mEndTime.equals("00:00")){
                    mEndTime = "17:30";
                }
            } else if (signinRule.getType() == 1) {
                switcherLunchBreak.setChecked(true);
                mLunchBreakBeginTime = signinRule.getNoonStart();
                lunchBreakBeginTimeData.setText(mLunchBreakBeginTime);
                mLunchBreakEndTime = signinRule.getNoonEnd();
                lunchBreakEndTimeData.setText(mLunchBreakEndTime);
            }
            tvEndTime.setText(mEndTime);
            // Replaced in place because the adapters hold these same list objects.
            signinLocationList.clear();
            signinLocationList.addAll(signinRule.getLocationList());
            if (mSigninLocationAdapter != null) {
                mSigninLocationAdapter.notifyDataSetChanged();
            }

            signinWifiList.clear();
            // Each Wi-Fi map entry becomes one SigninWifi built from key then value, matching
            // buildSigninRule, which keys the map by getId.
            Iterator<Map.Entry<String, String>> it = signinRule.getWifiMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                SigninWifi signinWifi = new SigninWifi(entry.getKey(), entry.getValue());
                signinWifiList.add(signinWifi);
            }
            if (mSigninWifiAdapter != null) {
                mSigninWifiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEventMainThread(Object iEventType) {

    }

    @Override
    public void onClick(View v) {
        // Every click is ignored whenever ViewUtil.canClick returns false.
        if(!ViewUtil.canClick()) return;
        int id = v.getId();
        if (id == R.id.rl_signin_set_days) {
            showDialogDays();
        } else if (id == R.id.rl_signin_set_begintime) {
            showDialogBeginTime();
        } else if (id == R.id.rl_signin_set_endtime) {
            showDialogEndTime();
        } else if (id == R.id.rl_add_location) {
            // Parameters for the routed location picker; its result comes back under
            // REQUEST_TO_SEND_LOCATION.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sendBtnText", "确定");
            params.put("needBackPic", false);
            LCRouters.openForResult(this, "app_gaoDeLocationActivity", REQUEST_TO_SEND_LOCATION, params);
        } else if (id == R.id.rl_add_wifi) {
            // Passes the current list to the Wi-Fi screen; its changes are applied in
            // onActivityResult.
            AttendanceAddWifiActivity.showActivity(this, signinWifiList);
        } else if (id == R.id.title_save_btn) {
            // Save runs two ordering checks on the displayed texts: first the off time must be
            // after the on time, skipped in free sign-in mode; then lunch must lie inside the
            // workday. With 08:30 to 17:30 and lunch 11:30 to 14:00 both hold, so the last branch
            // saves.
            if (!switcherSigninFree.isChecked() && !compareTime(tvEndTime.getText().toString(), tvBeginTime.getText().toString())) {
                showDialogWarming("下班时间应晚于上班时间，请重新设置上下班时间");
            } else if (!compareTime(tvEndTime.getText().toString(), lunchBreakEndTimeData.getText().toString()) || !compareTime(lunchBreakBeginTimeData.getText().toString(), tvBeginTime.getText().toString())) {
                if (switcherLunchBreak.isChecked()) {
                    showDialogWarming("午休时间应晚于上班时间早于下班时间，请重新设置午休时间");
                } else {
                    showLoading(getString(R.string.saving));
                    // The create or update call waits on the network, so it runs on a pool thread,
                    // and the loading dialog is dismissed once createRule or saveRule returns.
                    ThreadUtil.runInThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            if (fromType == TYPE_RULE_NEW) {
                                createRule();
                            } else {
                                saveRule();
                            }
                            dismissLoading();
                        }
                    });
                }
            } else {
                showLoading(getString(R.string.saving));
                ThreadUtil.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        if (fromType == TYPE_RULE_NEW) {
                            createRule();
                        } else {
                            saveRule();
                        }
                        dismissLoading();
                    }
                });
            }
        } else if (id == R.id.ll_lunch_break_begin) {
            showDialogLunchBegin();
        } else if (id == R.id.ll_lunch_break_end) {
            showDialogLunchEnd();
        } else if (id == R.id.rl_attendacnce_name) {
            // New mode has no group id yet, so only the current name is passed; edit mode also
            // passes the group id.
            if (fromType == TYPE_RULE_NEW) {
                AttendanceUpdateGroupNameActivity.showActivity(this, tvName.getText().toString());
            } else {
                AttendanceUpdateGroupNameActivity.showActivity(this, signinGroup.getGroupId(), tvName.getText().toString());
            }
        } else if (id == R.id.rl_sign_set_member) {
            // After a first selection the selector reopens with that choice and the limit list
            // already fetched; before that, the admin scope and current members are fetched on a
            // pool thread first.
            if (!selectedDeptList.isEmpty()) {
                SelectDepartmentsActivity.startActivityForResult(this, selectedDeptList.toArray(new Long[selectedDeptList.size()]), limitDeptList.toArray(new Long[limitDeptList.size()]));
            } else {
                showLoading(getString(R.string.loding));
                ThreadUtil.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        getScopeDeptsToSelectActivity();
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Runs on a pool thread. It looks for the current user's entry among the corporation's admin
     * infos: a department admin with specific scope is limited to that entry's department ids, one
     * with branch scope to the ids IHeader returns for the user, and any other case leaves
     * limitDeptList empty. It then opens the selector, preselecting nothing in new mode or the
     * group's current departments in edit mode.
     */
    private void getScopeDeptsToSelectActivity() {
        try {
            long uid = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
            long cid = UserInfoSP.getLong("corpId");
            User.GetCorpDetailInfoResponse respone = (User.GetCorpDetailInfoResponse) MediatorHelper.getModuleApi(IHeader.class).getCorpDetail(uid, cid, false);
            List<User.CorpAdminInfo> adminInfos = respone.getCorpAdminInfosList();
            limitDeptList.clear();
            for (User.CorpAdminInfo adminInfo : adminInfos) {
                if (adminInfo.getUserId() == uid) {
                    if (adminInfo.getAdminType() == User.CorpAdminInfo.EAdminType.DEPT_ADMIN) {
                        if (adminInfo.getAdminScope() == User.CorpAdminInfo.EAdminScope.SPECIFIC) {
                            limitDeptList.addAll(adminInfo.getDeptIdList());
                        } else if (adminInfo.getAdminScope() == User.CorpAdminInfo.EAdminScope.BRANCH) {
                            limitDeptList.addAll(MediatorHelper.getModuleApi(IHeader.class).getDeptIdsByUid(uid));
                        }
                    }
                    // Only the first entry matching the user is considered, whatever its admin
                    // type.
                    break;
                }
            }
            if (fromType == TYPE_RULE_NEW) {
                SelectDepartmentsActivity.startActivityForResult(this, null, limitDeptList.toArray(new Long[limitDeptList.size()]));
            } else {
                // Kept in deptIdList so saveRule can work out which departments were added and
                // removed.
                deptIdList = AttendanceManager.getSigninGroupDept(signinGroup.getGroupId());
                SelectDepartmentsActivity.startActivityForResult(this, deptIdList.toArray(new Long[deptIdList.size()]), limitDeptList.toArray(new Long[limitDeptList.size()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("获取所管理部门失败");
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.switch_lunch_break) {
            if (isChecked) {
                vLunchBreakLine.setVisibility(View.VISIBLE);
                llSetLunchBreak.setVisibility(View.VISIBLE);
                lunchBreakFlag = true;
                // The fields fall back to 11:30 and 14:00 only when null, so otherwise the last
                // picked or fetched times reappear.
                if (mLunchBreakBeginTime == null)
                    mLunchBreakBeginTime = "11:30";
                if (mLunchBreakEndTime == null)
                    mLunchBreakEndTime = "14:00";
                lunchBreakBeginTimeData.setText(mLunchBreakBeginTime);
                lunchBreakEndTimeData.setText(mLunchBreakEndTime);
            } else {
                vLunchBreakLine.setVisibility(View.GONE);
                llSetLunchBreak.setVisibility(View.GONE);
                // Clearing the texts matters: buildSigninRule and the save checks read these
                // texts, and the begin-time and end-time dialogs skip their lunch comparison when
                // they are empty.
                lunchBreakBeginTimeData.setText("");
                lunchBreakEndTimeData.setText("");
                // When free sign-in unchecks the lunch switch, the free switch is already checked,
                // so the flag stays true. Trace: lunch on, then free on keeps lunchBreakFlag true,
                // then free off checks lunch again.
                if (!switcherSigninFree.isChecked())
                    lunchBreakFlag = false;
            }
        } else if (compoundButton.getId() == R.id.switch_signin_free) {
            MyLogger.getLogger(TAG).d("onCheckedChanged,isChecked:"+isChecked);
            if (isChecked) {
                // This setChecked fires the lunch branch above, which hides the lunch row and
                // clears its times.
                switcherLunchBreak.setChecked(false);
                rlSetLunchBreak.setBackgroundColor(Color.parseColor("#E0E0E0"));
                rlEndTime.setBackgroundColor(Color.parseColor("#E0E0E0"));
                switcherLunchBreak.setEnabled(false);
                rlEndTime.setEnabled(false);
            } else {
                if (lunchBreakFlag) {
                    switcherLunchBreak.setChecked(true);
                }
                rlSetLunchBreak.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlEndTime.setBackgroundColor(Color.parseColor("#FFFFFF"));
                switcherLunchBreak.setEnabled(true);
                rlEndTime.setEnabled(true);
            }
        }
    }

    /**
     * Runs on the save worker thread; it requires at least one work day and at least one location
     * or Wi-Fi entry, and each failure shows a toast through showMessage and returns false.
     */
    private boolean checkIllegal() {
        if (workDays == null || workDays.isEmpty()) {
            showMessage("请选择考勤日");
        } else if (signinLocationList.isEmpty() && signinWifiList.isEmpty()) {
            showMessage("请至少设置一项考勤地点或者考勤wifi");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the rule from the displayed texts and the current lists. Wi-Fi entries with the same
     * id collapse to one, the last name winning. Free sign-in takes precedence over lunch break,
     * and noon times are set only for type 1.
     */
    private Signin.SigninRule buildSigninRule() {
        Map<String, String> signinWifiMap = new HashMap<>();
        for (SigninWifi tmp : signinWifiList) {
            signinWifiMap.put(tmp.getId(), tmp.getName());
        }
        Signin.SigninRule.Builder builder = Signin.SigninRule.newBuilder()
                .setOnTime(tvBeginTime.getText().toString())
                .setOffTime(tvEndTime.getText().toString())
                .addAllWorkDay(workDays)
                .addAllLocation(signinLocationList)
                .putAllWifi(signinWifiMap);
        // 0: normal, 1: with lunch break, 2: free sign-in
        int signinRuleType = 0;
        if (switcherSigninFree.isChecked()) {
            signinRuleType = 2;
        } else if (switcherLunchBreak.isChecked()) {
            signinRuleType = 1;
            builder.setNoonStart(lunchBreakBeginTimeData.getText().toString()).setNoonEnd(lunchBreakEndTimeData.getText().toString());
        }
        builder.setType(signinRuleType);
        return builder.build();
    }

    /**
     * Runs on a pool thread. A department selection is required before checkIllegal runs; the
     * group is created with the selected departments, and on success the activity finishes 300 ms
     * later, postDelayed on a view putting the finish on the main thread's queue.
     */
    private void createRule() {

        if (selectedDeptList == null || selectedDeptList.isEmpty()) {
            showMessage("请选择考勤人员");
        } else {
            if (checkIllegal()) {
                try {
                    AttendanceManager.createSignGroupRule(tvName.getText().toString(), buildSigninRule(), selectedDeptList, null);
                    showMessage("考勤规则设置成功，次日00:00生效");
                    tvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AttendanceEditActivity.this.finish();
                        }
                    }, 300L);
                } catch (LCException e) {
                    e.printStackTrace();
                    // For codes 6605 and 6612 the server's description is shown; any other code
                    // gets a generic failure message.
                    if (e.getErrorCode() == 6605 || e.getErrorCode() == 6612) {
                        showMessage(e.getDescription());
                    } else {
                        showMessage("添加考勤组失败");
                    }
                }
            }
        }
    }

    /**
     * Returns the elements of orginList that are absent from tempSelected, in orginList order;
     * duplicates in orginList are kept, and each lookup is a linear contains.
     */
    private List<Long> diff(List<Long> tempSelected, List<Long> orginList) {
        List<Long> diffList = new ArrayList<>();
        for (Long id : orginList) {
            if (!tempSelected.contains(id)) {
                diffList.add(id);
            }
        }
        return diffList;
    }

    /**
     * Runs on a pool thread. Department changes are sent as a diff: with server departments [1, 2,
     * 3] and selection [2, 3, 4], the intersection is [2, 3], so deleteDept is [1] and insertDept
     * is [4]. If the selector never returned a selection both lists stay empty and membership is
     * left as it is. The success toast shows the string updateRule returns.
     */
    private void saveRule() {
        if (checkIllegal()) {
            try {
                List<Long> insertDept = new ArrayList<>();
                List<Long> deleteDept = new ArrayList<>();
                if (!selectedDeptList.isEmpty()) {
                    List<Long> tempSelected = new ArrayList<>(selectedDeptList);
                    tempSelected.retainAll(deptIdList);
                    deleteDept.addAll(diff(tempSelected, deptIdList));
                    insertDept.addAll(diff(tempSelected, selectedDeptList));
                }
                String sucess = AttendanceManager.updateRule(tvName.getText().toString(), signinGroup.getGroupId(), buildSigninRule(), insertDept, deleteDept);
                showMessage(sucess);
                tvName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AttendanceEditActivity.this.finish();
                    }
                }, 300L);
            } catch (LCException e) {
                e.printStackTrace();
                // Same handling as in createRule, with code 6613 also showing the server's
                // description.
                if (e.getErrorCode() == 6605 || e.getErrorCode() == 6612 || e.getErrorCode() == 6613) {
                    showMessage(e.getDescription());
                } else {
                    showMessage("更新考勤组失败");
                }
            }
        }

    }

    /**
     * The picker starts at mBeginTime and writes every change back to it. On confirm, free sign-in
     * accepts any time; otherwise the time must be before the end time and before lunch start,
     * each check skipped when that text is empty. A rejected choice warns and resets the field to
     * 08:30 while the text keeps its old value; cancelling leaves the field at the last picked
     * value.
     */
    private void showDialogBeginTime() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                DateTimePicker dateTimePicker = (DateTimePicker) dialog.findViewById(R.id.select_dt);
                dateTimePicker.setDate(DateUtils.parse(mBeginTime, "HH:mm"), "singletime");
                dateTimePicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DateTimePicker view, long dateTime) {
                        mBeginTime = DateUtils.getDateString(dateTime, "HH:mm");
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                if (switcherSigninFree.isChecked()) {
                    tvBeginTime.setText(mBeginTime);
                } else if (!tvEndTime.getText().toString().isEmpty() && !compareTime(tvEndTime.getText().toString(), mBeginTime)) {
                    showDialogWarming("上班时间应早于下班时间，请重新设置上班时间");
                    mBeginTime = "08:30";
                } else if (!lunchBreakBeginTimeData.getText().toString().equals("") && !compareTime(lunchBreakBeginTimeData.getText().toString(), mBeginTime)) {
                    showDialogWarming("上班时间应早于午休时间，请重新设置上班时间");
                    mBeginTime = "08:30";
                } else {
                    tvBeginTime.setText(mBeginTime);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("设置上班时间").line(true, true).cancel(false, false)
                .positiveAction(getResources().getString(R.string.btn_make_ok)).positiveColor(R.color.bgcor3).negativeAction(getResources().getString(R.string.btn_make_cancal))
                .contentView(R.layout.dialog_select_datetime);
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "DATETIME_FRAGMENT");
    }

    /**
     * Same pattern for the off time, which must be after the on time and after lunch end, each
     * check skipped when that text is empty; a rejected choice resets the field to 17:30. There is
     * no free sign-in branch here, but in that mode the end-time row is disabled.
     */
    private void showDialogEndTime() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                DateTimePicker dateTimePicker = (DateTimePicker) dialog.findViewById(R.id.select_dt);
                dateTimePicker.setDate(DateUtils.parse(mEndTime, "HH:mm"), "singletime");
                dateTimePicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DateTimePicker view, long dateTime) {
                        mEndTime = DateUtils.getDateString(dateTime, "HH:mm");
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                if (!tvBeginTime.getText().toString().isEmpty() && !compareTime(mEndTime, tvBeginTime.getText().toString())) {
                    showDialogWarming("下班时间应晚于上班时间，请重新设置下班时间");
                    mEndTime = "17:30";
                } else if (!lunchBreakEndTimeData.getText().toString().isEmpty() && !compareTime(mEndTime, lunchBreakEndTimeData.getText().toString())) {
                    showDialogWarming("下班时间应晚于午休时间，请重新设置下班时间");
                    mEndTime = "17:30";
                } else {
                    tvEndTime.setText(mEndTime);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("设置下班时间").line(true, true).cancel(false, false)
                .positiveAction(getResources().getString(R.string.btn_make_ok)).positiveColor(R.color.bgcor3).negativeAction(getResources().getString(R.string.btn_make_cancal))
                .contentView(R.layout.dialog_select_datetime);
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "DATETIME_FRAGMENT");
    }

    /**
     * Lunch start must be after the on time and before the off time, each skipped when that text
     * is empty. The third check compares with the lunch end text directly and accepts only when
     * lunch end is later. Any rejection resets the field to 11:30.
     */
    private void showDialogLunchBegin() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                DateTimePicker dateTimePicker = (DateTimePicker) dialog.findViewById(R.id.select_dt);
                dateTimePicker.setDate(DateUtils.parse(mLunchBreakBeginTime, "HH:mm"), "singletime");
                dateTimePicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DateTimePicker view, long dateTime) {
                        mLunchBreakBeginTime = DateUtils.getDateString(dateTime, "HH:mm");
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                if (!tvBeginTime.getText().toString().isEmpty() && !compareTime(mLunchBreakBeginTime, tvBeginTime.getText().toString())) {
                    showDialogWarming("午休开始时间不得早于上班时间");
                    mLunchBreakBeginTime = "11:30";
                } else if (!tvEndTime.getText().toString().isEmpty() && !compareTime(tvEndTime.getText().toString(), mLunchBreakBeginTime)) {
                    showDialogWarming("午休开始时间不得晚于下班时间");
                    mLunchBreakBeginTime = "11:30";
                } else if (compareTime(lunchBreakEndTimeData.getText().toString(), mLunchBreakBeginTime)) {
                    lunchBreakBeginTimeData.setText(mLunchBreakBeginTime);
                } else {
                    showDialogWarming("午休开始时间不得晚于午休结束时间");
                    mLunchBreakBeginTime = "11:30";
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("设置午休时间").line(true, true).cancel(false, false)
                .positiveAction(getResources().getString(R.string.btn_make_ok)).positiveColor(R.color.bgcor3).negativeAction(getResources().getString(R.string.btn_make_cancal))
                .contentView(R.layout.dialog_select_datetime);
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "DATETIME_FRAGMENT");
    }

    /**
     * Lunch end must be before the off time, after the on time and after lunch start, each check
     * skipped when the compared text is empty; a rejected choice resets the field to 14:00.
     */
    private void showDialogLunchEnd() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                DateTimePicker dateTimePicker = (DateTimePicker) dialog.findViewById(R.id.select_dt);
                dateTimePicker.setDate(DateUtils.parse(mLunchBreakEndTime, "HH:mm"), "singletime");
                dateTimePicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DateTimePicker view, long dateTime) {
                        mLunchBreakEndTime = DateUtils.getDateString(dateTime, "HH:mm");
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                if (!tvEndTime.getText().toString().isEmpty() && !compareTime(tvEndTime.getText().toString(), mLunchBreakEndTime)) {
                    showDialogWarming("午休结束时间不得晚于下班时间");
                    mLunchBreakEndTime = "14:00";
                } else if (!tvBeginTime.getText().toString().isEmpty() && !compareTime(mLunchBreakEndTime, tvBeginTime.getText().toString())) {
                    showDialogWarming("午休结束时间不得早于上班时间");
                    mLunchBreakEndTime = "14:00";
                } else if (!lunchBreakBeginTimeData.getText().toString().isEmpty() && !compareTime(mLunchBreakEndTime, lunchBreakBeginTimeData.getText().toString())) {
                    showDialogWarming("午休结束时间不得早于午休开始时间");
                    mLunchBreakEndTime = "14:00";
                } else {
                    lunchBreakEndTimeData.setText(mLunchBreakEndTime);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title("设置午休时间").line(true, true).cancel(false, false)
                .positiveAction(getResources().getString(R.string.btn_make_ok)).positiveColor(R.color.bgcor3).negativeAction(getResources().getString(R.string.btn_make_cancal))
                .contentView(R.layout.dialog_select_datetime);
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "DATETIME_FRAGMENT");
    }

    /**
     * Shows a one-button dialog whose OK action only closes it.
     */
    protected void showDialogWarming(String tip) {
        warming_builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) warming_builder).message(tip)
                .line(true, true)
                .positiveAction("知道了");
        DialogFragment warming_fragment =
                DialogFragment.newInstance(warming_builder);
        warming_fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Non-cancellable; its OK finishes the activity, and it is used when the rule fetch fails with
     * code 6612 or 6601.
     */
    protected void showDialogError(String tip) {
        warming_builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                AttendanceEditActivity.this.finish();
            }
        };
        ((SimpleDialog.Builder) warming_builder).message(tip)
                .line(true, true)
                .cancel(false, false)
                .positiveAction("知道了");
        DialogFragment warming_fragment =
                DialogFragment.newInstance(warming_builder);
        warming_fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Parses both strings with "HH:mm" and returns true only when endTime is strictly later, so
     * equal times fail: "17:30" against "08:30" is true, "08:30" against "08:30" is false.
     */
    protected boolean compareTime(String endTime, String beginTime) {
        if (DateUtils.parse(endTime, "HH:mm") > DateUtils.parse(beginTime, "HH:mm")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Multi-choice dialog over WEEK_DAYS. Preselection comes from the displayed text: each name
     * goes through WeekUtil.parseWeekDay and minus 1 becomes a WEEK_DAYS index, so "周一、周三" selects
     * indexes 1 and 3; an empty text selects indexes 1 to 5, Monday to Friday.
     */
    protected void showDialogDays() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                CharSequence[] values = getSelectedValues();
                // super is called only after a non-empty choice has been applied; with nothing
                // selected only a toast is shown.
                if (values == null) {
                    Toast.makeText(AttendanceEditActivity.this, "请选择考勤日", Toast.LENGTH_SHORT).show();
                } else {
                    if (workDays == null) {
                        workDays = new ArrayList<>();
                    } else {
                        workDays.clear();
                    }
                    StringBuffer sb = new StringBuffer();
                    // Rebuilds both the text, joined by "、" without a trailing separator, and
                    // workDays in the order the dialog returns the values.
                    for (int i = 0; i < values.length; i++) {
                        sb.append(values[i]).append(i == values.length - 1 ? "" : "、");
                        workDays.add(WeekUtil.parseWeekDay(values[i].toString()));
                    }
                    tvAttendanceDays.setText(sb.toString());
                    super.onPositiveActionClicked(fragment);
                }

            }
        };
        int[] mSelectedIndexes = null;
        String daysData = tvAttendanceDays.getText().toString();
        if (!TextUtils.isEmpty(daysData)) {
            String[] daysDataList = daysData.split("、");
            if (daysDataList != null) {
                mSelectedIndexes = new int[daysDataList.length];
                int len = daysDataList.length;
                for (int i = 0; i < len; i++) {
                    mSelectedIndexes[i] = WeekUtil.parseWeekDay(daysDataList[i]) - 1;
                }
            }
        } else {
            mSelectedIndexes = new int[]{1, 2, 3, 4, 5};
        }
        ((SimpleDialog.Builder) builder).multiChoiceItems(WEEK_DAYS, mSelectedIndexes).title("考勤日").positiveAction("确定");
        DialogFragment workday_fragment = DialogFragment.newInstance(builder);
        workday_fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * The bundle is the location picker's result. The dialog shows the address and offers the
     * picked title as a hint; on OK a location with the typed name, or the title when nothing was
     * typed, a fixed radius of 200 and the coordinates as strings is appended to the shared list.
     */
    private void showDialogAddLocation(Bundle bundle) {

        final double longitude = bundle.getDouble(LONGITUDE);
        final double latitude = bundle.getDouble(LATITUDE);
        final String address = bundle.getString(ADDRESS);
        final String title = bundle.getString(TITLE);

        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                EditText sign_address_title = (EditText) dialog.findViewById(R.id.sign_address_title);
                TextView sign_address_text = (TextView) dialog.findViewById(R.id.sign_address_text);
                sign_address_title.setHint(title);
                sign_address_text.setText("详细地址：" + address);

            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                EditText editText = ((EditText) fragment.getDialog().findViewById(R.id.sign_address_title));
                String inputStr = editText.getText().toString();

                Signin.SigninLocation.Builder builder = Signin.SigninLocation.newBuilder();
                Signin.SigninLocation signinLocation = builder.setName(TextUtils.isEmpty(inputStr) ? title : inputStr)
                        .setAddress(address)
                        .setLatitude(String.valueOf(latitude))
                        .setLongtitude(String.valueOf(longitude))
                        .setRadius(200).build();
                MyLogger.getLogger(TAG).d("onPositiveActionClicked ,notifyDataSetChanged");
                signinLocationList.add(signinLocation);
                if (mSigninLocationAdapter != null) {
                    mSigninLocationAdapter.notifyDataSetChanged();
                }
                super.onPositiveActionClicked(fragment);
            }
        };
        builder.contentView(R.layout.dialog_content_signinput).title("设置办公地点名称").line(false, true).cancel(true, false).positiveAction("确定")
                .positiveColor(R.color.bgcor3);
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "");
    }


    /**
     * Posts the toast to the UI thread, so createRule, saveRule, checkIllegal and
     * getScopeDeptsToSelectActivity can call it from pool threads.
     */
    private void showMessage(final String str) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AttendanceEditActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only successful results that carry data are handled; unknown request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_TO_SEND_LOCATION) {
                showDialogAddLocation(data.getExtras());
            } else if (requestCode == 1001) {
                // The result with code 1001 carries two serializable lists: entries in
                // "checkedlist" are added unless already present, then entries in "deletelist" are
                // removed; both membership tests use SigninWifi.equals.
                List<SigninWifi> addlist = new ArrayList<>();
                addlist = (List<SigninWifi>) data.getSerializableExtra("checkedlist");
                for (SigninWifi s : addlist) {
                    if (!signinWifiList.contains(s)) {
                        signinWifiList.add(s);
                    }
                }
                List<SigninWifi> deletelist = new ArrayList<>();
                deletelist = (List<SigninWifi>) data.getSerializableExtra("deletelist");
                for (SigninWifi s : deletelist) {
                    if (signinWifiList.contains(s)) {
                        signinWifiList.remove(s);
                    }
                }
                MyLogger.getLogger(TAG).d("signinWifiList notifyDataSetChanged");
                if (mSigninWifiAdapter != null) {
                    mSigninWifiAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 10) {
                //修改组名
                tvName.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_TO_CHANGE_MEMBER) {
            } else if (requestCode == 2000) {
                //选择部门返回后
                Object[] s = (Object[]) data.getExtras().get("ids");
                // Only Long elements of the "ids" array are kept, replacing the previous
                // selection; a missing array leaves that selection as it was.
                if (s != null) {
                    selectedDeptList.clear();
                    for (Object id : s) {
                        if (id instanceof Long) {
                            selectedDeptList.add((Long) id);
                        }
                    }
                }
            }
        }
    }
}
