package com.belranex.themestore.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scroll-position arc along the right edge of a round screen. Its thumb covers the visible share
 * of the list (screen height / total height) and moves with the accumulated scroll; it is orange
 * while the knob drives the list and grey for touch.
 */
public class MyV extends View {

    private static final float TRACK_SWEEP = 60f;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private Activity mActivity;
    private boolean mIsEncoder = false;
    private int mScroll = 0;
    private int mTotalHeight = 0;
    private int mCount = 0;

    public MyV(Context context) {
        this(context, null);
    }

    public MyV(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(0x33FFFFFF);
        mThumbPaint.set(mTrackPaint);
        mThumbPaint.setColor(0xFF666666);
    }

    /**
     * The activity's window gives the visible height of the list.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setIsEncoder(boolean isEncoder) {
        mIsEncoder = isEncoder;
        mThumbPaint.setColor(isEncoder ? 0xFFFF9341 : 0xFF666666);
        invalidate();
    }

    /**
     * Adds one scroll step (dy) to the position, kept at 0 or more.
     */
    public void setMYscroll(int dy) {
        mScroll = Math.max(0, mScroll + dy);
        invalidate();
    }

    public void setTotalHeight(int totalHeight) {
        mTotalHeight = totalHeight;
    }

    public void setCount(int count) {
        mCount = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int visible = mActivity != null ? mActivity.getWindow().getDecorView().getHeight() : getHeight();
        if (visible <= 0) {
            visible = getHeight();
        }
        // Nothing to show for an empty list or one that fits the screen.
        if (mCount <= 0 || mTotalHeight <= visible || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float inset = mTrackPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = Math.max(6f, TRACK_SWEEP * visible / mTotalHeight);
        float fraction = Math.min(1f, mScroll / (float) (mTotalHeight - visible));
        canvas.drawArc(mOval, -TRACK_SWEEP / 2, TRACK_SWEEP, false, mTrackPaint);
        canvas.drawArc(mOval, -TRACK_SWEEP / 2 + (TRACK_SWEEP - sweep) * fraction, sweep, false, mThumbPaint);
    }
}
