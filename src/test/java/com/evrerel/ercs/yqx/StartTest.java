/*
 * Checks that launching with no logged-in account lands on LoginActivity, with the phone, password
 * and login inputs showing.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrerel.ercs.yqx.main.activity.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherWithoutAccountShowsLoginInputs() {
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shown("et_login_phone"));
        assertTrue(app.shown("et_login_password"));
        assertTrue(app.shown("btn_login"));
    }
}
