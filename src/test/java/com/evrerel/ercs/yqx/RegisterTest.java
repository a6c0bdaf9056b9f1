/*
 * Walks through registration: phone number and SMS code, the name step, the server's checks on
 * phone and code, and creating an enterprise with its industry and area. The code is read from the
 * backend once the request has reached it. Results are checked in the backend's state. NEW_PHONE
 * is a number not yet registered, unlike 13800000001, which the backend already knows.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.yqx.main.activity.CreateRcsActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.activity.SelectAreaActivity;
import com.evrerel.ercs.yqx.main.activity.SelectIndustryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.RegisterService;

/** Register by phone and SMS code, set the name, create an enterprise. */
public class RegisterTest extends AppTest {
    private static final String NEW_PHONE = "13800000009";

    private void openRegistration() {
        app.launch();
        app.tap("tv_login_register");
    }

    private void requestCode(String phone) {
        app.type("et_register_tel", phone);
        app.tap("btn_register_get_code");
    }

    @Test
    public void registerByPhoneAndCodeThenSetTheName() {
        openRegistration();
        requestCode(NEW_PHONE);
        // verifyCode stays null until the request reaches the backend, so the code is typed only
        // once it exists.
        app.until(() -> RegisterService.verifyCode(backend, NEW_PHONE) != null);
        app.type("et_register_code", RegisterService.verifyCode(backend, NEW_PHONE));
        app.tap("btn_next_register_phone");
        app.until(() -> app.shown("et_name"));
        // An empty name is refused before anything is sent.
        app.tap("btn_next").awaitText("姓名不能为空");
        app.type("et_name", "小明");
        app.tap("btn_next").await(CreateRcsActivity.class);
        // The name is checked in the server's user record for the new phone.
        assertEquals("小明", backend.state.userByPhone(NEW_PHONE).getString("name"));
    }

    @Test
    public void registrationWorksOverANetworkNeitherWifiNorMobile() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An Ethernet network, neither Wi-Fi nor mobile, must still count as connected for the
        // code request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        openRegistration();
        requestCode(NEW_PHONE);
        app.typeSmsCode("et_register_code", NEW_PHONE).tap("btn_next_register_phone");
        app.until(() -> app.shown("et_name"));
    }

    @Test
    public void registrationChecksPhoneAndCode() {
        openRegistration();
        // Five digits fail the phone format check.
        requestCode("12345");
        app.until(() -> app.shown("tv_tel_illegal"));
        // This number is already registered.
        requestCode("13800000001");
        app.until(() -> app.shown("tv_has_register"));
        requestCode(NEW_PHONE);
        app.until(() -> RegisterService.verifyCode(backend, NEW_PHONE) != null);
        String code = RegisterService.verifyCode(backend, NEW_PHONE);
        // Types a code certain to differ from the real one: 000000, or 111111 if the real code is
        // 000000.
        app.type("et_register_code", code.equals("000000") ? "111111" : "000000");
        app.tap("btn_next_register_phone");
        app.until(() -> app.shown("tv_code_error"));
        // the countdown holds the button; leaving and coming back within the minute, the server refuses
        app.back();
        app.tap("tv_login_register");
        // Within the minute since the last request, the server answers with the rate-limit
        // message.
        requestCode(NEW_PHONE);
        app.awaitText("请求频繁，请稍后再试");
        JSONObject sent = backend.state.root.getJSONObject("verifyCodes").getJSONObject(NEW_PHONE);
        // Moves the send time back 11 minutes, one past the 10-minute validity, so the right code
        // is now refused as expired.
        sent.put("time", System.currentTimeMillis() - 11 * 60_000);
        app.type("et_register_code", code);
        app.tap("btn_next_register_phone").awaitText("短信验证码过期,有效时长默认10分钟");
    }

    @Test
    public void createAnEnterpriseWithIndustryAndArea() {
        // This account belongs to no enterprise, so login offers to create one.
        login("13800000004", "123456").awaitText("您暂未加入任何企业，是否立即创建？");
        app.tapText("是");
        app.await(CreateRcsActivity.class);
        app.tap("create_corp_btn").awaitText("企业名称不能为空");
        app.type("create_name_et", "新建科技有限公司");
        app.tap("create_corp_btn").awaitText("请选择所属行业");
        app.tap("industry_rl").await(SelectIndustryActivity.class);
        app.tapText("信息技术");
        app.await(CreateRcsActivity.class);
        assertEquals("信息技术", app.text("industry_tv"));
        app.tap("create_corp_btn").awaitText("请选择所属地区");
        app.tap("region_rl").await(SelectAreaActivity.class);
        app.tapText("广东省");
        app.tapText("广州市");
        app.tapText("天河区");
        app.await(CreateRcsActivity.class);
        // The area reads province, city and district joined by spaces.
        assertEquals("广东省 广州市 天河区", app.text("region_tv"));
        app.tap("create_corp_btn");
        // A corp id above 20002 shows that a new enterprise was stored; the ids 20001 and 20002
        // belong to the enterprises these tests already use.
        app.until(() -> app.startedSeen(MainTabActivity.class) && UserInfoSP.getLong("corpId") > 20002);
        JSONObject corp = backend.state.corp(UserInfoSP.getLong("corpId"));
        assertNotNull(corp);
        assertEquals("新建科技有限公司", corp.getString("name"));
    }
}
