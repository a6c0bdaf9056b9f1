/*
 * Lets the user enter or edit an attendance group name and hands the result back to the caller
 * through setResult. Callers open it with startActivityForResult using REQUEST_NAME, passing the
 * current name and a type; TYPE_MODIFIED also carries a group id and TYPE_NEW does not. onCreate
 * reads the intent before filling the views, because initViews puts the passed name into the edit
 * box. A text watcher toggles the save button against the original name, and onClick checks the
 * text before returning it under the extra "name".
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.util.app.EmojiUtil;
import com.evrerel.ercs.tech.util.view.ViewUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;

public class AttendanceUpdateGroupNameActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Request code used by both launchers, so the caller's onActivityResult can recognise the
     * returned name.
     */
    public static final int REQUEST_NAME = 10;
    private RelativeLayout rlTitleBarBack;
    private TextView tvTitleBarTitle;
    private TextView tvTitleBarNext;
    private EditText etGroupName;
    private long signGroupId;
    private String signGroupName;
    /**
     * Holds TYPE_NEW or TYPE_MODIFIED as sent by the launcher, or 0 when the extra is missing.
     */
    private int type;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_MODIFIED = 2;
    private SimpleDialogFragment waitingDialog;
    /**
     * Result codes accepted by showConfirmDialog, each choosing its own dialog message.
     */
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = -1;
    private static final int TYPE_NET_ERROR = -2;

    /**
     * Opens the screen for an existing group and sends its id so that initDatas will read it.
     */
    public static void showActivity(Activity context, long signGroupId, String signGroupName) {
        Intent intent = new Intent(context, AttendanceUpdateGroupNameActivity.class);
        intent.putExtra("name", signGroupName);
        intent.putExtra("id", signGroupId);
        intent.putExtra("type", TYPE_MODIFIED);
        context.startActivityForResult(intent, REQUEST_NAME);
    }

    public static void showActivity(Activity context, String signGroupName) {
        Intent intent = new Intent(context, AttendanceUpdateGroupNameActivity.class);
        intent.putExtra("name", signGroupName);
        intent.putExtra("type", TYPE_NEW);
        context.startActivityForResult(intent, REQUEST_NAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_update_group_name);
        findViews();
        initDatas();
        initViews();
        setLinsteners();
    }

    public void findViews() {
        rlTitleBarBack = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        tvTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvTitleBarNext = (TextView) findViewById(R.id.tv_title_bar_next);
        etGroupName = (EditText) findViewById(R.id.et_attendance_change_name);
    }

    private void initDatas() {
        signGroupName = getIntent().getStringExtra("name");
        // The group id is read only for TYPE_MODIFIED; for any other type signGroupId stays 0.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_MODIFIED) {
            signGroupId = getIntent().getLongExtra("id", 0l);
        }
    }

    public void initViews() {
        tvTitleBarNext.setText("保存");
        tvTitleBarNext.setVisibility(View.VISIBLE);
        // The save button starts at reduced alpha, and afterTextChanged updates it once the text
        // changes.
        tvTitleBarNext.setAlpha(0.6f);
        tvTitleBarTitle.setText("考勤名称");

        etGroupName.setText(signGroupName);
        // Places the cursor after the preloaded name.
        etGroupName.setSelection(signGroupName.length());
        etGroupName.requestFocus();
    }

    private void setLinsteners() {
        tvTitleBarNext.setOnClickListener(this);
        rlTitleBarBack.setOnClickListener(this);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is disabled while the text matches the name passed in and enabled as soon
                // as it differs, so editing the text back to the original disables it again.
                if (etGroupName.getText().toString().equals(signGroupName)) {
                    tvTitleBarNext.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tvTitleBarNext.setAlpha(0.6f);
                    tvTitleBarNext.setEnabled(false);
                } else {
                    tvTitleBarNext.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tvTitleBarNext.setAlpha(1f);
                    tvTitleBarNext.setEnabled(true);
                }
            }
        });

        etGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes Enter key events so the editor takes no further action on them; other
                // actions fall through with false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when ViewUtil.canClick() allows it.
        if (ViewUtil.canClick()) {
            int id = v.getId();
            if (id == R.id.rl_title_bar_back) {
                finish();
            } else if (id == R.id.tv_title_bar_next) {
                String name = etGroupName.getText().toString();
                // Names with emoji are rejected first. After that, a name that is empty or only
                // whitespace shows a toast instead of returning; for example, three spaces are
                // reduced to an empty string by the \s* replacement.
                if (!EmojiUtil.containsEmoji(name)) {
                    if (name.isEmpty() || name.replaceAll("\\s*", "").isEmpty()) {
                        Toast.makeText(this, "考勤名称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Modify mode goes through updateAttendanceGroupName and new mode returns
                        // the name directly. Both end with RESULT_OK and the name extra.
                        if (type == TYPE_MODIFIED) {
                            updateAttendanceGroupName(signGroupId, name);
                        } else {
                            Intent data = new Intent();
                            data.putExtra("name", name);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(this, "考勤名称不能包含表情图", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the new name to the caller with RESULT_OK and closes the screen.
     */
    private void updateAttendanceGroupName(long groupId, final String newName) {
        Intent data = new Intent();
        data.putExtra("name", newName);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Dismisses the waiting dialog if there is one and clears the field, so a second call does
     * nothing.
     */
    private void dismissDialog() {
        if (null != waitingDialog) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * TYPE_SUCCESS builds a non-cancelable dialog whose button closes the screen. TYPE_FAILED and
     * TYPE_NET_ERROR show a dismissible message, and any other code shows nothing.
     */
    private void showConfirmDialog(int type, String info) {
        SimpleDialogFragment dialog = null;
        switch (type) {
            case TYPE_SUCCESS: // 修改成功
                dialog = DialogFactory.getSingleCanceableConfirmDialog(this, info, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.setCancelable(false);
                break;
            case TYPE_FAILED: // 修改失败
                dialog = DialogFactory.getSingleCanceableConfirmDialog(this, "修改失败，请稍后重试", "确定", null);
                break;
            case TYPE_NET_ERROR:
                dialog = DialogFactory.getSingleCanceableConfirmDialog(this, "网络异常", "确定", null);
                break;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onEventMainThread(Object iEventType) {

    }
}
