/*
 * Draws a horizontal progress bar: a grey rounded track, a fill of sideways-scrolling diagonal
 * blue stripes, a shaded band along the fill's lower edge, a scaled runner icon at the fill's
 * right end, and a centred percentage label below. The constructor reads style attributes, then
 * init builds the paints, gradients and icon scale. Each onMeasure restarts an endless
 * ObjectAnimator that calls setTranslate and invalidates, so onDraw shifts the stripe shader every
 * frame. Progress is set directly or through ProgressAnimation, which interpolates it per frame,
 * and destroy stops the stripe animator.
 */
package com.evrerel.ercs.biz.contact.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.evrerel.ercs.biz.contact.R;

public class ContactProgressView extends View {

	private boolean withText = true;
	private boolean withIcon = true; // 是否显示动图图标
	/**
	 * Recomputed in onDraw from the text actually drawn, so the value from init only matters
	 * before the first draw.
	 */
	float textWidth;
	private float strokeWidth;

	private Paint mBacPain;
	private int mBacColor;

	private Paint mTextPain;
	private float mFontSize;

	float fontTotalHeight;

	private Paint mForPain;
	private Paint mBlackPain;

	private int mStripeWidth;
	private Matrix mGradientMatrix;
	private LinearGradient mLinearGradient;
	private LinearGradient mBlackLinearGradient;
	/**
	 * Height of the shaded band at the fill's bottom edge, five sixths of the stroke.
	 */
	private float blackHeight;

	/**
	 * Held as a float so animation frames can store fractions; getProgress rounds it for drawing.
	 */
	private float mProgress;
	private boolean inAnimation = false;
	/**
	 * Horizontal shift in pixels applied to the stripe shader, driven from 0 to the view width by
	 * the animator through the "translate" property.
	 */
	private int mTranslate = 0;
	private Bitmap loadingBitmap;
	private Matrix matrix;
	private int bitmapSize;
	private float bitmapScale;
	private ValueAnimator mValueAnimator;

	public ContactProgressView(Context context) {
		this(context, null);
	}

