/*
 * Runs a settings screen that mirrors notification flags, an attendance reminder, in-call voice
 * playback and a gesture lock into switches, writes each switch change back to the account, and
 * offers cache clearing and logout. Every lifecycle and private method is split in two: the
 * instance method packs its arguments and a join point into a closure and hands it to
 * LogAspect.testDebugLog, and a static Body method holds the real work and reaches the activity
 * through its first parameter. onCreate must run findViews, initViews and setLinsteners in that
 * order. Enabling the gesture lock goes through a password prompt, a background server check and,
 * on failure, an error dialog that reopens the prompt.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.Events;
import com.evrerel.ercs.tech.aop.aspect.LogAspect;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.entity.ErrorContact;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.app.event.main.FShow;
import com.evrerel.ercs.yqx.common.utils.DialogFactory;
import com.evrerel.ercs.yqx.main.ClearCacheHandler;
import com.evrerel.ercs.yqx.main.bean.Account;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.evrerel.ercs.yqx.main.manager.LoginManager;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 程序配置
 */
public class SetActivity extends BaseEventActivity implements View.OnClickListener {
    private static final String TAG = "SetActivity";
    /**
     * One join-point descriptor per wrapped method, built once in the static initializer and
     * passed to Factory.makeJP on each call; staticPart0 through staticPart12 match
     * startSetActivity through onDestroy in declaration order.
     */
    private static final JoinPoint.StaticPart staticPart0;
    private static final JoinPoint.StaticPart staticPart1;
    private static final JoinPoint.StaticPart staticPart2;
    private static final JoinPoint.StaticPart staticPart3;
    private static final JoinPoint.StaticPart staticPart4;
    private static final JoinPoint.StaticPart staticPart5;
    private static final JoinPoint.StaticPart staticPart6;
    private static final JoinPoint.StaticPart staticPart7;
    private static final JoinPoint.StaticPart staticPart8;
    private static final JoinPoint.StaticPart staticPart9;
    private static final JoinPoint.StaticPart staticPart10;
    private static final JoinPoint.StaticPart staticPart11;
    private static final JoinPoint.StaticPart staticPart12;
    /**
     * Descriptors 13 to 22 have package access and describe static accessor signatures that take
     * the activity as first parameter and return or set a LinearLayout, View, Switch or Dialog.
     */
    static final JoinPoint.StaticPart staticPart13;
    static final JoinPoint.StaticPart staticPart14;
    static final JoinPoint.StaticPart staticPart15;
    static final JoinPoint.StaticPart staticPart16;
    static final JoinPoint.StaticPart staticPart17;
    static final JoinPoint.StaticPart staticPart18;
    static final JoinPoint.StaticPart staticPart19;
    static final JoinPoint.StaticPart staticPart20;
    static final JoinPoint.StaticPart staticPart21;
    static final JoinPoint.StaticPart staticPart22;
    /**
     * Progress dialog shown after the user confirms logout; onDestroy dismisses it if it is still
     * showing.
     */
    private Dialog mLoadingDialog;
    private RelativeLayout rl_set_title_bar_back;
    private LinearLayout ll_set_notify_detail;
    private LinearLayout ll_set_voice;
    private LinearLayout ll_set_vibrate;
    /**
     * Reset-gesture button, kept visible exactly while the gesture lock is on by initViews, the
     * gesture switch listener and the password flow.
     */
    private View btReset = null;
    private Switch switch_set_notify;
    private Switch switch_set_notify_detail;
    private Switch switch_set_voice;
    private Switch switch_set_vibrate;
    private Switch switch_set_voice_play;
    private Switch switch_set_gesturelock;
    /**
     * Attendance reminder switch, backed by a per-user preference rather than by an Account or
     * RCSApp field like the other switches.
     */
    private Switch switch_signin_set_notify;
    private int count = 0;
    // initViews already ran in onCreate, so the first onResume skips it
    boolean isInited = false;
    /**
     * Counts clicks on the voice-play label; the check comes before the increment, so clicks with
     * the counter at 0 through 10 each send a message, 11 in all, and the twelfth click onward
     * does nothing.
     */
    int testMsgClick = 0;
    /**
     * Holds only the logout confirmation dialog; the password and error dialogs are local
     * variables, so onEventMainThread can close nothing but logout.
     */
    Dialog dialog = null;


