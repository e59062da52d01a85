package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Download button: its text drawn over a progress bar (0..100) of the download.
 * States: 0 started, 1 downloading, 2 paused, 3 idle/done.
 */
public class DownloadProgressButton extends TextView {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = 3;
    private float mProgress = 0;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setColor(0xFFFF9341);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Shows the text over a bar filled to progress percent (clamped to 0..100). The last flag is
     * true when the call ends a download (finish, pause, error) and false while it runs; both are
     * drawn the same way.
     */
    public void setProgressText(String text, float progress, boolean stopped) {
        mProgress = Math.max(0f, Math.min(100f, progress));
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mBarPaint);
        }
        super.onDraw(canvas);
    }
}
