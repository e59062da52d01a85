package com.belranex.themestore.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.belranex.themestore.App;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.jx.knobencoder.KnobEventEncoder;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of every screen: swipe-back, the knob encoder, registration with App for exit, error
 * toasts and the gift-pack notice.
 */
public class BaseActivity extends SwipeBackActivity {

    protected Context mContext;
    protected KnobEventEncoder knobEventEncoder;
    private Toast mLibaoToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        knobEventEncoder = new KnobEventEncoder(this);
        App.getApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication().removeActivity(this);
    }

    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the gift-pack notice only when App holds pay info; false hides a notice shown before.
     */
    public void showlibao(boolean show) {
        PayInfoRsp info = App.getApplication().getPayInfoRsp();
        if (show && info != null) {
            if (mLibaoToast == null) {
                mLibaoToast = Toast.makeText(this, "充值送礼包", Toast.LENGTH_LONG);
            }
            mLibaoToast.show();
        } else if (!show && mLibaoToast != null) {
            mLibaoToast.cancel();
            mLibaoToast = null;
        }
    }

    public void bye() {
        finish();
    }
}
