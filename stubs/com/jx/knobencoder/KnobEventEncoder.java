// Stand-in for the watch's knob (rotary encoder) device library (com.jx.knobencoder): only the members this app calls.
package com.jx.knobencoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns rotary input on the scroll view (MotionEvent.ACTION_SCROLL with AXIS_SCROLL) into
 * dispatchEvent: a positive AXIS_SCROLL is 1 (forward), a negative one -1 (back).
 */
public class KnobEventEncoder {

    public interface KnobEventListener {
        void dispatchEvent(int direction, long timestamp, float[] values);
    }

    private KnobEventListener mListener;

    public KnobEventEncoder(Context context) {
    }

    public void setScrollView(View view) {
        view.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                float value = event.getAxisValue(MotionEvent.AXIS_SCROLL);
                if (event.getActionMasked() != MotionEvent.ACTION_SCROLL || value == 0 || mListener == null) {
                    return false;
                }
                mListener.dispatchEvent(value > 0 ? 1 : -1, event.getEventTime(), new float[]{value});
                return true;
            }
        });
    }

    public void setEventListener(KnobEventListener listener) {
        mListener = listener;
    }

    /** 0: this knob kind. */
    public int getType() {
        return 0;
    }
}
