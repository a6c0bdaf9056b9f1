/*
 * Registers four app route keys, each with its activity class, by calling Routers.map once per
 * route with a fresh ExtraTypes object. Every ExtraTypes gets a null transfer map, and three of
 * the routes also name extras of type int, double or boolean.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.base.sendimage.view.ImageShowActivity;
import com.evrerel.ercs.yqx.location.GaoDeLocationActivity;
import com.evrerel.ercs.yqx.location.LocationDetailActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import java.util.Map;

public final class RouterMapping_app {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("app_mainTabActivity", MainTabActivity.class,null,extraTypes);
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        // The comma split yields a one-element array, so only image_position is passed to
        // setIntExtra.
        extraTypes.setIntExtra("image_position".split(","));
        Routers.map("app_imageShowActivity", ImageShowActivity.class,null,extraTypes);
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        // Splitting "longitude,latitude" on commas gives two names, and both are passed to
        // setDoubleExtra.
        extraTypes.setDoubleExtra("longitude,latitude".split(","));
        Routers.map("app_locationDetailActivity", LocationDetailActivity.class,null,extraTypes);
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        extraTypes.setBooleanExtra("isFromAttendance".split(","));
        Routers.map("app_gaoDeLocationActivity", GaoDeLocationActivity.class,null,extraTypes);
    }
}
