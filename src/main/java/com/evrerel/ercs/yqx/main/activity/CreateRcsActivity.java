/*
 * Screen where the user types a corporation name, picks an industry and a region on child screens,
 * and submits a creation request. Every public, private and accessor method is a wrapper: it
 * builds a JoinPoint from a static part made once in the static initializer, packs arguments into
 * a matching closure, and hands it to LogAspect.testDebugLog. onCreate sets the layout, reads the
 * launch mode, binds views and then attaches listeners. Picker results arrive in onActivityResult
 * and fill the codes and labels. The submit click validates the input and calls
 * SelfRegisterManager on a pool thread. The launch mode decides whether the back button sets a
 * result.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.aop.aspect.LogAspect;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.evrerel.ercs.yqx.main.manager.SelfRegisterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述: 创建Rcs界面
 * 每个方法的执行都经由 LogAspect 的环绕通知，方法体位于对应的 *Body 方法中。
 */
public class CreateRcsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initViewBody, and null until onCreate has run. Listener and body code that
     * dereferences these views relies on that order.
     */
    private EditText createNameEt;
    private RelativeLayout industryRl;
    private RelativeLayout regionRl;
    private Button createCorpBtn;
    private TextView nameHintTv;
    private TextView industryTv;
    private TextView areaTv;

    /**
     * Request code used by startActivityForResultBody, so the launching screen sees this screen's
     * result under 1008 in its own onActivityResult.
     */
    public static final int RESULT_LOGIN_CREATE_RCS = 1008;

    /**
     * Region codes are set together, only by onActivityResultBody for request code 1002, and stay
     * null until a region is picked. When creation is submitted, the pool-thread Runnable reads
     * them through the static getters.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Industry code, set only from request code 1001 results. The matching display name goes into
     * industryTv separately.
     */
    private String industryCode;

    /**
     * Launch mode, read from the "from" extra in initVariablesBody. It defaults to FROM_LOGIN when
     * the extra is absent.
     */
    private int from;
    public static final int FROM_LOGIN = 3;
    public static final int FROM_CHANGE_RCS = 4;

    /**
     * One static join point descriptor per wrapped method. Each wrapper passes its own descriptor
     * to Factory.makeJP, so all of them must be built before any wrapper runs.
     */
    private static JoinPoint.StaticPart startActivityForResultPoint = null;
    private static JoinPoint.StaticPart startActivityPoint = null;
    static JoinPoint.StaticPart getFromPoint = null;
    static JoinPoint.StaticPart finishActivityAccessPoint = null;
    static JoinPoint.StaticPart getCreateNameEtPoint = null;
    static JoinPoint.StaticPart getProvinceCodePoint = null;
    static JoinPoint.StaticPart getCityCodePoint = null;
    static JoinPoint.StaticPart getCountyCodePoint = null;
    static JoinPoint.StaticPart getIndustryCodePoint = null;
    static JoinPoint.StaticPart getCreateCorpBtnPoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart initVariablesPoint = null;
    private static JoinPoint.StaticPart initViewPoint = null;
    private static JoinPoint.StaticPart initListenerPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart actionCreatCorpPoint = null;
    private static JoinPoint.StaticPart finishActivityPoint = null;
    private static JoinPoint.StaticPart onActivityResultPoint = null;

    static {
        // Runs once at class load, before any instance or static wrapper can be called.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // A single Factory tags every static part with this class and the source name. Each
        // makeSJP pairs the kind "method-execution" with a method signature.
        Factory factory = new Factory("CreateRcsActivity.java", CreateRcsActivity.class);
        startActivityForResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startActivityForResult",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "android.app.Activity", "activity", "", "void"),
                49);
        startActivityPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startActivity", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "android.app.Activity", "activity", "", "void"), 56);
        // The eight accessor parts carry the signature names access$000 to access$700 as they
        // stand. In order they serve getFrom, finishActivityAccess, getCreateNameEt, the province,
        // city, county and industry code getters, and getCreateCorpBtn. Renaming a getter does not
        // change these strings.
        getFromPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$000", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "int"), 25);
        finishActivityAccessPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$100", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "void"), 25);
        getCreateNameEtPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "android.widget.EditText"), 25);
        getProvinceCodePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "java.lang.String"), 25);
        getCityCodePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "java.lang.String"), 25);
        getCountyCodePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "java.lang.String"), 25);
        getIndustryCodePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$600", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "java.lang.String"), 25);
        getCreateCorpBtnPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "x0", "", "android.widget.Button"), 25);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 63);
        initVariablesPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initVariables", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "", "",
                "", "void"), 71);
        initViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "", "", "",
                "void"), 76);
        initListenerPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initListener", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "", "",
                "", "void"), 89);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "android.view.View", "v", "", "void"), 108);
        actionCreatCorpPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "actionCreatCorp", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "",
                "", "", "void"), 122);
        finishActivityPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "finishActivity", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity", "",
                "", "", "void"), 166);
        // The three parameter types and names are joined by colons, matching the three values the
        // onActivityResult wrapper hands to makeJP.
        onActivityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.evrerel.ercs.yqx.main.activity.CreateRcsActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 171);
    }

    /**
     * Lets the back-button listener in initListenerBody read the launch mode through the logging
     * path. The advice result comes back as an Object and is unboxed by Conversions.intValue.
     */
    static int getFrom(CreateRcsActivity activity) {
        try {
            // Static wrappers have no executing object or target, so both join point slots are
            // null and the activity is passed as the only argument.
            JoinPoint point = Factory.makeJP(getFromPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return Conversions.intValue(aspect.testDebugLog(new CreateRcsActivity$GetFromClosure(args)
                    .linkClosureAndJoinPoint(65536)));
        } catch (Throwable t) {
            // Any Throwable from the advice or the body, checked ones included, is rethrown as is
            // rather than wrapped.
            throw rethrow(t);
        }
    }

    static final int getFromBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.from;
    }

    /**
     * Lets the back-button listener close the screen through the private finishActivity. One
     * finish call therefore sits under two join points: this one and finishActivity's.
     */
    static void finishActivityAccess(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(finishActivityAccessPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            aspect.testDebugLog(new CreateRcsActivity$FinishActivityAccessClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void finishActivityAccessBody(CreateRcsActivity activity, JoinPoint point) {
        activity.finishActivity();
    }

    /**
     * Read by the creation Runnable on a pool thread to fetch the typed name. The province, city,
     * county and industry getters below serve the same Runnable.
     */
    static EditText getCreateNameEt(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getCreateNameEtPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (EditText) aspect.testDebugLog(new CreateRcsActivity$GetCreateNameEtClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final EditText getCreateNameEtBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.createNameEt;
    }

    static String getProvinceCode(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getProvinceCodePoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (String) aspect.testDebugLog(new CreateRcsActivity$GetProvinceCodeClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final String getProvinceCodeBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.provinceCode;
    }

    static String getCityCode(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getCityCodePoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (String) aspect.testDebugLog(new CreateRcsActivity$GetCityCodeClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final String getCityCodeBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.cityCode;
    }

    static String getCountyCode(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getCountyCodePoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (String) aspect.testDebugLog(new CreateRcsActivity$GetCountyCodeClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final String getCountyCodeBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.countyCode;
    }

    static String getIndustryCode(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getIndustryCodePoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (String) aspect.testDebugLog(new CreateRcsActivity$GetIndustryCodeClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final String getIndustryCodeBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.industryCode;
    }

    /**
     * Used on the creation failure path, inside a UI-thread Runnable, to re-enable the submit
     * button.
     */
    static Button getCreateCorpBtn(CreateRcsActivity activity) {
        try {
            JoinPoint point = Factory.makeJP(getCreateCorpBtnPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            return (Button) aspect.testDebugLog(new CreateRcsActivity$GetCreateCorpBtnClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final Button getCreateCorpBtnBody(CreateRcsActivity activity, JoinPoint point) {
        return activity.createCorpBtn;
    }

    /**
     * Entry used when this screen must report back to its caller; the result reaches the caller
     * under RESULT_LOGIN_CREATE_RCS.
     */
    public static void startActivityForResult(Activity activity){
        try {
            JoinPoint point = Factory.makeJP(startActivityForResultPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            aspect.testDebugLog(new CreateRcsActivity$StartActivityForResultClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Marks the launch as FROM_LOGIN. As a result, the back button sets RESULT_OK with this
     * screen's intent before finishing.
     */
    static final void startActivityForResultBody(Activity activity, JoinPoint point){
        Intent intent = new Intent(activity,CreateRcsActivity.class);
        intent.putExtra("from", FROM_LOGIN);
        activity.startActivityForResult(intent, RESULT_LOGIN_CREATE_RCS);
    }

    public static void startActivity(Activity activity){
        try {
            JoinPoint point = Factory.makeJP(startActivityPoint, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            aspect.testDebugLog(new CreateRcsActivity$StartActivityClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Marks the launch as FROM_CHANGE_RCS and uses plain startActivity, so no result is expected
     * and the back button just finishes.
     */
    static final void startActivityBody(Activity activity, JoinPoint point){
        Intent intent = new Intent(activity,CreateRcsActivity.class);
        intent.putExtra("from", FROM_CHANGE_RCS);
        activity.startActivity(intent);
    }

    /**
     * callSuperOnCreate is needed because a static body cannot call super. The layout must be set
     * before initViewBody's findViewById calls. initListenerBody dereferences industryRl, regionRl
     * and createCorpBtn, so it must run after initView.
     */
    static final void onCreateBody(CreateRcsActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_more_create);
        activity.initVariables();
        activity.initView();
        activity.initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Instance wrappers pass this as both the executing object and the target, plus the
            // Bundle as the single argument.
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.testDebugLog(new CreateRcsActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void initVariables(){
        try {
            JoinPoint point = Factory.makeJP(initVariablesPoint, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new CreateRcsActivity$InitVariablesClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void initVariablesBody(CreateRcsActivity activity, JoinPoint point){
        activity.setTitle(activity.getResources().getString(R.string.rcs_create));
        // For example, startActivityBody puts 4, giving from = 4 (FROM_CHANGE_RCS). With no extra,
        // from = 3 (FROM_LOGIN).
        activity.from = activity.getIntent().getIntExtra("from", FROM_LOGIN);
    }

    static final void initViewBody(CreateRcsActivity activity, JoinPoint point){
        activity.createNameEt=(EditText) activity.findViewById(R.id.create_name_et);
        activity.industryRl=(RelativeLayout) activity.findViewById(R.id.industry_rl);
        activity.regionRl=(RelativeLayout) activity.findViewById(R.id.region_rl);
        activity.createCorpBtn=(Button) activity.findViewById(R.id.create_corp_btn);
        activity.nameHintTv = (TextView) activity.findViewById(R.id.name_hint_tv);
        activity.industryTv = (TextView) activity.findViewById(R.id.industry_tv);
        activity.areaTv = (TextView) activity.findViewById(R.id.region_tv);
        // Input past 50 characters is cut off by the filter, whether typed or pasted.
        activity.createNameEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
    }

    protected void initView(){
        try {
            JoinPoint point = Factory.makeJP(initViewPoint, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new CreateRcsActivity$InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void initListener(){
        try {
            JoinPoint point = Factory.makeJP(initListenerPoint, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new CreateRcsActivity$InitListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void initListenerBody(final CreateRcsActivity activity, JoinPoint point){
        // In FROM_CHANGE_RCS mode, back simply closes the screen. In any other mode it first sets
        // RESULT_OK with the launching intent as the result data, then closes.
        activity.initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getFrom(activity) == FROM_CHANGE_RCS){
                    finishActivityAccess(activity);
                }else{
                    Intent intent = activity.getIntent();
                    activity.setResult(Activity.RESULT_OK,intent);
                    finishActivityAccess(activity);
                }
            }
        });
        // The activity itself handles all three clicks, and onClickBody tells them apart by view
        // id.
        activity.industryRl.setOnClickListener(activity);
        activity.regionRl.setOnClickListener(activity);
        activity.createCorpBtn.setOnClickListener(activity);
    }

    /**
     * Ids other than the three cases below fall through and do nothing.
     */
    static final void onClickBody(CreateRcsActivity activity, View v, JoinPoint point) {
        int id=v.getId();
        switch (id){
            case R.id.industry_rl:
                // Selections are read in onActivityResultBody, whose 1001 branch fills the
                // industry fields and whose 1002 branch fills the region fields.
                SelectIndustryActivity.showActivity(activity);
                break;

            case R.id.region_rl:
                SelectAreaActivity.showActivity(activity);
                break;

            case R.id.create_corp_btn:
                activity.actionCreatCorp();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.testDebugLog(new CreateRcsActivity$OnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void actionCreatCorp(){
        try {
            JoinPoint point = Factory.makeJP(actionCreatCorpPoint, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new CreateRcsActivity$ActionCreatCorpClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void actionCreatCorpBody(final CreateRcsActivity activity, JoinPoint point){
        // A name passes only if it still has characters after the whitespace-stripping replaceAll.
        // For example, "  " becomes "" and shows the empty-name toast, while " ab " passes.
        if(!activity.createNameEt.getText().toString().isEmpty() && !activity.createNameEt.getText().toString().replaceAll("\\s*","").isEmpty()){
            // Industry and region are checked by the label text that onActivityResultBody sets
            // along with the codes. Industry is checked first, so at most one toast shows per tap.
            if(activity.industryTv.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请选择所属行业", Toast.LENGTH_SHORT).show();
            }else if(activity.areaTv.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请选择所属地区", Toast.LENGTH_SHORT).show();
            }else {
                // Disabled before the background work starts, so further taps cannot launch
                // another request while one is running. It is re-enabled only in the LCException
                // path below.
                activity.createCorpBtn.setEnabled(false);
                // The creation call runs on a pool thread, and the activity's fields are read
                // through the static getters from inside this Runnable.
                ThreadUtil.runInThreadPool(new Runnable() {
                    public void run() {
                        try {
                            // On success, LoginManager's state for this activity is released
                            // first, then given the corporation id from the response.
                            User.TerminalCreateCorpResponse data= SelfRegisterManager.terminalCreateCorp(getCreateNameEt(activity).getText().toString(), getProvinceCode(activity), getCityCode(activity), getCountyCode(activity), getIndustryCode(activity));
                            LoginManager.getInstance().release(activity);
                            LoginManager.getInstance().setLogingetCorporation(data.getCorpId());
                        } catch (final LCException e) {
                            e.printStackTrace();
                            ThreadUtil.runInUIThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(activity, "创建企业失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    getCreateCorpBtn(activity).setEnabled(true);
                                }
                            });
                        }
                    }
                });
            }
        }else{
            Toast.makeText(activity, "企业名称不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Private, so the back listener reaches it through finishActivityAccess.
     */
    private void finishActivity() {
        try {
            JoinPoint point = Factory.makeJP(finishActivityPoint, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new CreateRcsActivity$FinishActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void finishActivityBody(CreateRcsActivity activity, JoinPoint point) {
        activity.finish();
    }

    /**
     * Forwards to BaseActivity first, then applies a result only when resultCode is RESULT_OK and
     * data is non-null. A cancelled picker therefore leaves the previous selection in place.
     */
    static final void onActivityResultBody(CreateRcsActivity activity, int requestCode, int resultCode, Intent data,
            JoinPoint point) {
        activity.callSuperOnActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // For example, requestCode 1001 with extras industryCode and industryName updates the
            // industry code and label. Code 1002 replaces all three region codes at once plus the
            // area label, and any other request code is ignored.
            if(requestCode == 1001 ){
                activity.industryCode = data.getStringExtra("industryCode");
                activity.industryTv.setText(data.getStringExtra("industryName"));
            } else if(requestCode == 1002 ){
                activity.provinceCode = data.getStringExtra("provinceCode");
                activity.cityCode = data.getStringExtra("cityCode");
                activity.countyCode = data.getStringExtra("countyCode");
                activity.areaTv.setText(data.getStringExtra("areaName"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The join point gets both ints boxed by Conversions.intObject plus the Intent in an
            // Object[]. The closure state gets the same values in the order its run unpacks them.
            JoinPoint point = Factory.makeJP(onActivityResultPoint, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            aspect.testDebugLog(new CreateRcsActivity$OnActivityResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不经包装地重新抛出通知中产生的任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(t); the method never
        // returns normally.
        throw (T) thrown;
    }

    /**
     * Static body methods cannot call super, so these two helpers forward the lifecycle calls to
     * BaseActivity.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