    /**
     * Entry point other screens use to open settings; like every wrapper here it goes through the
     * logging advice before the body runs.
     */
    public static void startSetActivity(Context context) {
        try {
            // A static method has no this or target, so the join point is built with two nulls;
            // any Throwable escaping the advice is rethrown unchanged through rethrow.
            LogAspect.aspectOf().testDebugLog(new AjcClosure1(new Object[]{context, Factory.makeJP(staticPart0, (Object) null, (Object) null, context)}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void startSetActivityBody(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Here this serves as both this and target of the join point, and the Bundle travels
            // in the closure's argument array.
            LogAspect.aspectOf().testDebugLog(new AjcClosure3(new Object[]{this, savedInstanceState, Factory.makeJP(staticPart1, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * findViews assigns every field that initViews and setLinsteners dereference, so it must run
     * first; initViews runs before the listeners are attached, so its setChecked calls trigger no
     * listener on first display.
     */
    private static final void onCreateBody(SetActivity setActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        setActivity.superOnCreate(savedInstanceState);
        setActivity.setContentView(R.layout.activity_set);
        setActivity.findViews();
        setActivity.initViews();
        setActivity.setLinsteners();
    }

    @Override
    protected void onResume() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure5(new Object[]{this, Factory.makeJP(staticPart2, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Re-reads all switch state on every resume after the first, so state changed while another
     * screen was on top, such as the gesture lock, shows up on return.
     */
    private static final void onResumeBody(SetActivity setActivity, JoinPoint joinPoint) {
        setActivity.superOnResume();
        // Listeners are attached by now, so a setChecked in initViews that flips a switch also
        // runs that switch's listener.
        if (setActivity.isInited) {
            setActivity.initViews();
        }
        setActivity.isInited = true;
    }

    private void findViews() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure7(new Object[]{this, Factory.makeJP(staticPart3, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Looks up every view field from activity_set and attaches the two click handlers that do not
     * depend on stored state; all switch listeners come later from setLinsteners.
     */
    private static final void findViewsBody(final SetActivity setActivity, JoinPoint joinPoint) {
        setActivity.rl_set_title_bar_back = (RelativeLayout) setActivity.findViewById(R.id.rl_set_title_bar_back);
        setActivity.ll_set_notify_detail = (LinearLayout) setActivity.findViewById(R.id.ll_set_notify_detail);
        setActivity.ll_set_voice = (LinearLayout) setActivity.findViewById(R.id.ll_set_voice);
        setActivity.ll_set_vibrate = (LinearLayout) setActivity.findViewById(R.id.ll_set_vibrate);
        setActivity.btReset = setActivity.findViewById(R.id.btReset);
        setActivity.switch_set_notify = (Switch) setActivity.findViewById(R.id.switch_set_notify);
        setActivity.switch_set_notify_detail = (Switch) setActivity.findViewById(R.id.switch_set_notify_detail);
        setActivity.switch_set_voice = (Switch) setActivity.findViewById(R.id.switch_set_voice);
        setActivity.switch_set_vibrate = (Switch) setActivity.findViewById(R.id.switch_set_vibrate);
        setActivity.switch_set_voice_play = (Switch) setActivity.findViewById(R.id.switch_set_voice_play);
        setActivity.switch_set_gesturelock = (Switch) setActivity.findViewById(R.id.gesturelock);
        //考勤开关
        setActivity.switch_signin_set_notify = (Switch) setActivity.findViewById(R.id.switch_signin_set_notify);
        // Each allowed click posts a new Message whose obj is
        // ErrorContact.CODE_VERIFY_RESULT_FAILED to the application's mHandler; its what field
        // keeps the default 0.
        setActivity.findViewById(R.id.tv_set_voice_play).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (setActivity.testMsgClick > 10) {
                    return;
                }
                // The cast requires the running Application to be an RCSApp.
                RCSApp app = (RCSApp) setActivity.getApplication();
                setActivity.testMsgClick++;
                Message msg = new Message();
                msg.obj = ErrorContact.CODE_VERIFY_RESULT_FAILED;
                app.mHandler.sendMessage(msg);
            }
        });
        // The clear-cache label shares the activity's onClick, which dispatches on the view id.
        setActivity.findViewById(R.id.tvClearCache).setOnClickListener(setActivity);
    }

    private void initViews() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure9(new Object[]{this, Factory.makeJP(staticPart4, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rebuilds every switch from stored state: the attendance flag from per-user preferences, five
     * notification and playback flags from static RCSApp fields, and the gesture lock from the
     * current Account.
     */
    private static final void initViewsBody(SetActivity setActivity, JoinPoint joinPoint) {
        //考勤开关
        long on_off = SharedAccountPrefUtil.getLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() + "", "set_attendance_reminder");
        // Any value of 0 or less counts as on: a stored 0 checks the switch and a stored 1 clears
        // it. Both analytics events fire on every pass that finds the reminder on, which includes
        // onCreate and each later resume.
        if (on_off <= 0) {
            setActivity.switch_signin_set_notify.setChecked(true);
            MobStatAgent.onEvent(Events.EEventType.SIGNIN_REMIND);
            MobclickAgent.onEvent(setActivity, "signinReminderSwitch");
        } else {
            setActivity.switch_signin_set_notify.setChecked(false);
        }
        // With notifications off, the detail, voice and vibrate rows are hidden, the same rule the
        // notify switch listener applies when the user flips it.
        if (RCSApp.NOTIFY_RECEVICE) {
            setActivity.switch_set_notify.setChecked(true);
            setActivity.ll_set_notify_detail.setVisibility(View.VISIBLE);
            setActivity.ll_set_voice.setVisibility(View.VISIBLE);
            setActivity.ll_set_vibrate.setVisibility(View.VISIBLE);
        } else {
            setActivity.switch_set_notify.setChecked(false);
            setActivity.ll_set_notify_detail.setVisibility(View.GONE);
            setActivity.ll_set_voice.setVisibility(View.GONE);
            setActivity.ll_set_vibrate.setVisibility(View.GONE);
        }
        if (RCSApp.NOTIFY_SHOW_DETAIL) {
            setActivity.switch_set_notify_detail.setChecked(true);
        } else {
            setActivity.switch_set_notify_detail.setChecked(false);
        }
        if (RCSApp.NOTIFY_VOICE) {
            setActivity.switch_set_voice.setChecked(true);
        } else {
            setActivity.switch_set_voice.setChecked(false);
        }
        if (RCSApp.NOTIFY_VIBRATE) {
            setActivity.switch_set_vibrate.setChecked(true);
        } else {
            setActivity.switch_set_vibrate.setChecked(false);
        }
        if (RCSApp.VOICE_PLAY_IN_CELL) {
            setActivity.switch_set_voice_play.setChecked(true);
        } else {
            setActivity.switch_set_voice_play.setChecked(false);
        }

        // getAccount() is dereferenced directly, so this screen needs an account to be loaded; the
        // reset button follows the lock state exactly.
        if (AccountManager.getInstance().getAccount().getIsGesturelock()) {
            setActivity.switch_set_gesturelock.setChecked(true);
            setActivity.btReset.setVisibility(View.VISIBLE);
        } else {
            setActivity.switch_set_gesturelock.setChecked(false);
            setActivity.btReset.setVisibility(View.GONE);
        }

        // Set on each refresh rather than once in findViews; repeating it only replaces the same
        // listener.
        setActivity.findViewById(R.id.ll_account_logout).setOnClickListener(setActivity);
    }

    private void setLinsteners() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure11(new Object[]{this, Factory.makeJP(staticPart5, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Attaches one listener per switch plus the back bar and reset button; apart from the notify
     * and gesture switches, each listener only forwards the new state to the matching Account
     * setter.
     */
    private static final void setLinstenersBody(final SetActivity setActivity, JoinPoint joinPoint) {
        setActivity.rl_set_title_bar_back.setOnClickListener(setActivity);

        // Writes the encoding initViews reads back: checked stores 0, unchecked stores 1, under
        // the logged-in user's id.
        setActivity.switch_signin_set_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedAccountPrefUtil.putLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() + "", "set_attendance_reminder", 0l);
                } else {
                    SharedAccountPrefUtil.putLong(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId() + "", "set_attendance_reminder", 1l);
                }
            }
        });

        // Shows or hides the three dependent rows before saving the flag, so the layout matches
        // initViews' rule for the same flag.
        setActivity.switch_set_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    setActivity.ll_set_notify_detail.setVisibility(View.VISIBLE);
                    setActivity.ll_set_voice.setVisibility(View.VISIBLE);
                    setActivity.ll_set_vibrate.setVisibility(View.VISIBLE);
                } else {
                    setActivity.ll_set_notify_detail.setVisibility(View.GONE);
                    setActivity.ll_set_voice.setVisibility(View.GONE);
                    setActivity.ll_set_vibrate.setVisibility(View.GONE);
                }
                AccountManager.getInstance().getAccount().set_notify_recevice(isChecked);
            }
        });
        setActivity.switch_set_notify_detail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AccountManager.getInstance().getAccount().set_notify_show_detail(isChecked);

            }
        });

        setActivity.switch_set_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AccountManager.getInstance().getAccount().set_notify_voice(isChecked);

            }
        });
        // A positive stored gesture id means a gesture already exists. Turning the switch on never
        // saves directly; it opens the password prompt and leaves the save to
        // onComfirmPasswardSuccess. Turning it off saves at once with the stored id and hides the
        // reset button.
        setActivity.switch_set_gesturelock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Logged on every state change, including changes made by setChecked from code,
                // such as the cancel path of the password prompt.
                MobclickAgent.onEvent(setActivity, "gesture encryption");
                long old_passward_id = SharedAccountPrefUtil.getLong(AccountManager.getInstance().getAccount().getUserId(), "gesture_passward_new");
                if (isChecked) {
                    // Example: a stored id of 42 gives showPasswardDialog(true), which re-enables
                    // that gesture after the password check; a stored 0 gives false, which sends
                    // the user to draw a new gesture.
                    setActivity.showPasswardDialog(old_passward_id > 0 ? true : false);
                } else {
                    AccountManager.getInstance().getAccount().set_gesturelock(false, old_passward_id);
                    setActivity.btReset.setVisibility(View.GONE);
                }
            }
        });

