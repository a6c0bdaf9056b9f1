/*
 * Registers one route key for ImageChooserActivity, with a null transfer map and two names passed
 * as int extras.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;

import java.util.Map;

public final class RouterMapping_send_image {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        // Splitting on commas gives check_type and surplus_size as the two names.
        extraTypes.setIntExtra("check_type,surplus_size".split(","));
        Routers.map("send_image_imageChooserActivity", ImageChooserActivity.class,null,extraTypes);
    }
}
