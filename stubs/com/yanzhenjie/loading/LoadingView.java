// Stand-in for the Yan Zhenjie loading library (com.yanzhenjie.loading): the view recyclerview-swipe's load-more footer uses.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three circles side by side, in the colours given. */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {Color.GRAY, Color.GRAY, Color.GRAY};

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        mColors = new int[]{color1, color2, color3};
        invalidate();
    }

    /**
     * The circles are drawn still and nothing schedules a redraw, so unlike the library's view
     * they never animate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(cx + (i - 1) * 2.5f * radius, cy, radius, mPaint);
        }
    }
}
