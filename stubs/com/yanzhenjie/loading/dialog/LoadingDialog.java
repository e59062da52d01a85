// Stand-in for the Yan Zhenjie loading library's dialog (com.yanzhenjie.loading.dialog): only the members this app calls.
package com.yanzhenjie.loading.dialog;

import android.content.Context;

import com.android.tu.loadingdialog.LoadingDailog;

/** The same spinner dialog as the other loading-dialog stand-in, with a loading message. */
public class LoadingDialog extends LoadingDailog {

    public LoadingDialog(Context context) {
        super(context, "加载中...");
    }
}