	public ContactProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContactProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtionAttrs(context, attrs);
		init();
	}

	private void obtionAttrs(Context context, AttributeSet attrs) {
		// The TypedArray must be recycled after reading, which the last line of this method does.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactProgress);
		mBacColor = typedArray.getColor(R.styleable.ContactProgress_bacColor, Color.rgb(200, 200, 200));
		// getDimension returns pixels, so the fallback is a raw 14 px, not 14 sp.
		mFontSize = typedArray.getDimension(R.styleable.ContactProgress_fontSize, 14);
		mProgress = (float)typedArray.getInt(R.styleable.ContactProgress_progress, 0);
		// A font size of 0 in the layout hides the percentage label.
		setWithText(mFontSize != 0);
		typedArray.recycle();
	}

	private void init(){
		mBacPain = new Paint();
		mTextPain = new Paint();
		mForPain = new Paint();
		mBlackPain = new Paint();

		// 12 dp serves as both the track thickness and the height of the fill and its rounded
		// ends.
		strokeWidth = dip2px(getContext(), 12);

		//消除锯齿
		mForPain.setAntiAlias(true);
		mBlackPain.setAntiAlias(true);
		mBacPain.setAntiAlias(true);
		mBacPain.setStyle(Paint.Style.STROKE);
		mBacPain.setColor(mBacColor);
		mBacPain.setStrokeCap(Paint.Cap.ROUND);
		mBacPain.setStrokeWidth(strokeWidth);
		mTextPain.setAntiAlias(true);
		mTextPain.setColor(Color.BLACK);
		mTextPain.setStrokeCap(Paint.Cap.ROUND);
		mTextPain.setTextSize(mFontSize);

		// Initial width, with mProgress printed as a float (e.g. "同步中...0.0%"). onDraw measures
		// the text it draws again to centre it.
		textWidth = mTextPain.measureText("同步中..." + mProgress + "%");
		Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
		fontTotalHeight = fontMetrics.bottom + fontMetrics.top;

		//斜线条纹
		mStripeWidth = dip2px(getContext(), 10);
		mGradientMatrix = new Matrix();
		// The gradient runs one stripe width along x and width/1.732 along y, a 30-degree slant;
		// the doubled stops at 0.5 give hard edges between two blues, and REPEAT tiles them into
		// stripes. At density 2 this is 20 px by about 11.5 px.
		mLinearGradient = new LinearGradient(0, 0, mStripeWidth, (float)((mStripeWidth)/1.732),
				new int[]{Color.argb(255,148,228,254),Color.argb(255,148,228,254),Color.argb(255,117,194,252), Color.argb(255,117,194,252)},
				new float[]{0,0.5f,0.5f,1},
				Shader.TileMode.REPEAT);

		mForPain.setShader(mLinearGradient);

		// For example, a 24 px stroke gives a 20 px band.
		blackHeight = strokeWidth * 5 / 6;

		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_runner);
		matrix = new Matrix();
		bitmapSize = dip2px(getContext(), 20);
		// Fits the icon inside a bitmapSize square while keeping its aspect ratio: a 40 px box and
		// an 80x60 bitmap give min(0.5, 0.667) = 0.5.
		bitmapScale = Math.min((float)(bitmapSize) / loadingBitmap.getWidth(), (float)(bitmapSize) / loadingBitmap.getHeight());
	}

	public int getProgress(){
		// Rounds half up for non-negative values: 42.5 becomes 43, 42.4 becomes 42.
		return (int)(mProgress + 0.5f);
	}

	public void setProgress(int newProgress){
		setProgress(newProgress, false);
	}

	public void setProgressWithAnim(int newProgress){
		// Clamps to 0..100 before animating; the non-animated path only rejects negatives.
		if (newProgress < 0){
			newProgress = 0;
		}else if (newProgress > 100){
			newProgress = 100;
		}

		setProgress(newProgress, true);
	}

	/**
	 * Used by ProgressAnimation on every frame, with no range check.
	 */
	private void setProgress(float newProgress){
		mProgress = newProgress;
	}

	public void setProgress(float newProgress, boolean withAnim){
		if (withAnim){
			// A running ProgressAnimation is cleared first; the new one starts from the current
			// rounded progress.
			if (inAnimation)
				clearAnimation();
			ProgressAnimation animation = new ProgressAnimation(newProgress);
			startAnimation(animation);
			inAnimation = true;
		}else if (newProgress >= 0){
			mProgress = newProgress;
		}
	}

	public void setWithText(boolean withText){
		this.withText = withText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int heigth = getHeight();
		int width = getWidth();
		// The track is inset 25 dp on each side.
		final int sPadding = dip2px(getContext(), 25);
		final int lineLeft = sPadding;
		final int lineTop = (int)(heigth / 2 - strokeWidth / 2 + 0.5f);
		final int lineRight = width - sPadding;
		final int lineBottom = (int)(heigth / 2 + strokeWidth / 2 + 0.5f);
		// The ROUND cap extends the track half a stroke past each end, which the fill rectangle
		// below matches.
		canvas.drawLine(lineLeft, heigth / 2, lineRight, heigth / 2, mBacPain);
		// At zero progress only the track and the label are drawn.
		if (mProgress != 0 && mGradientMatrix != null){
			// Shifting the shader's local matrix by mTranslate makes the stripes scroll as the
			// animator advances.
			mGradientMatrix.setTranslate(mTranslate, 0);
			mLinearGradient.setLocalMatrix(mGradientMatrix);
			// Integer arithmetic: a 500 px track at 37% gives 18500 / 100 = 185, plus a lineLeft
			// of 50 gives 235.
			float forPxWidth = (lineRight - lineLeft) * getProgress() / 100 + lineLeft;
			RectF rf = new RectF(lineLeft - strokeWidth/2, lineTop, forPxWidth + strokeWidth/2, lineBottom);
			canvas.drawRoundRect(rf, strokeWidth/2, strokeWidth/2, mForPain);

			// Built once, on the first draw with progress, because its vertical range comes from
			// lineBottom.
			if (mBlackLinearGradient == null)
			{
				//黑色渐变
				mBlackLinearGradient = new LinearGradient(0,lineBottom - blackHeight,0,
						lineBottom,
						new int[] { Color.argb(0, 100, 100, 100), Color.argb(0, 80, 80, 80), Color.argb(60, 60, 60, 60) },
						new float[] { 0.0f, 0.8f, 1.0f },
						Shader.TileMode.CLAMP);
				mBlackPain.setShader(mBlackLinearGradient);
			}

			// The band hugs the fill's bottom edge, and its ends are widened by half its own
			// height to follow the rounded corners.
			RectF rf2 = new RectF(lineLeft - blackHeight/2,lineBottom - blackHeight, forPxWidth + blackHeight/2, lineBottom);
			canvas.drawRoundRect(rf2, blackHeight/2, blackHeight/2, mBlackPain);

			//图标
			if (withIcon){
				// The icon sits bitmapSize plus 10 px above the track.
				float loadingIconTop = lineTop - bitmapSize - 10;
				// Centres the scaled icon on the fill's right end, including the half-stroke cap.
				float loadingLeft = forPxWidth + strokeWidth/2 -  bitmapScale * loadingBitmap.getWidth() / 2;
				matrix.reset();
				matrix.setScale(bitmapScale, bitmapScale);
				matrix.postTranslate(loadingLeft, loadingIconTop);
				canvas.drawBitmap(loadingBitmap, matrix, mForPain);
			}
		}

		if (withText){
			String text = "同步中..." + getProgress() + "%";
			textWidth = mTextPain.measureText(text);
			// The baseline sits one font size plus 10 dp below the track.
			canvas.drawText(text, (getWidth() - textWidth) / 2, mFontSize + lineBottom + dip2px(getContext(), 10), mTextPain);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// For wrap_content height, the view measures again with the height forced to exactly the
		// measured width.
		if (heightMode == MeasureSpec.AT_MOST)
		{
			int height = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, height);
		}
		// Every measure pass restarts the stripe animator so its range tracks the current width.
		initAnim();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 12 dp at density 2.75 gives 33 + 0.5, truncated to 33.
		return (int) (dpValue * scale + 0.5f);
	}

	public void setTranslate(int transLate)
	{
		mTranslate = transLate;
	}

	private void initAnim()
	{
		if (mValueAnimator != null)
			mValueAnimator.end();

		int width = getMeasuredWidth();
		PropertyValuesHolder holder = PropertyValuesHolder.ofInt("translate", 0, width);
		// Integer division gives one second per whole stripe width: 1000 px with 28 px stripes
		// gives 35 * 1000 ms, and a width under one stripe gives 0.
		int time = width / mStripeWidth * 1000;
		mValueAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
		mValueAnimator.setDuration(time);
		mValueAnimator.setInterpolator(new LinearInterpolator());
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				invalidate();
			}
		});
		mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
		mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mValueAnimator.start();
	}

	/**
	 * Stops and drops the stripe animator; a later onMeasure would create a new one.
	 */
	public void destroy(){
		if (mValueAnimator != null){
			mValueAnimator.end();
			mValueAnimator.cancel();
			mValueAnimator = null;
		}
	}

	public class ProgressAnimation extends Animation {
		/**
		 * Captured when the animation is constructed, from the rounded current progress.
		 */
		float start = getProgress();
		float end;
		public ProgressAnimation(float end) {
			this.end = end;
			float disValue = Math.abs(end - start);
			// Duration grows with the square root of the distance: 25 points gives 200 * 5 = 1000
			// ms; a distance under 1 keeps the Animation default.
			if (disValue >= 1.0f)
				setDuration((long)(200 * Math.sqrt(disValue)));
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Writes the interpolated value into mProgress; the animation itself applies no
			// transform.
			setProgress(start + (end - start) * interpolatedTime);
			// The flag drops only when the final frame arrives.
			if (interpolatedTime == 1)
				inAnimation = false;
		}

		@Override
		public void start() {
			super.start();
			inAnimation = true;
		}

		@Override
		public void cancel() {
			super.cancel();
			inAnimation = false;
		}

		@Override
		public boolean willChangeBounds() {
			// Only the progress value changes, never the view's bounds.
			return false;
		}
	}
}
