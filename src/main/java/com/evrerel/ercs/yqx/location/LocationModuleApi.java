package com.evrerel.ercs.yqx.location;

import android.app.Activity;
import android.content.Intent;

import com.evrerel.ercs.biz.mediator.base.module.ILocation;

/** The location module's API: the picker GaoDeLocationActivity, answering under ILocation's keys with CODE_RESULE. */
public class LocationModuleApi implements ILocation {

    @Override
    public void showLocationActivityForSendLocation(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GaoDeLocationActivity.class), CODE_RESULE);
    }
}
