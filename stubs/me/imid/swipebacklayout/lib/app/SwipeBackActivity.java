// Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout): only the members this app calls.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * While enabled, a mostly horizontal swipe to the right longer than a third of the screen width
 * finishes the activity. The views still receive the whole gesture.
 */
public class SwipeBackActivity extends FragmentActivity {

    private boolean mSwipeBackEnable = true;
    private float mDownX;
    private float mDownY;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean back = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeBackEnable) {
            // decided before the views see the end of the gesture (a page change may toggle the flag)
            float dx = ev.getX() - mDownX;
            float dy = Math.abs(ev.getY() - mDownY);
            back = dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > 2 * dy;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (back) {
            finish();
            return true;
        }
        return handled;
    }
}
