package com.welravio.widget;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcsdailer.R;

/**
 * 自定义样式的Toast，横向铺满并显示在屏幕底部
 */
public class BaseToast {

	/** Show the text notification for a short period of time. */
	public static final int LENGTH_SHORT = 0;
	/** Show the text notification for a long period of time. */
	public static final int LENGTH_LONG = 1;

	/** The toast shown last; cancelled when a new one is made. */
	static Toast result;

	/**
	 * Make a standard toast that just contains a text view.
	 *
	 * @param context  The context to use.  Usually your {@link android.app.Application}
	 *                 or {@link android.app.Activity} object.
	 * @param text     The text to show.  Can be formatted text.
	 * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
	 *                 {@link #LENGTH_LONG}
	 */
	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		// Cancelling the last toast makes a quick series replace each other instead of queueing.
		if (result != null) {
			result.cancel();
		}
		result = new Toast(context);

		// The wrapper applies R.style.Dialog_Toast to this TextView alone, not to the toast
		// window.
		TextView tv = new TextView(new ContextThemeWrapper(context, R.style.Dialog_Toast));
		tv.setText(text);
		// The values match Toast.LENGTH_SHORT and Toast.LENGTH_LONG and are passed straight
		// through.
		result.setDuration(duration);
		result.setView(tv);
		// Pinned to the bottom and stretched across the full width, with no offset.
		result.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		return result;
	}


	/**
	 * Make a standard toast that just contains a text view with the text from a resource.
	 *
	 * @param context  The context to use.  Usually your {@link android.app.Application}
	 *                 or {@link android.app.Activity} object.
	 * @param resId    The resource id of the string resource to use.  Can be formatted text.
	 * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
	 *                 {@link #LENGTH_LONG}
	 */
	public static Toast makeText(Context context, int resId, int duration) {
		if (result != null) {
			result.cancel();
		}
		result = new Toast(context);

		TextView tv = new TextView(new ContextThemeWrapper(context, R.style.Dialog_Toast));
		tv.setText(resId);
		result.setDuration(duration);
		result.setView(tv);
		result.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		return result;
	}

	/**
	 * Show the text for a short period of time.
	 */
	public static void show(Context context, CharSequence text) {
		// Always uses the short duration.
		makeText(context, text, LENGTH_SHORT).show();
	}

}
