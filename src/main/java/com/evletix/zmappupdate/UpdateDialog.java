/*
 * Full-screen PopupWindow that offers an update and carries out the download and install;
 * constructing it shows it at once. Tapping update switches to the download layout. The file at
 * the URL is then fetched through Proxy.download into a folder named after the package under
 * external storage, and the progress bar follows the download. A finished .tmp file is renamed to
 * .apk and the package installer is launched. The tip text then becomes a tap target to launch it
 * again. A failed download shows a toast and closes the popup. Type 2 hides the cancel button.
 */
package com.evletix.zmappupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zhy.base.fileprovider.FileProvider7;
import com.evletix.zmappupdate.utils.ToastUtil;

import java.io.File;

public class UpdateDialog {
    private static final String TAG = "UpdateDialog";

    private PopupWindow mDialog;
    private String mUrl;
    private Activity mActivity;
    /**
     * Used as the base file name when the constructor gets a null appName.
     */
    private String mAppName = "evletix";
    private String mTips;
    private int mType;
    /**
     * Read once when the class loads, so later storage changes are not picked up.
     */
    public static final String EXT_ROOT = Environment.getExternalStorageDirectory().getPath();

    /**
     * The constructor ends by showing the popup, so callers need not keep the instance.
     */
    protected UpdateDialog(Activity activity,String appName, String url, String tip,int type){
        mActivity = activity;
        mUrl = url;
        if(appName!=null){
            mAppName = appName;
        }
        mTips = tip;
        mType = type;
        showDialog();
    }

    private void initView(final View v) {
        final View updateLayout = v.findViewById(R.id.update_layout);
        final View downloadLayout = v.findViewById(R.id.download_layout);
        final View updateBtn = v.findViewById(R.id.update);
        final View cancelBtn = v.findViewById(R.id.cancel);
        final TextView tipView = v.findViewById(R.id.tips);
        final ProgressBar progressBar = v.findViewById(R.id.progress);
        final TextView progressText = v.findViewById(R.id.progress_text);
        final TextView downloadTip = v.findViewById(R.id.download_tip);
        // Both null and empty tips hide the tips view.
        if(mTips!=null && !mTips.equals("")){
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(mTips);
        }else{
            tipView.setVisibility(View.GONE);
        }

        // Only type 2 hides cancel; any other value, such as 1, keeps it.
        if(mType == 2){
            //强制升级
            cancelBtn.setVisibility(View.GONE);
        }else{
            cancelBtn.setVisibility(View.VISIBLE);
        }
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                // The trailing separator is required because file names are appended directly,
                // e.g. EXT_ROOT/<package>/evletix.tmp.
                final String path = EXT_ROOT + File.separator + mActivity.getPackageName() + File.separator;

                Proxy.download(new FileCallback(path,mAppName+".tmp") {
                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // The fraction runs from 0 to 1 and the cast truncates it, so 0.456 shows
                        // as 45.
                        int value = (int) (progress.fraction * 100);
                        Log.i(TAG, "" + value);
                        progressBar.setProgress(value);
                        progressText.setText(value + "%");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Log.i(TAG, "err" + response.getException());
                        ToastUtil.showMessage("下载出错");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showMessage("更新成功");
                        // The download lands under the .tmp name, so an .apk file exists only
                        // after a complete download.
                        final File oldFile = new File(path + mAppName + ".tmp");
                        final File newFile = new File(path +mAppName+ ".apk");
                        // An .apk left from an earlier run is removed so the rename has a free
                        // target.
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        // If the rename fails, no install is started and the tip text stays
                        // unchanged.
                        if (oldFile.renameTo(newFile)) {
                            downloadTip.setText("点击安装");
                            // If the user backs out of the installer, tapping the tip opens it
                            // again.
                            downloadTip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    installAPK(newFile.getAbsolutePath());
                                }
                            });
                            installAPK(newFile.getAbsolutePath());
                        }
                    }
                },mUrl);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    private void installAPK(String path) {
        try {
            File f = new File(path);
            if (Build.VERSION.SDK_INT >= 24) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.putExtra("EXTRA_SOURCE_FROM","jxmarket");
                FileProvider7.setIntentDataAndType(mActivity, install, "application/vnd.android.package-archive", f, true);
                mActivity.startActivity(install);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("EXTRA_SOURCE_FROM","jxmarket");
                i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                mActivity.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setFocusable(false);
            mDialog.dismiss();
            // Clearing the field lets initDialog and showDialog treat the popup as gone.
            mDialog = null;
        }
    }

    public void initDialog() {
        // A popup that is showing is dismissed before the new one replaces it.
        if (mDialog != null) {
            hideDialog();
        }
        View v = mActivity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        mDialog = new PopupWindow(v,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mDialog.setOutsideTouchable(false);
        // Focus stays off while the view is wired; showDialog turns it on after the popup is
        // placed.
        mDialog.setFocusable(false);
        initView(v);
    }

    public void showDialog() {
        // Nothing is shown for an activity that is already finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            initDialog();
            if (mDialog != null && !mDialog.isShowing()) {
                // Anchored to the decor view at the center, so the full-size popup covers the
                // activity window.
                mDialog.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mDialog.setFocusable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
