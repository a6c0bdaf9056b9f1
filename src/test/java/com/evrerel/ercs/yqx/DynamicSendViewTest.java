package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evrerel.ercs.base.chatinput.EmojiManager;
import com.evrerel.ercs.base.chatinput.widget.DynamicSendView;
import com.evrerel.ercs.tech.db.bean.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import android.text.Spanned;
import android.text.style.ImageSpan;

/** The chat input bar of the report detail and chat screens: text, @, plugs, hold to record; emoji texts as pictures. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSendViewTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private DynamicSendView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        RelativeLayout root = new RelativeLayout(activity);
        view = new DynamicSendView(activity);
        root.addView(view);
        activity.setContentView(root);
        view.setData(7, new DynamicSendView.OnDynamicSendListener() {
            public void onTextSend(String text, String at) { events.add("text:" + text + "|" + at); }
            public void onVoiceSend(String voice, int duration) { events.add("voice:" + duration); }
            public void onImageSelect() { events.add("image"); }
            public void onFileSelect() { events.add("file"); }
            public void onLocationSelect() { events.add("location"); }
            public void onJimaoSelect() { events.add("jimao"); }
            public void onMeetSelect() { events.add("meet"); }
            public void onAtEvent() { events.add("at"); }
            public void onVoipSelect() { events.add("voip"); }
            public void onLoadClouldMessage() { events.add("cloud"); }
        }, "草稿", "发表动态", new DynamicSendView.PLUG[]{DynamicSendView.PLUG.PIC}, root);
    }

    private View find(String name) {
        return view.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void sendsTextWithMentions() {
        EditText edit = (EditText) find("et_dynamic_send_input");
        assertEquals("草稿", edit.getText().toString());
        assertEquals("发表动态", edit.getHint().toString());
        view.clearEdit();
        assertEquals(View.GONE, find("btn_dynamic_send_send").getVisibility());
        find("btn_dynamic_send_send").performClick();
        assertTrue(events.isEmpty());

        edit.append("你好 ");
        assertTrue(events.isEmpty());
        edit.append("@");
        assertEquals("at", events.get(0));
        Contact contact = new Contact();
        contact.setUid(1001L);
        contact.setName("张三");
        view.addAtContact(contact);
        assertEquals("你好 @张三 ", edit.getText().toString());
        assertEquals(View.VISIBLE, find("btn_dynamic_send_send").getVisibility());
        find("btn_dynamic_send_send").performClick();
        assertEquals("text:你好 @张三 |[1001]", events.get(1));
        assertEquals("你好 @张三 ", view.finish());
    }

    @Test
    public void morePanelOpensThePlugsAndBackClosesIt() {
        find("btn_dynamic_send_more").performClick();
        assertEquals(View.VISIBLE, find("ll_dynamic_send_media").getVisibility());
        assertTrue(view.onKeyBack());
        assertFalse(view.onKeyBack());
        find("btn_dynamic_send_more").performClick();
        ((android.view.ViewGroup) find("ll_dynamic_send_media")).getChildAt(0).performClick();
        assertEquals("image", events.get(0));
        assertEquals(View.GONE, find("ll_dynamic_send_media").getVisibility());
    }

    @Test
    public void recordingWithoutAFileSaysSoAndSendsNothing() {
        find("btn_dynamic_send_voice").performClick();
        View record = find("btn_dynamic_send_record");
        assertEquals(View.VISIBLE, record.getVisibility());
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音失败，请检查录音权限", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void emojiTextsBecomePictures() {
        CharSequence span = EmojiManager.getInstance(activity).getSmileySpan("好的[点赞][未知]", 30f);
        ImageSpan[] spans = ((Spanned) span).getSpans(0, span.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, ((Spanned) span).getSpanStart(spans[0]));
        assertEquals("", EmojiManager.getInstance(activity).getSmileySpan(null, 30f).toString());
        EmojiManager.getInstance(activity).clear();
    }
}
