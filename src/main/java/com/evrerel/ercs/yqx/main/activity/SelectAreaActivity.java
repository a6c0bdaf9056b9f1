/*
 * Screen started for a result under REQUEST_AREA_SELECT. On first creation it adds an AreaFragment
 * whose "type" argument tells it to begin at the province level.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.fragment.AreaFragment;

/**
 * Region picker host: shows AreaFragment (province level) in R.id.content; the county level sets
 * the result and finishes this screen.
 */
public class SelectAreaActivity extends BaseActivity {
    public static final int REQUEST_AREA_SELECT = 1002;

    public static void showActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectAreaActivity.class), REQUEST_AREA_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        // This runs only on a fresh start. After a recreate, the fragment manager restores the
        // fragment it already holds, and adding another would stack a second picker in
        // R.id.content.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", AreaFragment.PROVINCE);
            AreaFragment fragment = new AreaFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
