package com.evrerel.ercs.yqx;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** Base of the tests: a fresh backend stand-in per test, the app pointed at it, a driver to start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected Backend backend;
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        AppDriver.useBackend(backend.apiHost());
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app from its launcher and logs in with the password. */
    protected AppDriver login(String phone, String password) {
        app.launch();
        app.type("et_login_phone", phone);
        app.type("et_login_password", password);
        return app.tap("btn_login");
    }
}
