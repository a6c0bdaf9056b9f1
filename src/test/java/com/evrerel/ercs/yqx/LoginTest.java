/*
 * Drives the login paths and checks where each one ends: the screen reached, the saved corp id,
 * and the per-user database name, which stays empty when no login finished. Network and telephony
 * states are set on Robolectric shadows before the login or launch they should affect.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.evrerel.ercs.biz.contact.view.ContactSyncActivity;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.yqx.main.activity.CreateRcsActivity;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.RegisterService;

/** Log in, choose the enterprise, SIM and SMS login, first start after login. */
public class LoginTest extends AppTest {

    @Test
    public void passwordLoginEntersTheLastEnterprise() {
        login("13800000002", "123456");
        app.await(MainTabActivity.class);
        assertEquals(20001L, UserInfoSP.getLong("corpId"));
        // The database name joins user id and corp id, as in rcs_10002_20001.db, so it shows which
        // account and enterprise were opened.
        assertEquals("rcs_10002_20001.db", DbManager.getDbName());
        // a later start of the app goes straight to the main tab
        new AppDriver().launch().await(MainTabActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorText() {
        login("13800000002", "bad");
        app.awaitText("用户名或者密码错误");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shown("et_login_password"));
    }

    @Test
    public void noNetworkIsToldBeforeAnyCall() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the empty database name shows no
        // login completed.
        shadowOf(cm).setActiveNetworkInfo(null);
        login("13800000002", "123456");
        app.awaitText("连接失败，请检查网络设置");
        assertEquals("", DbManager.getDbName());
    }

    @Test
    public void enterpriseIsChosenFromTheListWhenNoneWasLast() {
        // This account has no last enterprise, so a list is shown, and the one tapped is saved as
        // corp 20002.
        login("13800000001", "123456");
        app.awaitText("示例贸易有限公司");
        app.tapText("示例贸易有限公司");
        app.await(MainTabActivity.class);
        assertEquals(20002L, UserInfoSP.getLong("corpId"));
    }

    @Test
    public void userWithoutEnterpriseIsAskedToCreateOne() {
        login("13800000004", "123456");
        app.awaitText("您暂未加入任何企业，是否立即创建？");
        app.tapText("是");
        app.await(CreateRcsActivity.class);
    }

    @Test
    public void declinedCreationLogsOut() {
        login("13800000004", "123456");
        app.awaitText("您暂未加入任何企业，是否立即创建？");
        app.tapText("否");
        app.until(() -> app.current() instanceof LoginActivity && app.shown("et_login_phone"));
        // After logout the phone field keeps the number while the database name resets to empty.
        assertEquals("13800000004", app.text("et_login_phone"));
        assertEquals("", DbManager.getDbName());
    }

    @Test
    public void simTokenLogsInAndARefusedOneShowsTheInputs() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM with an unknown number stops at the login inputs; after destroyAll, a launch
        // with a known number logs in without typing anything.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("13900000000");
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shown("et_login_phone"));

        app.destroyAll();
        shadowOf(tm).setLine1Number("13800000003");
        app.launch().await(MainTabActivity.class);
        assertEquals("rcs_10003_20001.db", DbManager.getDbName());
    }

    @Test
    public void smsCodeLogsIn() {
        app.launch();
        app.tap("tv_login_sms");
        app.type("et_verify_tel", "13800000003");
        app.tap("btn_verify_tel_next");
        String code = RegisterService.verifyCode(backend, "13800000003");
        // The wrong code is whichever of 111111 and 000000 differs from the real one, so the first
        // attempt always fails.
        app.type("et_login_code", code.equals("000000") ? "111111" : "000000");
        app.tap("btn_login_code");
        app.until(() -> app.shown("tv_login_code_error"));
        app.type("et_login_code", code);
        app.tap("btn_login_code");
        app.await(MainTabActivity.class);
        assertEquals("rcs_10003_20001.db", DbManager.getDbName());
    }

    @Test
    public void firstLoginSyncsTheContactsWithProgress() {
        login("13800000002", "123456");
        // startedSeen is true if the sync screen was started at any point, even if it has finished
        // since; the helper then reports no sync needed.
        assertTrue(app.startedSeen(ContactSyncActivity.class));
        assertEquals("张三", com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper.getInstance().getDataById(10001L).getName());
        assertFalse(com.evrerel.ercs.biz.contact.sync.ContactSyncHelper.getInstance().isNeedSync());
    }
}
