package com.belranex.themestore.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the list that draws a thin scroll thumb at its right edge, placed at
 * move / (canMoveHeight - visible height); orange while the knob drives the list, grey for touch.
 */
public class ScrollWapper extends FrameLayout {

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Activity mActivity;
    private int mMove = 0;
    private int mCanMoveHeight = 0;

    public ScrollWapper(Context context) {
        this(context, null);
    }

    public ScrollWapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setColor(0xFF666666);
    }

    /**
     * The activity's window gives the visible height of the list.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setIsEncoder(boolean isEncoder) {
        mThumbPaint.setColor(isEncoder ? 0xFFFF9341 : 0xFF666666);
        invalidate();
    }

    /**
     * The absolute scroll offset of the list.
     */
    public void setMove(int move) {
        mMove = move;
        invalidate();
    }

    public void setCanMoveHeight(int canMoveHeight) {
        mCanMoveHeight = canMoveHeight;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getHeight();
        int visible = mActivity != null ? mActivity.getWindow().getDecorView().getHeight() : h;
        if (visible <= 0) {
            visible = h;
        }
        if (mCanMoveHeight <= visible || h <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float len = Math.max(12 * density, h * (float) visible / mCanMoveHeight);
        float fraction = Math.max(0f, Math.min(1f, mMove / (float) (mCanMoveHeight - visible)));
        float top = (h - len) * fraction;
        float right = getWidth() - 2 * density;
        canvas.drawRoundRect(right - 3 * density, top, right, top + len, 2 * density, 2 * density, mThumbPaint);
    }
}
