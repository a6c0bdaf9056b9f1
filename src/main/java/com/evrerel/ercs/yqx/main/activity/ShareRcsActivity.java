/*
 * Shows a share screen with a QR-code image and four ways to pass on a portal link. The link and
 * QR image start from app resources. The "portal" and "qrcode" keys in the logged-in corporation's
 * JSON config replace them when present. Each button tap records an event with two analytics
 * trackers, then does one of three things: hands off to a ShareHandler for the WeChat targets,
 * opens the SMS composer, or copies the link to the clipboard. initView must run before any click,
 * because it sets shareUrl.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.Events;
import com.evrerel.ercs.biz.share.ShareHandler;
import com.evrerel.ercs.tech.db.daohelper.IEventType;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareRcsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShareRcsActivity";
    private ImageView share_iv;
    private ShareHandler shareHandler;
    private String shareUrl;
    /**
     * Raw JSON config text of the login corporation; it stays null when no account is signed in,
     * so the resource defaults are kept.
     */
    private String Config;

    /**
     * No extras are passed; the screen reads everything it needs from AccountManager and
     * resources.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, ShareRcsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_share);
        MyLogger.getLogger(getClass().getName()).d("ShareRcsActivity onCreate()");
        initView();
        initShare();
    }

    protected void initView() {
        setTitle(getResources().getString(R.string.rcs_share));
        initNavigation(0, new BaseActivity.NavigationCallback() {
            @Override
            public void left(View v) {
                finishActivity();
            }

            @Override
            public void right(View v) {

            }
        });
        share_iv = (ImageView) findViewById(R.id.share_dimension_iv);
        // With no account, the config is skipped and the bundled link and QR image are used.
        if (AccountManager.getInstance().getAccount() != null) {
            Config = AccountManager.getInstance().getAccount().getLoginCorporation().getConfigInfo();
        }
        shareUrl = getResources().getString(R.string.share_url);
        String shareIcon = "drawable://" + R.drawable.lc_img_share_code;

        if (!TextUtils.isEmpty(Config)) {
            JSONObject object = JSON.parseObject(Config);
            // Each key overrides on its own: a config of only {"portal":...} changes the link but
            // keeps the bundled QR image.
            if (object.containsKey("portal")) {
                shareUrl = object.getString("portal");
            }
            if (object.containsKey("qrcode")) {
                shareIcon = object.getString("qrcode");
            }
        }

        ImageLoader.getInstance().displayImage(shareIcon, share_iv);
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_message).setOnClickListener(this);
        findViewById(R.id.share_link).setOnClickListener(this);
    }

    public void initShare() {
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(IEventType eventType) {

    }

    @Override
    public void onClick(View v) {
        // Every branch logs to MobStatAgent and then to MobclickAgent before acting.
        int id = v.getId();
        if (id == R.id.share_wx_friend) {
            MobStatAgent.onEvent(Events.EEventType.SHARE_WEIXIN);
            MobclickAgent.onEvent(this, "ShareWxFriend");
            handleShare(SHARE_MEDIA.WEIXIN);

        } else if (id == R.id.share_wx_circle) {
            MobStatAgent.onEvent(Events.EEventType.SHARE_CIRCLE);
            MobclickAgent.onEvent(this, "ShareWxFriendCircle");
            handleShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_message) {
            MobStatAgent.onEvent(Events.EEventType.SHARE_SMS);
            MobclickAgent.onEvent(this, "ShareBySMS");
            // An "smsto:" URI with no number opens the composer without a recipient, so the user
            // picks one.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            // The link is appended straight after the share_content text, with no separator added
            // here.
            intent.putExtra("sms_body", getResources().getString(R.string.share_content)+shareUrl);
            startActivity(intent);
        } else if (id == R.id.share_link) {
            MobStatAgent.onEvent(Events.EEventType.SHARE_COPY_LINK);
            MobclickAgent.onEvent(this, "ShareLink");
            // The toast only confirms the copy when a clip object was built.
            ClipData clip = ClipData.newPlainText("clip_text", shareUrl);
            if (clip != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(clip);
                Toast.makeText(this, R.string.share_link_clip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A new handler is built per tap, so it always carries the current shareUrl. Friends get
     * share_title with the logo image. Moments get share_friends_content as both title and text,
     * with icon_share.
     */
    private void handleShare(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            shareHandler = new ShareHandler(getResources().getString(R.string.share_title), getResources().getString(R.string.share_friends_content),shareUrl);
            shareHandler.setShareImage(new UMImage(this, R.drawable.icon_logo));
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareHandler = new ShareHandler(getResources().getString(R.string.share_friends_content), getResources().getString(R.string.share_friends_content),shareUrl);
            shareHandler.setShareImage(new UMImage(this, R.drawable.icon_share));
        }
        // onClick only ever passes WEIXIN or WEIXIN_CIRCLE here, and each of those sets
        // shareHandler first.
        shareHandler.shareLink(this, platform);
    }

}
