package com.evrerel.ercs.biz.movement.activity;

import android.os.Bundle;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 照片流 (route of RouterMapping_movement): the plain screen, its title only. */
public class MMMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        setTitle("照片流");
    }
}
