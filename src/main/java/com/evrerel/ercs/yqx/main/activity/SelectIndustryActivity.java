/*
 * Screen that loads a list of industries and hands the picked code and name back to the activity
 * that opened it. showActivity starts it for a result; onCreate sets the layout, then initView
 * wires the list and initData fetches entries on a pool thread and attaches the adapter on the UI
 * thread. Every entry method builds a JoinPoint from a static part, packs its arguments into a
 * matching closure and gives it to LogAspect.testDebugLog. The real work sits in the static *Body
 * methods, which run only when that advice proceeds the closure.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.aop.aspect.LogAspect;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.adapter.IndustryOrAreaAdapter;
import com.evrerel.ercs.yqx.main.manager.SelfRegisterManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SelectIndustryActivity extends BaseEventActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code passed to startActivityForResult; callers compare it in onActivityResult to
     * recognise this screen's result.
     */
    public static final int REQUEST_INDUSTRY_SELECT = 1001;
    private static final String TAG = "SelectIndustryActivity";
    /**
     * Static join point descriptions, one per wrapped method; they stay null until initJoinPoints
     * runs at class load.
     */
    private static JoinPoint.StaticPart showActivityPart = null;
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart initDataPart = null;
    private static JoinPoint.StaticPart onEventMainThreadPart = null;
    private static JoinPoint.StaticPart onItemClickPart = null;
    /**
     * Shared between the pool thread that fills it and the adapter that displays it; initData
     * clears it before each load.
     */
    private List<User.CodeNameMap> industryList = new ArrayList<User.CodeNameMap>();
    private ListView industryLv;
    private IndustryOrAreaAdapter adapter;

    static {
        // Every wrapper passes these static parts to Factory.makeJP, so they must exist before any
        // instance method or showActivity is called.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each makeMethodSig call describes one wrapped method: its name, declaring class,
        // parameter types and names, and return type.
        Factory factory = new Factory("SelectIndustryActivity.java", SelectIndustryActivity.class);
        showActivityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "showActivity", "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity",
                "android.app.Activity", "activity", "", "void"), 36);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 42);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initView", "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity", "", "",
                "", "void"), 49);
        initDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initData", "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity", "", "",
                "", "void"), 63);
        onEventMainThreadPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread",
                "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity", "java.lang.Object", "iEventType", "", "void"),
                90);
        // Parameter types and names are colon-separated, matching the four values the onItemClick
        // wrapper passes as its argument array.
        onItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity",
                "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:i:l", "", "void"), 94);
    }

    // Each method below runs its body through LogAspect.testDebugLog via a closure.
    public static void showActivity(Activity activity) {
        try {
            // This and target are null because showActivity is static; the only argument is the
            // launching activity.
            JoinPoint point = Factory.makeJP(showActivityPart, null, null, activity);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {activity, point};
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure1(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Lets any throwable from the advice, checked or not, leave showActivity unchanged and
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void showActivityBody(Activity activity, JoinPoint point) {
        Intent intent = new Intent(activity, SelectIndustryActivity.class);
        // The result comes back to the launching activity under code 1001, carrying the extras set
        // in onItemClickBody.
        activity.startActivityForResult(intent, REQUEST_INDUSTRY_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreateBody(SelectIndustryActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static body cannot call super.onCreate directly, so it goes through superOnCreate; it
        // must run before setContentView.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_select_industry);
        // initView must run first because the UI-thread callback posted by initData sets the
        // adapter on industryLv.
        activity.initView();
        activity.initData();
    }

    private void initView() {
        try {
            JoinPoint point = Factory.makeJP(initViewPart, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void initViewBody(final SelectIndustryActivity activity, JoinPoint point) {
        activity.setTitle("所属行业");
        // The navigation button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no extras.
        activity.initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        activity.industryLv = (ListView) activity.findViewById(R.id.industry_lv);
        // Clicks on rows go to the activity's onItemClick wrapper, which is logged before
        // onItemClickBody handles them.
        activity.industryLv.setOnItemClickListener(activity);
    }

    private void initData() {
        try {
            JoinPoint point = Factory.makeJP(initDataPart, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, point};
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void initDataBody(final SelectIndustryActivity activity, JoinPoint point) {
        // Clearing first stops a repeated initData from appending a second copy of the entries.
        activity.industryList.clear();
        // The industry request runs on a pool thread so that the UI thread is not blocked while it
        // waits.
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    User.GetIndustryResponse data = SelfRegisterManager.getIndustry();
                    activity.industryList.addAll(data.getIndustryCodeList());
                    // The adapter is built on the pool thread over the now-filled list; only the
                    // setAdapter call is posted to the UI thread.
                    activity.adapter = new IndustryOrAreaAdapter(activity, activity.industryList);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.industryLv.setAdapter(activity.adapter);
                        }
                    });
                } catch (LCException e) {
                    // On LCException the list stays empty and no adapter is ever attached, so the
                    // screen shows no rows.
                    e.printStackTrace();
                    // Toasts need a looper thread, so show it on the UI thread
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "获取行业列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object iEventType) {
        try {
            JoinPoint point = Factory.makeJP(onEventMainThreadPart, this, this, iEventType);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, iEventType, point};
            // The advice wraps an event body that does nothing.
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Receiving an event has no effect here beyond what LogAspect does around the call.
     */
    static final void onEventMainThreadBody(SelectIndustryActivity activity, Object iEventType, JoinPoint point) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Position and id are boxed with Conversions because JoinPoint arguments are stored as
            // objects.
            JoinPoint point = Factory.makeJP(onItemClickPart, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = {this, adapterView, view, Conversions.intObject(i), Conversions.longObject(l), point};
            aspect.testDebugLog(new SelectIndustryActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onItemClickBody(SelectIndustryActivity activity, AdapterView adapterView, View view, int i,
            long l, JoinPoint point) {
        // Looks up the row through the view's own adapter; for example, tapping the third row (i =
        // 2) returns industryList.get(2) as given to IndustryOrAreaAdapter.
        User.CodeNameMap item = (User.CodeNameMap) adapterView.getAdapter().getItem(i);
        // A null item leaves the screen open with no result set.
        if (item != null) {
            Intent intent = new Intent();
            // The caller reads these two extras by the keys industryName and industryCode.
            intent.putExtra("industryName", item.getName());
            intent.putExtra("industryCode", item.getCode());
            // The result must be set before finish so that it reaches the caller with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives onCreateBody a route to the superclass onCreate, which a static method cannot
        // reach through super.
        super.onCreate(savedInstanceState);
    }
}
