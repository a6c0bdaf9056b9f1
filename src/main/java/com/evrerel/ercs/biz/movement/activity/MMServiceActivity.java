package com.evrerel.ercs.biz.movement.activity;

import android.os.Bundle;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 服务 (route of RouterMapping_movement): the plain screen, its title only. */
public class MMServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        setTitle("服务");
    }
}
