// Stands in for the Umeng Social share SDK (com.umeng.socialize), which no served registry holds.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share. No share client is installed here (UMShareAPI.isInstall answers false and the app asks
 * it first), so share() sends nothing.
 */
public class ShareAction {
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        return this;
    }

    public void share() {
    }
}
