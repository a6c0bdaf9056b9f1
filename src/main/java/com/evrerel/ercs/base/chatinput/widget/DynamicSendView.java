/*
 * Chat and post input bar: a text field with a send button, a hold-to-record voice button, and a
 * "more" panel of plug buttons. setData must follow construction to supply the listener, draft,
 * hint, plugs and the RelativeLayout that hosts the recording overlay; until then every listener
 * callback is skipped. A text send passes the text plus a bracketed list of @-mentioned uids from
 * mAtContacts. Voice goes through VoiceRecorder, driven by touch events and by
 * changeVoiceRecordTimer ticks, and ends in onVoiceSend. isVoiceMode, isRecording and
 * isCancelRecord are the state these paths share.
 */
package com.evrerel.ercs.base.chatinput.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.base.chatinput.R;
import com.evrerel.ercs.base.chatinput.event.RecordEvent;
import com.evrerel.ercs.base.chatinput.util.VoiceRecorder;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 聊天/动态输入栏：文字输入与发送，按住录音，更多面板(图片、鸡毛信、云消息、位置)
 */
public class DynamicSendView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "DynamicSendView";

    /**
     * 更多面板中可选的功能
     */
    public enum PLUG {
        PIC, JIMAO, CLOUDMSG, LOCATION
    }

    /**
     * 输入栏的事件回调
     */
    public interface OnDynamicSendListener {
        /**
         * @param text              输入的文字
         * @param atContactId_JSON  文字中@到的联系人uid，如"[1001,1002]"，没有时为null
         */
        void onTextSend(String text, String atContactId_JSON);

        /**
         * @param voice    录音文件路径
         * @param duration 录音时长(秒)
         */
        void onVoiceSend(String voice, int duration);

        void onImageSelect();

        void onFileSelect();

        void onLocationSelect();

        void onJimaoSelect();

        void onMeetSelect();

        void onAtEvent();

        void onVoipSelect();

        void onLoadClouldMessage();
    }

    private EditText mInputEt;
    private Button mVoiceBtn;
    private Button mRecordBtn;
    private Button mMoreBtn;
    private Button mSendBtn;
    private LinearLayout mMediaLy;

    /** 录音时显示在根布局中央的提示框 */
    private View mRecordView;
    private TextView mRecordTimeTv;
    private TextView mRecordHintTv;

    private long mId;
    private OnDynamicSendListener mListener;
    /**
     * True while the record button replaces the text field; refreshSendButton hides the send
     * button in this mode.
     */
    private boolean isVoiceMode = false;
    /**
     * Set only after VoiceRecorder reports success; the touch, timer and finish paths check it
     * before stopping or discarding.
     */
    private boolean isRecording = false;
    /**
     * True while the finger is more than one button height above the record button; ACTION_UP then
     * discards instead of sending.
     */
    private boolean isCancelRecord = false;
    /** 已@的联系人 */
    private final List<Contact> mAtContacts = new ArrayList<>();

    public DynamicSendView(Context context) {
        this(context, null);
    }

    public DynamicSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // initView finds them directly.
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_send, this, true);
        initView();
    }

    private void initView() {
        mInputEt = (EditText) findViewById(R.id.et_dynamic_send_input);
        mVoiceBtn = (Button) findViewById(R.id.btn_dynamic_send_voice);
        mRecordBtn = (Button) findViewById(R.id.btn_dynamic_send_record);
        mMoreBtn = (Button) findViewById(R.id.btn_dynamic_send_more);
        mSendBtn = (Button) findViewById(R.id.btn_dynamic_send_send);
        mMediaLy = (LinearLayout) findViewById(R.id.ll_dynamic_send_media);

        mVoiceBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mInputEt.setOnClickListener(this);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入单个"@"时选择要@的人
                if (count == 1 && s.charAt(start) == '@' && mListener != null) {
                    mListener.onAtEvent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the send and more buttons are swapped according to whether the
                // field is empty.
                refreshSendButton();
            }
        });
        mRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(v, event);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param id       会话id或工作汇报id
     * @param listener 事件回调
     * @param draft    草稿，可为null
     * @param hint     输入框提示，可为null
     * @param plugs    更多面板中的功能
     * @param root     录音提示框显示在其中央
     */
    public void setData(long id, OnDynamicSendListener listener, String draft, String hint,
                        PLUG[] plugs, RelativeLayout root) {
        mId = id;
        mListener = listener;
        if (hint != null) {
            mInputEt.setHint(hint);
        }
        // The draft goes through setEditText, which leaves voice mode and puts the cursor at the
        // end.
        if (!TextUtils.isEmpty(draft)) {
            setEditText(draft);
        }
        // setData may be called again: initPlugs rebuilds the panel each time, and initRecordView
        // skips adding the overlay again to the same root.
        initPlugs(plugs);
        initRecordView(root);
        refreshSendButton();
    }

    private void initPlugs(PLUG[] plugs) {
        mMediaLy.removeAllViews();
        if (plugs == null) {
            return;
        }
        for (final PLUG plug : plugs) {
            Button button = new Button(getContext());
            button.setText(getPlugName(plug));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlugClick(plug);
                }
            });
            // Width 0 with weight 1 makes the buttons share the row equally.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            mMediaLy.addView(button, lp);
        }
        // 不足四个时补空位，按钮保持同样宽度
        for (int i = plugs.length; i < 4; i++) {
            // Fillers pad the row to four cells: with two plugs, two empty views are added so each
            // button stays a quarter wide; with four or more, none are added.
            mMediaLy.addView(new View(getContext()), new LayoutParams(0, 1, 1));
        }
    }

    private static String getPlugName(PLUG plug) {
        switch (plug) {
            case PIC:
                return "图片";
            case JIMAO:
                return "鸡毛信";
            case CLOUDMSG:
                return "云消息";
            case LOCATION:
                return "位置";
            default:
                return plug.name();
        }
    }

    private void onPlugClick(PLUG plug) {
        if (mListener == null) {
            return;
        }
        // The panel is closed before the listener is told, for every plug.
        hideMediaView();
        switch (plug) {
            case PIC:
                mListener.onImageSelect();
                break;
            case JIMAO:
                mListener.onJimaoSelect();
                break;
            case CLOUDMSG:
                mListener.onLoadClouldMessage();
                break;
            case LOCATION:
                mListener.onLocationSelect();
                break;
            default:
                break;
        }
    }

    private void initRecordView(RelativeLayout root) {
        if (root == null) {
            return;
        }
        // A second call with the same root returns here; a different root gets a newly inflated
        // overlay.
        if (mRecordView != null && mRecordView.getParent() == root) {
            return;
        }
        // Inflated with attachToRoot false, so the centering LayoutParams below apply when it is
        // added.
        mRecordView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_send_record, root, false);
        mRecordTimeTv = (TextView) mRecordView.findViewById(R.id.tv_dynamic_send_record_time);
        mRecordHintTv = (TextView) mRecordView.findViewById(R.id.tv_dynamic_send_record_hint);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Hidden until startRecord succeeds.
        mRecordView.setVisibility(GONE);
        root.addView(mRecordView, lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dynamic_send_send) {
            sendText();
        } else if (id == R.id.btn_dynamic_send_voice) {
            switchVoiceMode(!isVoiceMode);
        } else if (id == R.id.btn_dynamic_send_more) {
            // The more button toggles the panel; opening it hides the keyboard first.
            if (mMediaLy.getVisibility() == VISIBLE) {
                hideMediaView();
            } else {
                hideKeyboard();
                mMediaLy.setVisibility(VISIBLE);
            }
        } else if (id == R.id.et_dynamic_send_input) {
            // Tapping the field closes the panel so it and the keyboard are not shown at once.
            hideMediaView();
        }
    }

    private void sendText() {
        String text = mInputEt.getText().toString();
        // Blank or whitespace-only input is not sent, but non-blank text is sent untrimmed; the
        // field is not cleared here, which clearEdit does.
        if (TextUtils.isEmpty(text.trim()) || mListener == null) {
            return;
        }
        mListener.onTextSend(text, getAtContactJson(text));
    }

    /**
     * 文字中仍包含"@名字"的联系人uid
     */
    private String getAtContactJson(String text) {
        StringBuilder builder = new StringBuilder();
        for (Contact contact : mAtContacts) {
            // A contact counts only while "@name" still appears in the text, so deleted mentions
            // drop out: contacts 1001 "A" and 1002 "B" with text "@A hi" give "[1001]".
            if (contact.getUid() != null && text.contains("@" + contact.getName())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(contact.getUid());
            }
        }
        // Gives null, not "[]", when no contact matched.
        return builder.length() == 0 ? null : "[" + builder + "]";
    }

    private void switchVoiceMode(boolean voice) {
        isVoiceMode = voice;
        hideMediaView();
        if (voice) {
            hideKeyboard();
            mInputEt.setVisibility(GONE);
            mRecordBtn.setVisibility(VISIBLE);
            mVoiceBtn.setText("键盘");
        } else {
            mRecordBtn.setVisibility(GONE);
            mInputEt.setVisibility(VISIBLE);
            mVoiceBtn.setText("语音");
        }
        refreshSendButton();
    }

    private void refreshSendButton() {
        // Send shows only in text mode with at least one character, whitespace included; otherwise
        // the more button shows.
        boolean hasText = !isVoiceMode && mInputEt.getText().length() > 0;
        mSendBtn.setVisibility(hasText ? VISIBLE : GONE);
        mMoreBtn.setVisibility(hasText ? GONE : VISIBLE);
    }

    /**
     * 按住录音，上滑取消，松开发送
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returns true even when starting failed, so the rest of the gesture still comes
                // to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // getY is relative to the button's top, so a 120px button cancels at y = -130
                    // but not at y = -100.
                    boolean cancel = event.getY() < -v.getHeight();
                    // The hint changes only when the cancel state flips, not on every move.
                    if (cancel != isCancelRecord) {
                        isCancelRecord = cancel;
                        if (mRecordHintTv != null) {
                            mRecordHintTv.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    if (isCancelRecord) {
                        cancelRecord();
                    } else {
                        stopRecordAndSend();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    // A gesture cancelled by the system always discards the recording.
                    cancelRecord();
                }
                return true;
            default:
                return false;
        }
    }

    private void startRecord() {
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        // startRecording returns a status string; anything but "success", a null recorder
        // included, ends with a toast and leaves isRecording false, so later move and up events
        // are ignored.
        String result = recorder == null ? null : recorder.startRecording();
        if (!"success".equals(result)) {
            MyLogger.getLogger(TAG).e("start recording failed:" + result);
            Toast.makeText(getContext(), "permission error".equals(result)
                    ? "录音失败，请检查录音权限" : "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        isRecording = true;
        isCancelRecord = false;
        mRecordBtn.setText("松开 结束");
        // The overlay is absent when setData got no root; recording still runs without it.
        if (mRecordView != null) {
            mRecordTimeTv.setText("0\"");
            mRecordHintTv.setText("手指上滑，取消发送");
            mRecordView.setVisibility(VISIBLE);
        }
    }

    private void cancelRecord() {
        isRecording = false;
        // Only reached with isRecording true, that is after startRecord got "success" from this
        // recorder.
        VoiceRecorder.getInstance().discardRecording();
        resetRecordView();
    }

    private void stopRecordAndSend() {
        // Cleared first, so once the timer path has auto-sent, the later ACTION_UP finds
        // isRecording false and cannot send a second time.
        isRecording = false;
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        int duration = recorder.getVoiceDuration();
        String path = recorder.stopRecoding();
        resetRecordView();
        // Recordings under one second or without a path are deleted and reported as too short
        // instead of sent.
        if (duration < 1 || TextUtils.isEmpty(path)) {
            recorder.deleteVoiceFile(path);
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onVoiceSend(path, duration);
        }
    }

    private void resetRecordView() {
        mRecordBtn.setText("按住 说话");
        if (mRecordView != null) {
            mRecordView.setVisibility(GONE);
        }
    }

    /**
     * 录音计时(EventBus的RecordEvent)更新提示框，到最长时长时自动发送
     */
    public void changeVoiceRecordTimer(RecordEvent event) {
        // Ticks of other types, or arriving while not recording, are ignored.
        if (event == null || event.getType() != RecordEvent.TYPE_RECORD || !isRecording) {
            return;
        }
        int seconds = event.getMsg();
        if (mRecordTimeTv != null) {
            mRecordTimeTv.setText(seconds + "\"");
        }
        // Reaching MAX_VOICE_TIME sends even while the finger is still down.
        if (seconds >= VoiceRecorder.MAX_VOICE_TIME) {
            stopRecordAndSend();
        }
    }

    /**
     * 界面关闭时调用：丢弃未完成的录音
     *
     * @return 输入框中的文字(草稿)
     */
    public String finish() {
        // An unfinished recording is discarded, never sent.
        if (isRecording) {
            cancelRecord();
        }
        hideKeyboard();
        // The raw text is returned, possibly empty, for the caller to keep as a draft.
        return mInputEt.getText().toString();
    }

    /**
     * 返回键：更多面板打开时先关闭面板
     *
     * @return 已处理返回true
     */
    public boolean onKeyBack() {
        if (mMediaLy.getVisibility() == VISIBLE) {
            hideMediaView();
            return true;
        }
        return false;
    }

    public void clearEdit() {
        mInputEt.setText("");
        // Mentions are cleared with the text, otherwise getAtContactJson could match old contacts
        // by name in new text.
        mAtContacts.clear();
    }

    /**
     * 收起面板和键盘
     */
    public void pickUpView() {
        hideMediaView();
        hideKeyboard();
    }

    public void hideMediaView() {
        mMediaLy.setVisibility(GONE);
    }

    public void setEditText(String text) {
        // Voice mode is left first so the text field is visible.
        if (isVoiceMode) {
            switchVoiceMode(false);
        }
        mInputEt.setText(text);
        mInputEt.setSelection(mInputEt.getText().length());
    }

    /**
     * 在光标处插入"@名字 "
     */
    public void addAtContact(Contact contact) {
        if (contact == null) {
            return;
        }
        // A contact is stored once, by equals; its name is still inserted on every call.
        if (!mAtContacts.contains(contact)) {
            mAtContacts.add(contact);
        }
        Editable editable = mInputEt.getText();
        // getSelectionStart is -1 when there is no cursor; it is clamped to 0, so the insert goes
        // at the start.
        int cursor = Math.max(mInputEt.getSelectionStart(), 0);
        // 输入"@"后选的人只补名字
        String insert = (cursor > 0 && editable.charAt(cursor - 1) == '@')
                ? contact.getName() + " " : "@" + contact.getName() + " ";
        // After a typed '@', as in "hi @|", only "name " is added; otherwise "@name " goes in.
        // Either insert is at least two characters or does not start with '@', so the watcher does
        // not reopen the picker.
        editable.insert(cursor, insert);
        mInputEt.requestFocus();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
        }
    }
}
