/*
 * Pairs the plugin list screen's presenter interface with an abstract view that keeps the host
 * activity and presenter for its subclasses. The view gives subclasses a context, the presenter
 * and a short toast. It leaves list, progress, refresh and title updates to the subclass.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;

import java.util.List;

/**
 * Presenter and view contract of the plugin list screen.
 */
public final class Contract {

    public interface OsPluginPresenter {
        void clickItem(int position);

        void loadMore();

        void refresh();

        void setWatchPlugin(OsPluginData data);

        void startDetailActivity(OsPluginData data);

        void tryDownload(OsPluginData data);

        void bye();
    }

    public static abstract class OsPluginView {
        private final Activity mHost;
        private final OsPluginPresenter mPresenter;

        /**
         * Binds the subclass's @BindView fields to the activity's content view.
         */
        public OsPluginView(Activity activity, OsPluginPresenter presenter) {
            mHost = activity;
            mPresenter = presenter;
            // ButterKnife looks the views up in the activity, so setContentView has to run before
            // a view is built, or required bindings fail.
            ButterKnife.bind(this, activity);
        }

        public OsPluginPresenter getPresenter() {
            return mPresenter;
        }

        public Context getContext() {
            return mHost;
        }

        public void toast(String msg) {
            Toast.makeText(mHost, msg, Toast.LENGTH_SHORT).show();
        }

        public abstract void addDataList(OsPluginPage osPluginPage);

        public abstract void onCancel();

        public abstract void onError(String msg);

        public abstract void onFinish();

        public abstract void onStart();

        public abstract void setCustomTitle(String title);

        public abstract void setDataList(List<OsPluginData> dataList, OsPluginPage osPluginPage);

        public abstract void setProgress(int progress);

        public abstract void setRefresh(boolean refresh);
    }
}
