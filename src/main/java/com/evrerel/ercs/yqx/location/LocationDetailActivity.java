/*
 * Shows a location passed in as a "content" JSON string (title, subtitle, latitude, longitude)
 * plus optional latitude and longitude extras. Coordinates from the extras take precedence over
 * the JSON ones.
 */
package com.evrerel.ercs.yqx.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/**
 * Shows a location (route app_locationDetailActivity): its name and address from the "content"
 * JSON (title, subtitle) and its coordinates from the latitude / longitude extras.
 */
public class LocationDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        setTitle("位置详情");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String json = getIntent().getStringExtra("content");
        // An empty or missing JSON becomes an empty object, so the reads below get defaults
        // instead of failing on null.
        JSONObject content = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        // The extra wins when present, and the JSON value is only the default. With no extra and
        // no "latitude" key, getDoubleValue gives 0, so the screen shows 0.0.
        double latitude = getIntent().getDoubleExtra("latitude", content.getDoubleValue("latitude"));
        double longitude = getIntent().getDoubleExtra("longitude", content.getDoubleValue("longitude"));
        ((TextView) findViewById(R.id.tv_location_detail_title)).setText(content.getString("title"));
        ((TextView) findViewById(R.id.tv_location_detail_address)).setText(content.getString("subtitle"));
        ((TextView) findViewById(R.id.tv_location_detail_coords)).setText("经度 " + longitude + "，纬度 " + latitude);
    }
}
