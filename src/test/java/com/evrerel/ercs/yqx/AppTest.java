package com.evrerel.ercs.yqx;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.MailHost;

/** Base of the tests: a fresh backend stand-in per test, the app pointed at it, a driver to start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected Backend backend;
    protected MailHost mailHost;
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        AppDriver.useBackend(backend);
        // The mail host is started on the backend's state object, so the backend has to be up
        // first.
        mailHost = MailHost.start(backend.state);
        AppDriver.useMailHost(mailHost);
        // The driver is created only after both hosts are registered with AppDriver.
        app = new AppDriver();
    }

    @After
    public void stopBackend() throws Exception {
        // Activities are torn down first, while the hosts they may still be calling are running.
        app.destroyAll();
        backend.stop();
        mailHost.stop();
        resetSingletons();
    }

    /** The app's singletons outlive a test's Application under Robolectric: clear them as a fresh process would. */
    private static void resetSingletons() throws Exception {
        // DbManager is released here because the loop below only nulls its static instance field
        // and does not release it.
        com.evrerel.ercs.tech.db.DbManager.getInstance().release();
        com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig.LCChatGlobalStorage storage =
                com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig.LCChatGlobalStorage.getInstance();
        // The storage object is not in SINGLETONS, so its login fields are cleared one by one;
        // otherwise the next test would begin with the previous user's login data.
        storage.setLoginUserId(null);
        storage.setLoginUserName(null);
        storage.setLoginPassWord(null);
        // the double-tap guard keeps the last tap's uptime, and each test's clock starts again
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evrerel.ercs.tech.util.view.ViewUtil.class, "lastClick", -500L);
        // Each entry is either a class name or "class#field". A bare class name nulls every
        // static, non-final field whose declared type is exactly that class. With '#', only the
        // field of that name is nulled, as for the AuthnHelper entry with its field helper. Final
        // fields are skipped because they cannot be set this way. A name that Class.forName cannot
        // load makes the teardown throw.
        for (String entry : SINGLETONS) {
            String[] name = entry.split("#");
            Class<?> c = Class.forName(name[0]);
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                boolean named = name.length > 1 ? f.getName().equals(name[1]) : f.getType() == c;
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && named) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Classes whose static instances would otherwise survive from one test into the next.
     */
    private static final String[] SINGLETONS = {
            "com.evrerel.ercs.tech.db.DbManager",
            "com.evrerel.ercs.biz.attendance.manager.AttendanceMgr",
            "com.evrerel.ercs.biz.attendance.manager.AttendanceAlertManager",
            "com.evrerel.ercs.biz.contact.sync.ContactSyncHelper",
            "com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper",
            "com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper",
            "com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper",
            "com.evrerel.ercs.biz.contact.daohelper.AdminContactDaoHelper",
            "com.evrerel.ercs.biz.contact.daohelper.ContactOrgDaoHelper",
            "com.evrerel.ercs.biz.contact.daohelper.FrequentContactDaoHelper",
            "com.evrerel.ercs.yqx.app.db.daohelper.BusinessCardDaoHelper",
            "com.evrerel.ercs.yqx.businesscard.BusinessCardManager",
            "com.evrerel.ercs.yqx.contact.ContactMgr",
            "com.evrerel.ercs.yqx.main.manager.LoginManager",
            "com.evrerel.ercs.yqx.main.manager.UnifiedAuthManager",
            "com.evrerel.ercs.yqx.main.manager.AccountManager",
            "com.evrerel.ercs.biz.chat.service.MessageReceiver",
            "com.evrerel.ercs.k9mail_library.mail.preferences.Preferences",
            "com.evrerel.ercs.k9mail_library.mail.controller.MessagingController",
            "com.cmcc.sso.sdk.auth.AuthnHelper#helper",
            "com.evrerel.ercs.yqx.message.manager.WorkFlowDaoHelper#instance",
            "com.evrerel.ercs.yqx.main.manager.NoticeManager",
    };

    /** Starts the app from its launcher and logs in with the password. */
    protected AppDriver login(String phone, String password) {
        // Returns the driver from the tap, so callers can chain an await for the screen that
        // follows the login.
        app.launch();
        app.type("et_login_phone", phone);
        app.type("et_login_password", password);
        return app.tap("btn_login");
    }
}
