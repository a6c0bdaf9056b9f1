/*
 * Shares a web link through the Umeng social SDK. The title, description and URL are fixed at
 * construction, while a thumbnail and result callback are set separately. shareLink reads these
 * fields when called, so the setters must run before it to take effect.
 */
package com.evrerel.ercs.biz.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.evrerel.ercs.tech.log.MyLogger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHandler {

    private static final String TAG = "ShareHandler";
    private String des;
    private String title;
    private String url;

    private UMImage image;
    private SnsPostListener listener;

    public void setSnsPostListener(SnsPostListener listener) {
        this.listener = listener;
    }

    public ShareHandler(String title, String des, String url) {
        super();
        this.des = des;
        this.title = title;
        this.url = url;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
        // A null image is stored without change; a non-null one is switched to PNG compression.
        if (image != null)
            image.compressFormat = Bitmap.CompressFormat.PNG;
    }

    public void shareLink(Activity mContext,SHARE_MEDIA platform) {
        // If the target app is missing, the method shows a toast and returns, so the callback is
        // never called.
        if(!UMShareAPI.get(mContext).isInstall(mContext,platform)){
            Toast.makeText(mContext,"您没有安装应用，无法分享",Toast.LENGTH_SHORT).show();
            return;
        }
        MyLogger.getLogger(TAG).d("shareLink");
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(des);
        // The listener is passed through even if it was never set.
        new ShareAction(mContext).withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

}
