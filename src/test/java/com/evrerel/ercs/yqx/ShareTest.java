/*
 * Drives the share screen and the WeChat result screen under Robolectric, checking what each share
 * channel hands off and which event codes the backend records. Each test logs in as 13800000002
 * first. The channel tests reach the share entries from the me tab and inspect the outgoing SMS
 * intent and the clipboard. The result test builds a WeChat send response by hand and passes it to
 * WXEntryActivity as launch extras. eventTypes turns the backend's event list into type codes, so
 * the tests can look for codes 11, 13, 14 and 201.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.littlec.proto.common.Events;
import com.evrerel.ercs.hwq.wxapi.WXEntryActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.activity.ShareRcsActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.EventService;

/** Share the app (WeChat not installed here, SMS, copy link) and WeChat's share result. */
public class ShareTest extends AppTest {

    /**
     * Keeps only the type code of each backend event, in the same order, so an index found in this
     * list also points at the matching event in EventService.events.
     */
    private List<Integer> eventTypes() {
        List<Integer> types = new ArrayList<>();
        for (Events.Event e : EventService.events(backend)) {
            types.add(e.getEventType());
        }
        return types;
    }

    @Test
    public void shareByWeChatSmsAndLink() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.tap("tab_me");
        app.tap("me_share").await(ShareRcsActivity.class);
        app.tap("share_wx_friend").awaitText("您没有安装应用，无法分享");
        app.tap("share_message");
        Intent sms = app.lastExternalIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body must contain the share_url string resource, read from the current activity.
        assertTrue(sms.getStringExtra("sms_body").contains(app.current().getString(R.string.share_url)));
        app.tap("share_link");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is read from the first item of the primary clip and must also contain
        // share_url.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(app.current().getString(R.string.share_url)));
        // containsAll only needs each of 11, 13 and 14 to appear once, in any order; extra or
        // repeated events do not fail the check.
        app.until(() -> eventTypes().containsAll(java.util.Arrays.asList(11, 13, 14)));
    }

    @Test
    public void shareModePopupOffersWeChatAndSms() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.tap("tab_me");
        app.tap("me_share_mode").awaitText("微信好友");
        app.tapText("微信好友").awaitText("您没有安装应用，无法分享");
        app.tap("me_share_mode").awaitText("短信");
        app.tapText("短信");
        assertEquals(Intent.ACTION_SENDTO, app.lastExternalIntent().getAction());
    }

    @Test
    public void weChatResultIsToldAndASuccessUploadsTheShareEvent() {
        login("13800000002", "123456").await(MainTabActivity.class);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        // toBundle writes the response fields into the Bundle, so WXEntryActivity receives them
        // through its launch intent extras, as it would from WeChat.
        resp.toBundle(answer);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup();
        app.awaitText("分享成功");
        app.until(() -> eventTypes().contains(201));
        // The position from eventTypes matches EventService.events because both list the same
        // events in the same order; if 201 occurs more than once, the first one is checked.
        Events.Event event = EventService.events(backend).get(eventTypes().indexOf(201));
        // The uploaded share event must carry the logged-in user 10002 and corp 20001.
        assertEquals(10002L, event.getUserId());
        assertEquals(20001L, event.getCorpId());
    }
}
