/*
 * Gets one location fix and lets the user edit a name for the place. On send, it returns the place
 * to the caller as result extras. onCreate sets up the views and starts a single location request
 * with the send button disabled. The listener fills the address and default name, and enables send
 * only on a successful fix. So sendLocation always has a location to read. sendLocation builds a
 * JSON content string and the keyed extras. It also attaches a PNG of the screen unless the caller
 * passed needBackPic as false.
 */
package com.evrerel.ercs.yqx.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrerel.ercs.biz.mediator.base.module.ILocation;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Location picker (route app_gaoDeLocationActivity): locates the device once, lets the user name
 * the place, and returns it under ILocation's keys (title, latitude, longitude, address, content,
 * and imagePath, a snapshot of the screen, unless needBackPic is false).
 */
public class GaoDeLocationActivity extends BaseActivity {
    private static final String TAG = "GaoDeLocationActivity";
    private AMapLocationClient client;
    /**
     * Set only by a successful fix, and read by sendLocation; the disabled send button keeps it
     * from being read while null.
     */
    private AMapLocation location;
    private TextView tvAddress;
    private EditText etTitle;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_location);
        setTitle("位置");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddress = (TextView) findViewById(R.id.tv_location_picked_address);
        etTitle = (EditText) findViewById(R.id.et_location_title);
        btnSend = (Button) findViewById(R.id.btn_location_send);
        String sendText = getIntent().getStringExtra("sendBtnText");
        // A caller may rename the send button through "sendBtnText"; empty or missing falls back
        // to the default label.
        btnSend.setText(TextUtils.isEmpty(sendText) ? "发送" : sendText);
        // Stays disabled until a fix arrives, because sendLocation reads the location without a
        // null check.
        btnSend.setEnabled(false);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        tvAddress.setText("定位中...");
        client = new AMapLocationClient(getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // An error code of 0 means the fix succeeded. Any other code shows the error text
                // and leaves send disabled.
                if (loc.getErrorCode() == 0) {
                    location = loc;
                    tvAddress.setText(loc.getAddress() + "\n" + loc.getLongitude() + ", " + loc.getLatitude());
                    // The address is prefilled as the name, so the user only types when they want
                    // another name.
                    etTitle.setText(loc.getAddress());
                    btnSend.setEnabled(true);
                } else {
                    MyLogger.getLogger(TAG).d("locate failed: " + loc.getErrorInfo());
                    tvAddress.setText(loc.getErrorInfo());
                }
            }
        });
        // setOnceLocation asks for a single fix, so the listener fires once and no location
        // updates keep running.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.startLocation();
    }

    private void sendLocation() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            // If the user clears the name, the address is used instead. Title and subtitle then
            // match.
            title = location.getAddress();
        }
        JSONObject content = new JSONObject();
        content.put("latitude", location.getLatitude());
        content.put("longitude", location.getLongitude());
        content.put("title", title);
        content.put("subtitle", location.getAddress());
        Intent data = new Intent();
        data.putExtra(ILocation.TAG_TITLE, title);
        data.putExtra(ILocation.TAG_LATITUDE, location.getLatitude());
        data.putExtra(ILocation.TAG_LONGITUDE, location.getLongitude());
        data.putExtra(ILocation.TAG_ADDRESS, location.getAddress());
        data.putExtra("content", content.toJSONString());
        // The extra is read as Object, so a boolean false and the string "false" both become
        // "false" below. A missing extra gives "null", so a snapshot is taken.
        Object needBackPic = getIntent().getExtras() == null ? null : getIntent().getExtras().get("needBackPic");
        if (!"false".equals(String.valueOf(needBackPic))) {
            data.putExtra(ILocation.TAG_IMAGE_PATH, saveSnapshot());
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** A PNG of the screen's content, the picture sent along with the location. */
    private String saveSnapshot() {
        View content = findViewById(android.R.id.content);
        // Math.max keeps both sides at least 1, because createBitmap throws on a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // The timestamp in the name gives each snapshot its own file in the app's cache folder.
        File file = new File(getCacheDir(), "location_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            MyLogger.getLogger(TAG).e("snapshot failed: " + e);
            // On a write error the path is null, and the caller puts that null under the image
            // key.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client started in onCreate.
        client.onDestroy();
    }
}
