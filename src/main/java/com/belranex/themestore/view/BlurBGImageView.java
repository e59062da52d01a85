package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Background that shows a blurred copy of another view: the view drawn at 1/8 size and stretched
 * back with bitmap filtering. It is redrawn whenever the window lays out.
 */
public class BlurBGImageView extends ImageView {

    private static final int SCALE = 8;
    private View mTarget;
    private Bitmap mBitmap;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refresh();
                }
            };

    public BlurBGImageView(Context context) {
        super(context);
    }

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void blurView(View target) {
        if (mTarget != null) {
            mTarget.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mTarget = target;
        setScaleType(ScaleType.FIT_XY);
        target.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        refresh();
    }

    /**
     * The bitmap is replaced only when the target's size changes; otherwise it is redrawn in
     * place, so this view's drawable keeps its size and no new layout (and no new call) follows.
     */
    private void refresh() {
        int w = mTarget.getWidth() / SCALE;
        int h = mTarget.getHeight() / SCALE;
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            setImageBitmap(mBitmap);
        } else {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(mBitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        mTarget.draw(canvas);
        invalidate();
    }
}