        setActivity.btReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts GestureLockActivity in SET_AFTER_CHECK mode for the current user, whereas
                // a first-time setup uses SET mode from onComfirmPasswardSuccess.
                GestureLockActivity.trySetGestureLock(setActivity, AccountManager.getInstance().getAccount().getUserId(), false, GestureLockActivity.GestureMode.SET_AFTER_CHECK, null);


            }
        });
        setActivity.switch_set_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AccountManager.getInstance().getAccount().set_notify_vibrate(isChecked);

            }
        });
        setActivity.switch_set_voice_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AccountManager.getInstance().getAccount().set_voice_play_in_cell(isChecked);
            }
        });
    }

    private void showPasswardDialog(boolean isHasGesture) {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure13(new Object[]{this, Conversions.booleanObject(isHasGesture), Factory.makeJP(staticPart6, this, this, Conversions.booleanObject(isHasGesture))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Prompts for the account's login password before the gesture lock is turned on. isHasGesture
     * is carried through every dialog in this flow so the final success step knows whether to
     * reuse the stored gesture or create a new one.
     */
    private static final void showPasswardDialogBody(final SetActivity setActivity, final boolean isHasGesture, JoinPoint joinPoint) {
        final Dialog dialog = DialogFactory.getInputDialog(setActivity, "请输入当前账户的登录密码", true, "", "", "取消", "确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //取消输入密码，则不设置手势
                setActivity.switch_set_gesturelock.setChecked(false);
                // The setChecked(false) just above changes the switch state, so it also runs the
                // gesture listener, which saves the lock as off and hides this same button.
                setActivity.btReset.setVisibility(View.GONE);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no account, no stored username for the user, or an empty entry, control
                // falls through to the wrong-password dialog; only a complete entry reaches the
                // server check.
                Account account = AccountManager.getInstance().getAccount();
                if (account != null) {
                    final String uid = account.getUserId();
                    String username = SharedAccountPrefUtil.getString(uid, "username_new"
                            ,null );
                    // the entered password is carried in the view's tag
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(v.getTag().toString())) {
                        setActivity.showLoading("验证中...");
                        // checkPassword is a blocking network call, so it runs on the thread pool;
                        // both outcomes return to the UI thread before touching the loading dialog
                        // or the views.
                        ThreadUtil.runInThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A normal return counts as success; any exception, including
                                    // a NumberFormatException if the user id is not numeric, lands
                                    // in the catch below.
                                    LCGrpcClient.getInstance().checkPassword(Long.valueOf(uid), v.getTag().toString());
                                    ThreadUtil.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setActivity.dismissLoading();
                                            setActivity.onComfirmPasswardSuccess(isHasGesture);
                                        }
                                    });

                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    ThreadUtil.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setActivity.dismissLoading();
                                            // Error code 520 passes a null message, which becomes
                                            // the default wrong-password text; any other failure
                                            // shows the network-unavailable string. Either way the
                                            // error dialog leads back to the password prompt.
                                            if (e instanceof LCException && ((LCException) e).getErrorCode() == 520) {
                                                setActivity.showErrorComfirmDialog(isHasGesture, null);
                                            } else {
                                                setActivity.showErrorComfirmDialog(isHasGesture, setActivity.getString(R.string.network_not_available));
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // Skips the fallback error dialog below, since the background task reports
                        // its own outcome.
                        return;
                    }
                }
                setActivity.showErrorComfirmDialog(isHasGesture, null);
            }
        });
        dialog.show();
    }

    private void onComfirmPasswardSuccess(boolean isHasGesture) {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure15(new Object[]{this, Conversions.booleanObject(isHasGesture), Factory.makeJP(staticPart7, this, this, Conversions.booleanObject(isHasGesture))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * With an existing gesture, re-reads the stored id, saves the lock as on with it, shows the
     * reset button and a success toast. Without one, nothing is saved here: the switch stays
     * checked until the next resume, when initViews re-reads the account's lock state.
     */
    private static final void onComfirmPasswardSuccessBody(SetActivity setActivity, boolean isHasGesture, JoinPoint joinPoint) {
        if (isHasGesture) {
            long old_passward_id = SharedAccountPrefUtil.getLong(AccountManager.getInstance().getAccount().getUserId(), "gesture_passward_new");
            AccountManager.getInstance().getAccount().set_gesturelock(true, old_passward_id);
            setActivity.btReset.setVisibility(View.VISIBLE);
            Toast.makeText(setActivity, "手势设置成功", Toast.LENGTH_SHORT).show();
        } else {
            GestureLockActivity.trySetGestureLock(setActivity, AccountManager.getInstance().getAccount().getUserId(), false,
                    GestureLockActivity.GestureMode.SET, null);
        }
    }

    private void showErrorComfirmDialog(boolean isHasGesture, String msg) {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure17(new Object[]{this, Conversions.booleanObject(isHasGesture), msg, Factory.makeJP(staticPart8, this, this, Conversions.booleanObject(isHasGesture), msg)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null msg marks a password rejection and is replaced by the default text; the OK button
     * reopens the password prompt with the same flag, so the user returns to the prompt after each
     * failure until a check succeeds or they cancel.
     */
    private static final void showErrorComfirmDialogBody(final SetActivity setActivity, final boolean isHasGesture, String msg, JoinPoint joinPoint) {
        if (msg == null) {
            msg = "密码错误，请重新输入";
        }
        Dialog dialog = DialogFactory.getSingleConfirmDialog(setActivity, msg, "确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setActivity.showPasswardDialog(isHasGesture);
            }
        });
        dialog.show();
    }

    @Override
    public void onEventMainThread(Object iEventType) {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure19(new Object[]{this, iEventType, Factory.makeJP(staticPart9, this, this, iEventType)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Events other than FShow are ignored; FShow closes the logout confirmation while it is
     * showing, and a null or already closed dialog is left alone.
     */
    private static final void onEventMainThreadBody(SetActivity setActivity, Object iEventType, JoinPoint joinPoint) {
        if (iEventType instanceof FShow && setActivity.dialog != null && setActivity.dialog.isShowing()) {
            setActivity.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure21(new Object[]{this, v, Factory.makeJP(staticPart10, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shared handler for the back bar, the logout row and the clear-cache label; views with other
     * ids fall through the switch and do nothing.
     */
    private static final void onClickBody(SetActivity setActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.rl_set_title_bar_back:
                setActivity.finish();
                break;
            case R.id.ll_account_logout:
                setActivity.logOut();
                break;
            case R.id.tvClearCache:
                // A new ClearCacheHandler is built on each click, so the activity keeps no
                // cache-clearing state between clicks.
                ClearCacheHandler clearCacheHandler = new ClearCacheHandler(setActivity);
                clearCacheHandler.clearCache();
                break;

        }
    }

    private void logOut() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure23(new Object[]{this, Factory.makeJP(staticPart11, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The analytics event fires as soon as the confirmation opens, before the user decides. The
     * dialog is kept in the dialog field so an FShow event can close it, and the cancel button
     * gets a null listener.
     */
    private static final void logOutBody(final SetActivity setActivity, JoinPoint joinPoint) {
        MobclickAgent.onEvent(setActivity, "Logout");
        setActivity.dialog = DialogFactory.getConfirmDialog(setActivity, "退出后将接收不到消息，确认退出？", "取消", "退出", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.getLogger("SetActivity").e("AccountActivity user manual log out!");
                // Kept in mLoadingDialog so onDestroy can dismiss it if the activity is destroyed
                // while logout is still under way; LoginManager.logOut receives the activity
                // itself.
                setActivity.mLoadingDialog = DialogFactory.getLoadingDialog(setActivity, "正在退出账号…");
                setActivity.mLoadingDialog.show();

                LoginManager.getInstance().logOut(setActivity);
            }
        });

        setActivity.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        setActivity.dialog.show();
    }

    @Override
    protected void onDestroy() {
        try {
            LogAspect.aspectOf().testDebugLog(new AjcClosure25(new Object[]{this, Factory.makeJP(staticPart12, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dismisses the logout progress dialog before the superclass teardown, since a dialog still
     * showing when its activity is destroyed leaks its window.
     */
    private static final void onDestroyBody(SetActivity setActivity, JoinPoint joinPoint) {
        if (setActivity.mLoadingDialog != null && setActivity.mLoadingDialog.isShowing()) {
            setActivity.mLoadingDialog.dismiss();
        }
        setActivity.superOnDestroy();
    }

    // rethrows any Throwable from the advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(t): T is inferred as an unchecked type, so the cast is
        // unchecked and the original Throwable is thrown as it is, while the RuntimeException
        // return type lets the caller's throw statement end the flow for Java's flow analysis.
        throw (T) thrown;
    }

    /**
     * Static Body methods cannot use super, so these three instance methods give onCreateBody,
     * onResumeBody and onDestroyBody access to the superclass lifecycle calls.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    static {
        // Builds every join-point descriptor once when the class loads; each records the method
        // name, declaring class, parameter types and names, and return type of the wrapper it
        // serves.
        Factory factory = new Factory("SetActivity.java", SetActivity.class);
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "startSetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "android.content.Context", "context", "", "void"), 65);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.evrerel.ercs.yqx.main.activity.SetActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 71);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 82);
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "findViews", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 91);
        staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initViews", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 116);
        staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setLinsteners", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 163);
        staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showPasswardDialog", "com.evrerel.ercs.yqx.main.activity.SetActivity", "boolean", "isHasGesture", "", "void"), 248);
        staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onComfirmPasswardSuccess", "com.evrerel.ercs.yqx.main.activity.SetActivity", "boolean", "isHasGesture", "", "void"), 313);
        staticPart8 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showErrorComfirmDialog", "com.evrerel.ercs.yqx.main.activity.SetActivity", "boolean:java.lang.String", "isHasGesture:msg", "", "void"), 325);
        staticPart9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMainThread", "com.evrerel.ercs.yqx.main.activity.SetActivity", "java.lang.Object", "iEventType", "", "void"), 336);
        staticPart10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.evrerel.ercs.yqx.main.activity.SetActivity", "android.view.View", "view", "", "void"), 344);
        staticPart11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "logOut", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 360);
        staticPart12 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.evrerel.ercs.yqx.main.activity.SetActivity", "", "", "", "void"), 382);
        staticPart13 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.widget.LinearLayout"), 42);
        staticPart14 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$100", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.widget.LinearLayout"), 42);
        staticPart15 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$200", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.widget.LinearLayout"), 42);
        staticPart16 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$300", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity:boolean", "x0:x1", "", "void"), 42);
        staticPart17 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$400", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.view.View"), 42);
        staticPart18 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$500", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.widget.Switch"), 42);
        staticPart19 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$600", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity:boolean", "x0:x1", "", "void"), 42);
        staticPart20 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$700", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity:boolean:java.lang.String", "x0:x1:x2", "", "void"), 42);
        staticPart21 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$802", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity:android.app.Dialog", "x0:x1", "", "android.app.Dialog"), 42);
        staticPart22 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$800", "com.evrerel.ercs.yqx.main.activity.SetActivity", "com.evrerel.ercs.yqx.main.activity.SetActivity", "x0", "", "android.app.Dialog"), 42);
    }

    /**
     * Each closure class unpacks the Object[] in the order its wrapper packed it, with the
     * activity first for instance methods and the join point last, then calls one Body method; run
     * returns null because every wrapped method is void.
     */
    private static final class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.startSetActivityBody((Context) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // Slot 0 is the activity that called onCreate, slot 1 the possibly null saved state,
            // slot 2 the join point.
            SetActivity.onCreateBody((SetActivity) args[0], (Bundle) args[1], (JoinPoint) args[2]);
            return null;
        }
    }

    private static final class AjcClosure5 extends AroundClosure {
        public AjcClosure5(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.onResumeBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure7 extends AroundClosure {
        public AjcClosure7(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.findViewsBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure9 extends AroundClosure {
        public AjcClosure9(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.initViewsBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure11 extends AroundClosure {
        public AjcClosure11(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.setLinstenersBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure13 extends AroundClosure {
        public AjcClosure13(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // The flag was boxed with Conversions.booleanObject in the wrapper and is unboxed here
            // before the call.
            SetActivity.showPasswardDialogBody((SetActivity) args[0], ((Boolean) args[1]).booleanValue(), (JoinPoint) args[2]);
            return null;
        }
    }

    private static final class AjcClosure15 extends AroundClosure {
        public AjcClosure15(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.onComfirmPasswardSuccessBody((SetActivity) args[0], ((Boolean) args[1]).booleanValue(), (JoinPoint) args[2]);
            return null;
        }
    }

    private static final class AjcClosure17 extends AroundClosure {
        public AjcClosure17(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // Four slots: activity, boxed flag, a message that may be null, and the join point.
            SetActivity.showErrorComfirmDialogBody((SetActivity) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], (JoinPoint) args[3]);
            return null;
        }
    }

    private static final class AjcClosure19 extends AroundClosure {
        public AjcClosure19(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // The event object is passed on without a cast, since the body checks its type itself.
            SetActivity.onEventMainThreadBody((SetActivity) args[0], args[1], (JoinPoint) args[2]);
            return null;
        }
    }

    private static final class AjcClosure21 extends AroundClosure {
        public AjcClosure21(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // The clicked view is passed on so the body can dispatch on its id.
            SetActivity.onClickBody((SetActivity) args[0], (View) args[1], (JoinPoint) args[2]);
            return null;
        }
    }

    private static final class AjcClosure23 extends AroundClosure {
        public AjcClosure23(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            SetActivity.logOutBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }

    private static final class AjcClosure25 extends AroundClosure {
        public AjcClosure25(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            // Runs the teardown body, which calls superOnDestroy only after dismissing the logout
            // progress dialog.
            SetActivity.onDestroyBody((SetActivity) args[0], (JoinPoint) args[1]);
            return null;
        }
    }
}
