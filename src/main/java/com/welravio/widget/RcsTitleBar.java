/*
 * Title bar that inflates rcs_title_layout into itself and keeps references to a title, three
 * select-mode labels and two icons. Setter pairs fill these either from resource IDs or from plain
 * strings. The overridden setOnClickListener hands one listener to the clickable children rather
 * than to the bar itself.
 */
package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcsdailer.R;

public class RcsTitleBar extends RelativeLayout {

	private TextView mTitle;
	private TextView mCancelSelect;
	private TextView mAllSelect;
	private TextView mTitleSelect;
	private ImageView mYellowOrFavority;
	private ImageView mMore;

	public RcsTitleBar(Context context) {
		super(context);
		// Both constructors run the same inflate and lookups, so the fields are ready as soon as
		// construction returns.
		LayoutInflater.from(context).inflate(R.layout.rcs_title_layout, this);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mCancelSelect = (TextView) findViewById(R.id.cancel_select);
		mAllSelect = (TextView) findViewById(R.id.all_select);
		mTitleSelect = (TextView) findViewById(R.id.title_select);
		mYellowOrFavority = (ImageView) findViewById(R.id.yelloworfavority);
		mMore = (ImageView) findViewById(R.id.more);
	}

	public RcsTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.rcs_title_layout, this);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mCancelSelect = (TextView) findViewById(R.id.cancel_select);
		mAllSelect = (TextView) findViewById(R.id.all_select);
		mTitleSelect = (TextView) findViewById(R.id.title_select);
		mYellowOrFavority = (ImageView) findViewById(R.id.yelloworfavority);
		mMore = (ImageView) findViewById(R.id.more);
	}

	/**
	 * Sets the title from a string resource and the more icon, then colors the title with
	 * top_text_cor; the String overload below is the one that sets the yellow-or-favorite icon and
	 * leaves the title color as it is.
	 */
	public void setTopBarView(int titles, int yellow, int more) {
		mTitle.setText(titles);
		mMore.setImageResource(more);
		mTitle.setTextColor(getResources().getColor(R.color.top_text_cor));
	}

	public void setTopBarView(String titles, int yellow, int more) {
		mTitle.setText(titles);
		mYellowOrFavority.setImageResource(yellow);
		mMore.setImageResource(more);
	}

	/**
	 * Takes string resource IDs; the String overload below fills the same three labels from text.
	 */
	public void setSelectView(int cancel, int title, int all) {
		mCancelSelect.setText(cancel);
		mTitleSelect.setText(title);
		mAllSelect.setText(all);
	}

	public void setSelectView(String cancel, String title, String all) {
		mCancelSelect.setText(cancel);
		mTitleSelect.setText(title);
		mAllSelect.setText(all);
	}

	/**
	 * super is not called, so the bar itself gets no listener; the one listener receives clicks
	 * from four children and must tell them apart by v.getId(), while the title and select title
	 * get no listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		mCancelSelect.setOnClickListener(listener);
		mAllSelect.setOnClickListener(listener);
		mYellowOrFavority.setOnClickListener(listener);
		mMore.setOnClickListener(listener);
	}

	private void updateViewOnThemeChange() {
	}
}
