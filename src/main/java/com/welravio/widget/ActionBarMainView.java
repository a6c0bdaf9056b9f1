/*
 * Custom action bar for the main screen's four tabs. Each constructor inflates action_bar_main
 * into this layout. initView then looks up the children and attaches listeners, and it must run
 * after inflation and before updateView, onClick or any getter is used. updateView sets the title
 * and icon visibility for a tab index and always resets the search box, while a text watcher shows
 * the clear button only while the search field holds text. onClick here handles the back and clear
 * buttons; the other controls are exposed through getters so callers can wire them.
 */
package com.welravio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcsdailer.R;

public class ActionBarMainView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Tab indexes accepted by updateView; any other value leaves the bar unchanged.
	 */
	public static final int ACTIONBAR_MAIN_MESSAGE=0x0;
	public static final int ACTIONBAR_MAIN_CONTACT=0x1;
	public static final int ACTIONBAR_MAIN_CALL=0x2;
	public static final int ACTIONBAR_MAIN_ME=0x3;
	
	/**
	 * Static, so one value is shared by every instance; a change shows up the next time updateView
	 * is called with ACTIONBAR_MAIN_CALL.
	 */
	public static String callTitle = "通话";

	private TextView tvTitle;
	private ImageView iVArrow;
	private ImageView iVSearch;
	private ImageView iVSetting;
	private ImageView iVAdd;
	private ImageView iVBack;
	private ImageButton eTSearchDel;
	private EditText eTSearch;
	private LinearLayout searchLayout;
	private Context mContext;

	public ActionBarMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
	}

	public ActionBarMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public ActionBarMainView(Context context) {
		super(context);
		inflateView(context);
		initView();
	}

	/**
	 * The XML constructors only inflate; the child fields are set here. This runs when the view comes
	 * from an XML layout. When built in code, the context-only constructor sets the fields instead.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void inflateView(Context context) {
		mContext = context;
		// Inflating with this view as the root puts the layout's children directly under it, so
		// findViewById in initView can reach them.
		LayoutInflater.from(context).inflate(R.layout.action_bar_main, this);
	}

	/**
	 * Listeners are attached straight to what findViewById returns, so the inflated layout must
	 * contain btn_back, btn_search_clear and et_search_view.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.actionbar_title);
		iVArrow = (ImageView) findViewById(R.id.actionbar_arrow);
		iVSearch = (ImageView) findViewById(R.id.actionbar_search);
		iVSetting = (ImageView) findViewById(R.id.actionbar_setting);
		iVAdd = (ImageView) findViewById(R.id.actionbar_add);
		searchLayout = (LinearLayout) findViewById(R.id.actionbar_search_layout);
		iVBack = (ImageView) findViewById(R.id.btn_back);
		iVBack.setOnClickListener(this);
		eTSearchDel = (ImageButton) findViewById(R.id.btn_search_clear);
		eTSearchDel.setOnClickListener(this);
		eTSearch = (EditText) findViewById(R.id.et_search_view);
		eTSearch.addTextChangedListener(new TextWatcher() {
			// Holds the field's length just before each edit, recorded in beforeTextChanged.
			int beforeLength = 0;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeLength = s.toString().length();
			}

			public void afterTextChanged(Editable s) {
				int length = s.toString().length();
				// The clear button is visible only while the field is non-empty; e.g. typing "a"
				// shows it and deleting that character hides it again.
				if (length > 0) {
					eTSearchDel.setVisibility(View.VISIBLE);
				} else {
					eTSearchDel.setVisibility(View.GONE);
					if (beforeLength > 0) {
					}
				}
			}
		});
	}

	/**
	 * Every case also clears the search text and hides the search row and the clear button, so
	 * switching tabs never carries an old query over.
	 */
	public void updateView(int index) {
		switch (index) {
		case ACTIONBAR_MAIN_MESSAGE:
			tvTitle.setText("消息");
			iVSearch.setVisibility(View.VISIBLE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVArrow.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			// Setting empty text also triggers the watcher, which hides the clear button as well.
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_CONTACT:
			tvTitle.setText("通讯录");
			iVSearch.setVisibility(View.VISIBLE);
			iVSetting.setVisibility(View.VISIBLE);
			iVAdd.setVisibility(View.VISIBLE);
			iVArrow.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_CALL:
			tvTitle.setText(callTitle);
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.GONE);
			iVArrow.setVisibility(View.VISIBLE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_ME:
			tvTitle.setText("我");
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.GONE);
			iVArrow.setVisibility(View.GONE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * These getters return null until initView has run.
	 */
	public ImageView getBackBtn() {
		return iVBack;
	}

	public EditText geteTSearch() {
		return eTSearch;
	}

	public ImageButton geteTSearchDel() {
		return eTSearchDel;
	}

	public ImageView getiVAdd() {
		return iVAdd;
	}

	public ImageView getiVSetting() {
		return iVSetting;
	}

	public TextView getTitleText() {
		return tvTitle;
	}

	public ImageView getiVArrow() {
		return iVArrow;
	}

	public ImageView getiVSearch() {
		return iVSearch;
	}

	public LinearLayout getSearchLayout() {
		return searchLayout;
	}

	@Override
	public void onClick(View v) {
		// Back closes the search: it clears the query, which hides the clear button through the
		// watcher, then hides the search row.
		if (v.getId() == R.id.btn_back) {
			eTSearch.setText("");
			searchLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_search_clear) {
			eTSearch.setText("");
			// Gives focus back to the field so the user can type a new query right after clearing.
			eTSearch.requestFocusFromTouch();
		}
	}
}
