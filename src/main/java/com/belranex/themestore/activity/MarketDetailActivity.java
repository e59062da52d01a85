/*
 * Shows one store plugin from the Parcelable in the intent and drives a single button through its
 * life: a buy request when priced, a download into a folder picked by the type extra, a cancel
 * while running, and apply once the file exists. mCanceller and mDone hold the button's state
 * between clicks. The download callbacks and onDone update them, and clickButton reads them to
 * pick the action. A buy answer comes back through onSuccess and may start the download.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.view.DownloadProgressButton;

import java.io.File;

/**
 * One plugin: preview, price and a button that buys (when paid), downloads, cancels or applies it.
 */
public class MarketDetailActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.plugin_image)
    ImageView mImageView;
    @BindView(R.id.plugin_name)
    TextView mTvName;
    @BindView(R.id.plugin_price)
    TextView mTvPrice;
    @BindView(R.id.download_btn)
    DownloadProgressButton mProgressButton;

    /**
     * Plugin kind from the intent, 1 when absent; it picks both the download folder and which
     * current id applyPlugin records.
     */
    private int mType;
    private OsPluginData mData;
    /**
     * Non-null only while a download runs; every download callback that ends it sets it back to
     * null, so a click cancels only a live download.
     */
    private Canceller mCanceller;
    /**
     * Set once the plugin file is on disk, which turns the next click into apply.
     */
    private boolean mDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        ButterKnife.bind(this, this);
        mType = getIntent().getIntExtra("type", 1);
        mData = getIntent().getParcelableExtra("data");

        App.getApplication().getImageLoaderUtil().displayImage(mImageView, mData.getImageurl());
        mTvName.setText(mData.getName());
        // A positive price is shown as its number; zero or less shows a fixed label instead.
        mTvPrice.setText(mData.getPrice() > 0 ? mData.getPrice() + "" : "免费");

        mProgressButton.setText("下载");
        // A file left from an earlier download puts the button straight into its apply state.
        if (getPluginFile().exists()) {
            onDone();
        }
        mProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickButton();
            }
        });
        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a download still running when the screen goes away.
        if (mCanceller != null) {
            mCanceller.cancel();
            mCanceller = null;
        }
    }

    /**
     * Maps type 1 to the dial folder, 2 to lock, 3 to theme and 4 to wallpaper; any other value
     * falls back to the general download folder.
     */
    private String getDownLoadDir() {
        if (mType == 1) {
            return OsPluginConfig.get().PATH_APP_DIAL;
        } else if (mType == 2) {
            return OsPluginConfig.get().PATH_APP_LOCK;
        } else if (mType == 3) {
            return OsPluginConfig.get().PATH_APP_THEME;
        } else if (mType == 4) {
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        }
        return OsPluginConfig.get().PATH_APP_DOWNLOAD;
    }

    /**
     * Same folder and name (id plus plugin suffix) that download writes, so the existence check in
     * onCreate finds a finished download; id 42 gives 42 followed by the suffix.
     */
    private File getPluginFile() {
        return new File(getDownLoadDir(), mData.getId() + OsPluginConfig.PLUGIN_SUFFIX);
    }

    /**
     * Order matters: a running download is cancelled first, then a finished one is applied; only
     * otherwise does the price choose between a buy request and a direct download.
     */
    private void clickButton() {
        if (mCanceller != null) {
            mCanceller.cancel();
        } else if (mDone) {
            applyPlugin();
        } else if (mData.getPrice() > 0) {
            ThemeApi.buyPlugin(this, App.getApplication().getUid(), mData.getId(), this);
        } else {
            download();
        }
    }

    /** Sets the downloaded file as current through the launcher (when bound) and records its id. */
    private void applyPlugin() {
        int id = mData.getId();
        OsPluginController controller = App.getApplication().getDataController();
        // Without a bound controller the launcher is not updated, but the id below is still
        // recorded.
        if (controller != null) {
            try {
                controller.updateThemePlugin(mType, id, getPluginFile().getAbsolutePath());
            } catch (Exception e) {
                // A failed update returns early, so no current id is recorded for a plugin that
                // was not applied.
                showError(e.getMessage());
                return;
            }
        }
        // Type 2 records no current id; only types 1, 3 and 4 have a setter here.
        if (mType == 1) {
            App.getApplication().setCurDialId(id);
        } else if (mType == 3) {
            App.getApplication().setCurThemeId(id);
        } else if (mType == 4) {
            App.getApplication().setCurWallPaperId(id);
        }
    }

    private void onDone() {
        mDone = true;
        // State 3 with progress 100 marks the finished file, and mDone set above makes the next
        // click apply it.
        mProgressButton.setState(3);
        mProgressButton.setProgressText("应用", 100, true);
    }

    private void download() {
        // The Canceller is kept so clickButton and onDestroy can stop this download.
        mCanceller = Kalle.Download.get(mData.getFileurl())
                .directory(getDownLoadDir())
                .fileName(mData.getId() + OsPluginConfig.PLUGIN_SUFFIX)
                .onProgress(new Download.ProgressBar() {
                    @Override
                    public void onProgress(int progress, long byteCount, long speed) {
                        // Each progress tick puts the button in state 1 and shows the percent, so
                        // 37 becomes 37% with the bar at 37.
                        mProgressButton.setState(1);
                        mProgressButton.setProgressText(progress + "%", progress, false);
                    }
                })
                .perform(new DownloadCallback(this) {
                    @Override
                    public void onStart() {
                        mProgressButton.setState(0);
                    }

                    @Override
                    public void onCancel() {
                        // Clearing the canceller lets the next click start a new download instead
                        // of cancelling.
                        mCanceller = null;
                        mProgressButton.setState(2);
                        mProgressButton.setProgressText("暂停", 0, true);
                    }

                    @Override
                    public void onException(String errorMessage) {
                        mCanceller = null;
                        // Shows the error text with state 3 but leaves mDone false, so the next
                        // click tries the buy or download again.
                        mProgressButton.setState(3);
                        mProgressButton.setProgressText(errorMessage, 0, true);
                    }

                    @Override
                    public void onFinish(String path) {
                        mCanceller = null;
                        onDone();
                    }
                });
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Code 4 is the buyPlugin request. Flag 1 starts the download, -1 opens the QR-code
        // screen, and any other flag shows the server message.
        if (requestCode == 4 && object != null) {
            OsPluginBuy buy = (OsPluginBuy) object;
            if (buy.getFlag() == 1) {
                download();
            } else if (buy.getFlag() == -1) {
                startActivity(new Intent(this, MarketQrCodeActivity.class));
            } else {
                showError(buy.getMsg());
            }
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        showError(error);
    }
}
