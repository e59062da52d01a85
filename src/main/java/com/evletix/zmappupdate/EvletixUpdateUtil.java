/*
 * Lazily created singleton that runs the app update check. init stores a Context, and
 * startCheckUpdate stores the activity and app name, then requires mounted external storage before
 * calling Proxy.checkUpdate with the channel from ChannelUtil. A non-zero result in the reply
 * opens an UpdateDialog. Unmounted storage instead brings up a dialog whose button finishes the
 * activity. Without a prior init call, startCheckUpdate does nothing.
 */
package com.evletix.zmappupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.evletix.zmappupdate.bean.CheckVersionRsp;
import com.evletix.zmappupdate.utils.ChannelUtil;

public class EvletixUpdateUtil {
    private static final String TAG = "EvletixUpdateUtil";

    private Activity mActivity;
    private String mAppName;

    /**
     * In the shown code this is only a flag that init has run; the dialogs and the channel lookup
     * use mActivity.
     */
    public Context mContext;


    private EvletixUpdateUtil() {
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * created lazily and only once without explicit locking.
     */
    private static class EvletixUpdateHolder {
        private static EvletixUpdateUtil holder = new EvletixUpdateUtil();
    }

    public static EvletixUpdateUtil getInstance() {
        return EvletixUpdateHolder.holder;
    }

    public void init(Context context){
        mContext = context;
    }

    /**
     * 开始检查更新
     */
    public void startCheckUpdate(Activity activity, String appName) {
        // If init was never called, the check is skipped silently with no log or callback.
        if(mContext == null){
            return;
        }
        // These are kept in fields because the callbacks and dialogs read them later; each call
        // overwrites the previous values.
        mActivity = activity;
        mAppName = appName;
        initData();
    }

    private void initData() {
        if (!judgeSdcardAvailable()) {
            return;
        }
        checkUpdate();
    }


    /**
     * 判断sdcard是否可用
     */
    private boolean judgeSdcardAvailable() {
        String sdcardState = Environment.getExternalStorageState();
        // Every state other than MEDIA_MOUNTED counts as unavailable, including
        // MEDIA_MOUNTED_READ_ONLY, because the download writes to external storage.
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            showSdcardNotAvailable();
            return false;
        }
        return true;
    }


    /**
     * 提示SD卡不可用
     */
    private void showSdcardNotAvailable() {
        // No dialog is built for an activity that is already finishing.
        if (mActivity.isFinishing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        TextView titleView = new TextView(mActivity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(R.string.kindly_reminder);
        titleView.setTextSize(20);
        titleView.setPadding(0, 2, 0, 2);
        builder.setMessage(R.string.sdcard_not_available_start_app);
        builder.setCustomTitle(titleView);
        // The only button dismisses the dialog and finishes the activity; it offers no way to
        // continue.
        builder.setNegativeButton(R.string.quit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
        AlertDialog sdcardDialog = builder.create();
        sdcardDialog.show();
    }



    private void checkUpdate() {
        String channelId = ChannelUtil.getUmengChannel(mActivity);
        // The Class constructor is used, so the body is parsed directly as CheckVersionRsp.
        Proxy.checkUpdate(new BaseCallBack<CheckVersionRsp>(CheckVersionRsp.class) {
            @Override
            public void onSuccess(Response<CheckVersionRsp> response) {
                CheckVersionRsp info = response.body();

                if (info != null) {
                    Log.i(TAG, info.toString());
                    // A result of 0 means no dialog. Any other value is passed to UpdateDialog as
                    // its type, where 2 hides the cancel button.
                    if (info.getResult() != 0) {
                        String url = info.getUrl();
                        new UpdateDialog(mActivity,mAppName,url,info.getUpdateTips(),info.getResult());
                    }
                }
            }

            @Override
            public void onError(Response<CheckVersionRsp> response) {
                // Errors are only logged, so the user sees nothing when the check fails.
                super.onError(response);
                if (response != null) {
                    Log.i(TAG, "err:" + response.getException());
                }
            }
        },channelId);
    }
}
