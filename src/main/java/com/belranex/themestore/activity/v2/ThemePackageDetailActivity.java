/*
 * Shows the items of one theme package fetched by id, and lets the user buy it and then download
 * and apply every item through a bound launcher plugin service. onCreate binds the service,
 * requests the package, and registers for the launcher reboot broadcast; onSuccess fills the list
 * and price and enables the button. A button press either sends a buy request or starts a message
 * chain on eventHandler: what 0 steps downloadPlugin over themePackageDataList using downloadPos,
 * then what 1 steps settingPlugin using settingPos. The service connection and settingPlugin both
 * keep the App-wide current dial, theme, wallpaper and grid ids up to date, and settingPlugin
 * reads them to skip items that are already applied. The reboot broadcast ends the flow by exiting
 * the app.
 */
package com.belranex.themestore.activity.v2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.ThemePackageRecyclerAdapter;
import com.belranex.themestore.anim.AnimatorUtil;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.ThemePackageWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.ApkFilter;
import com.belranex.themestore.util.FileUtils;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.io.File;
import java.util.List;

/**
 * Also the ApiRequestListener for its own requests, so package info, buy results and errors all
 * come back to onSuccess and onError here.
 */
public class ThemePackageDetailActivity extends BaseActivity implements ApiRequestListener {


    @BindView(R.id.theme_package_name)
    TextView mTvThemePackageName;

    @BindView(R.id.main_more)
    TextView mIvBtnMore;

    /**
     * Package items from the last package response. Both chains index into it by position, and it
     * is null until a response with a list arrives.
     */
    private List<OsPluginData> themePackageDataList;

    @BindView(R.id.themepackage_recyclerview)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.themepackage_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    ThemePackageRecyclerAdapter mAdapter;

    @BindView(R.id.buy_btn)
    View mBtnView;

    @BindView(R.id.price)
    TextView mTvPrice;

    @BindView(R.id.realprice)
    TextView mTvRealPrice;

    /**
     * Passed as the user id to every ThemeApi request; read from App in onCreate.
     */
    int mUid = 0;
    /**
     * Package id from the "packageid" intent extra, 0 when absent; used for both the info and buy
     * requests.
     */
    int mPackageId = 0;

    /**
     * Chooses what the button does: false sends a buy request, true starts the download chain. Set
     * when the real price is -1 or 0, or when a buy response has flag 1.
     */
    boolean isReadyBuy = false;

    private LoadingDailog mDialog;
    /**
     * Set by any response or error and never cleared; the loading dialog poll dismisses the dialog
     * once it is true.
     */
    private boolean mResponseFlag = false;
    private Handler mHandler;

    /**
     * Tracks whether the buy button is shown, so a scroll only starts a show or hide animation
     * when the state changes.
     */
    private boolean isShow = true;

    private boolean canClick = false;

    private OsPluginController osPluginController;
    private boolean mBound = false;
    /**
     * Number of disconnects since the last successful id read; limits automatic rebinding.
     */
    private int aidlConnectCount = 0;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Reads the current plugin ids for kinds 1, 3, 4 and 5 from the service. Only positive ids
        // overwrite the values stored in App, so a kind the service reports as unset keeps its
        // previous value.
        public void onServiceConnected(ComponentName className, IBinder service) {
            osPluginController = OsPluginController.Stub.asInterface(service);
            mBound = true;
            if (osPluginController != null) {
                try {
                    int curDial = osPluginController.getCurPluginId(1);
                    int curTheme = osPluginController.getCurPluginId(3);
                    int curWall = osPluginController.getCurPluginId(4);
                    int curGrid = osPluginController.getCurPluginId(5);
                    if (curDial > 0) {
                        App.getApplication().setCurDialId(curDial);
                    }

                    if (curWall > 0) {
                        App.getApplication().setCurWallPaperId(curWall);
                    }
                    if (curTheme > 0) {
                        App.getApplication().setCurThemeId(curTheme);
                    }

                    if (curGrid > 0) {
                        App.getApplication().setmCurLauncherGridSize(curGrid);
                    }
                    // Reached only when all four reads succeed, so a connection that throws does
                    // not reset the rebind budget.
                    aidlConnectCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Log.d("jx", "ThemePackageDetailActivity onServiceConnected");

        }

        public void onServiceDisconnected(ComponentName arg0) {
            // The binding stays in place after a disconnect, so mBound stays set for onDestroy.
            Log.d("jx", "ThemePackageDetailActivity onServiceDisconnected");
            // The count is incremented before the check, so five disconnects in a row without a
            // successful read stop the rebinding: counts 1 to 4 rebind and count 5 does not.
            aidlConnectCount++;
            if (aidlConnectCount < AIDL_CONNECT_MAX_COUNT) {
                bindService();
            }
        }
    };

    /**
     * Implicit intent limited to the launcher package by setPackage; BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    private void bindService() {
        Log.d("jx", "ThemePackageDetailActivity bindService");
        Intent intent = new Intent();
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static final int AIDL_CONNECT_MAX_COUNT = 5;
    /**
     * Delay in milliseconds before the theme step reports a timeout if no reboot broadcast has
     * arrived.
     */
    private static final int THEME_SETTING_TIMEOUT = 15000;
    /**
     * Static handler on the main looper that holds only the theme timeout task, so the reboot
     * receiver can cancel that task without touching eventHandler.
     */
    private static final Handler sWorker = new Handler(Looper.getMainLooper());

    public final static String LAUNCHER_REBOOT_MSG = "launcher.reboot.msg";

    /**
     * Index of the next item to download. It is never reset, so a second press continues from the
     * item that failed or was not reached.
     */
    private int downloadPos = 0;
    private int retryCount = 0;
    /**
     * Created on the main thread with the activity, so every step of both chains runs on the UI
     * thread. Message what 0 runs one download step, 1 runs one apply step and 2 exits the app.
     */
    private Handler eventHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                downloadPlugin();
            } else if (msg.what == 1) {
                settingPlugin();
            } else if (msg.what == 2) {
                App.getApplication().exit();
            }

        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("jx", "onReceive :" + intent.getAction());
            if (LAUNCHER_REBOOT_MSG.equals(intent.getAction())) {
                // A Runnable posted with postDelayed travels as a message with what 0, so this
                // drops the pending TimeoutTask before the app exits one second later.
                sWorker.removeMessages(0);
                eventHandler.sendEmptyMessageDelayed(2, 1 * 1000);
            }

        }

    };

    /**
     * Performs one download step. It skips an item whose file is already on disk and otherwise
     * downloads it to the item's type directory as id plus PLUGIN_SUFFIX. Each finished or skipped
     * item schedules the next step 100 ms later; once the index passes the end, the apply chain
     * starts. Example: with three items and the second one already on disk, the steps run download
     * 0, skip 1, download 2, then send message 1.
     */
    private void downloadPlugin() {
        // A null list counts as empty, so a press before any data arrives goes straight to the
        // apply chain, which reports completion.
        int count = themePackageDataList == null ? 0 : themePackageDataList.size();
        if (downloadPos >= count) {
            eventHandler.sendEmptyMessageDelayed(1, 100);
        } else {
            // Disabled for the whole chain so repeated presses cannot start a second chain; only
            // an error callback enables it again.
            mBtnView.setClickable(false);
            mBtnView.setEnabled(false);
            Log.d("zt", "Theme downloadPlugin downloadPos:" + downloadPos);
            OsPluginData data = themePackageDataList.get(downloadPos);
            if (data != null) {
                Log.d("zt", "Theme downloadPlugin :" + data.toString());
                if (getWatchDialData(data)) {
                    downloadPos++;
                    eventHandler.sendEmptyMessageDelayed(0, 100);
                    return;
                }
                // Cancels any earlier download first, so only one download runs at a time.
                if (mCanceller != null) {
                    mCanceller.cancel();
                }
                mCanceller = Kalle.Download.get(data.getFileurl())
                        .directory(getDownLoadDir(data))
                        .fileName(data.getId() + OsPluginConfig.PLUGIN_SUFFIX)
                        .onProgress(new Download.ProgressBar() {
                            @Override
                            public void onProgress(int progress, long byteCount,
                                                   long speed) {
                            }
                        })
                        .perform(new DownloadCallback(this) {
                            @Override
                            public void onCancel() {
                                mCanceller = null;
                                Toast.makeText(mContext, "下载取消.",
                                        Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onException(String error) {
                                // downloadPos is not advanced and the button is enabled again, so
                                // the next press retries the same item.
                                mCanceller = null;
                                Toast.makeText(mContext, "下载出错.",
                                        Toast.LENGTH_SHORT).show();
                                mBtnView.setClickable(true);
                                mBtnView.setEnabled(true);
                            }

                            @Override
                            public void onFinish(String path) {
                                // Advanced only on success, which keeps downloadPos pointing at
                                // the first item that has not been fetched.
                                downloadPos++;
                                eventHandler.sendEmptyMessageDelayed(0, 100);
                            }

                            @Override
                            public void onStart() {
                                if (data.getType() == 1) {
                                    mTvRealPrice.setText("正在下载表盘");
                                } else if (data.getType() == 3) {
                                    mTvRealPrice.setText("正在下载主题");
                                } else if (data.getType() == 4) {
                                    mTvRealPrice.setText("正在下载壁纸");
                                } else {
                                    mTvRealPrice.setText("正在下载...");
                                }

                            }
                        });
            }
        }
    }

    /**
     * Applies the downloaded items in list order, starting at settingPos. Dial and wallpaper steps
     * schedule the next step after 500 ms. A theme that is already current also continues. A theme
     * that is actually changed does not schedule the next step: the flow then waits for the
     * launcher reboot broadcast or shows the timeout after THEME_SETTING_TIMEOUT (15 s). An item
     * of any other type, a null item or an exception stops the chain; an exception also shows an
     * error and enables the button again, so a press retries the item.
     */
    private void settingPlugin() {
        int count = themePackageDataList == null ? 0 : themePackageDataList.size();
        if (settingPos >= count) {
            Toast.makeText(mContext, "设置完成", Toast.LENGTH_SHORT).show();
            mTvRealPrice.setText("设置完成");
            return;
        }

        Log.d("zt", "Theme settingPlugin settingPos:" + settingPos);
        try {
            OsPluginData data = themePackageDataList.get(settingPos);
            if (data != null) {
                Log.d("zt", "Theme settingPlugin settingPos:" + data.toString());
                // A wallpaper item is skipped entirely while the stored grid size is 7; the chain
                // moves on to the next item.
                if (data.getType() == 4 && App.getApplication().getmCurLauncherGridSize() == 7) {
                    settingPos++;
                    eventHandler.sendEmptyMessageDelayed(1, 500);
                    return;
                }
                // Rebuilds the same path that downloadPlugin wrote, so the directory and file name
                // rules must match in both places.
                String path = getDownLoadDir(data) + "/" + data.getId() + OsPluginConfig.PLUGIN_SUFFIX;
                if (data.getType() == 3) {
                    mTvRealPrice.setText("正在设置主题");
                    if (App.getApplication().getCurThemeId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                        }
                        // A real theme change ends the chain here: no message 1 is sent and the
                        // outcome depends on the reboot broadcast or this timeout.
                        sWorker.postDelayed(new TimeoutTask(), THEME_SETTING_TIMEOUT);
                    } else {
                        eventHandler.sendEmptyMessageDelayed(1, 500);
                    }
                } else if (data.getType() == 1) {
                    mTvRealPrice.setText("正在设置表盘");
                    if (App.getApplication().getCurDialId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                            // Stored only when a controller exists, so without a bound service the
                            // stored dial id stays unchanged and later steps still see the old
                            // value.
                            App.getApplication().setCurDialId(data.getId());
                        }
                    }
                    eventHandler.sendEmptyMessageDelayed(1, 500);
                } else if (data.getType() == 4) {
                    mTvRealPrice.setText("正在设置壁纸");
                    if (App.getApplication().getCurWallPaperId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                            App.getApplication().setCurWallPaperId(data.getId());
                        }
                    }
                    eventHandler.sendEmptyMessageDelayed(1, 500);
                }
                // Reached for every non-null item, including a theme change that stops the chain,
                // so settingPos always points past the item just handled.
                settingPos++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "设置出错.", Toast.LENGTH_SHORT).show();
            mBtnView.setClickable(true);
            mBtnView.setEnabled(true);
        }

    }

    /**
     * Index of the next item to apply. Like downloadPos it is never reset, so a later chain
     * resumes where the last one stopped.
     */
    private int settingPos = 0;

    /**
     * Posted on sWorker for a theme change. It only updates the status and does not enable the
     * button again.
     */
    private class TimeoutTask implements Runnable {

        @Override
        public void run() {
            Toast.makeText(mContext, "设置超时.", Toast.LENGTH_SHORT).show();
            mTvRealPrice.setText("设置超时");
        }
    }

    /**
     * Returns true when the item's type directory already holds a file, accepted by ApkFilter,
     * whose name without extension parses as this item's id. For example, id 42 matches a file
     * named 42 with the plugin suffix. A missing directory makes listFiles return null, which
     * gives false. Each matching file name must parse as an int.
     */
    private boolean getWatchDialData(OsPluginData data) {
        File file = new File(getDownLoadDir(data));
        File[] subFile = file.listFiles(new ApkFilter());
        if (subFile != null) {

            if (subFile.length > 0) {

                // 遍历目录下所有的文件
                for (int i = 0; i < subFile.length; i++) {
                    int id = Integer.parseInt(FileUtils.getFileNameNoEx(subFile[i]
                            .getName()));
                    if (data.getId() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps plugin types 1 to 4 to their own directories; every other type falls back to the
     * general download directory.
     */
    private String getDownLoadDir(OsPluginData data) {
        if (data.getType() == 1) {
            return OsPluginConfig.get().PATH_APP_DIAL;
        } else if (data.getType() == 2) {
            return OsPluginConfig.get().PATH_APP_LOCK;
        } else if (data.getType() == 3) {
            return OsPluginConfig.get().PATH_APP_THEME;
        } else if (data.getType() == 4) {
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        }
        return OsPluginConfig.get().PATH_APP_DOWNLOAD;
    }

    private Canceller mCanceller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_info);
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        // mBound is false on a fresh instance, so this binds on each create; the flag also keeps
        // onDestroy from unbinding a connection that never bound.
        if (!mBound) {
            bindService();
        }
        mPackageId = getIntent().getIntExtra("packageid", 0);
        // initView must run before getPackageInfo because the response handler uses mAdapter and
        // the bound views.
        initView();
        getPackageInfo();

        IntentFilter filter = new IntentFilter();
        filter.addAction(LAUNCHER_REBOOT_MSG);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBound) {
            // mBound is cleared only here, so a binding kept across service disconnects is still
            // released.
            this.unbindService(serviceConnection);
            mBound = false;
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        // Cancels a running download so its callbacks cannot touch this activity after it is
        // destroyed.
        if (mCanceller != null) {
            mCanceller.cancel();
            mCanceller = null;
        }
    }

    /**
     * Reads the appId query parameter from the intent's data URI and requests theme info for it. A
     * missing URI or an empty parameter sends nothing, and the value must parse as an int.
     */
    private void setData() {
        Uri data = getIntent().getData();
        if (data != null) {
            String appId = data.getQueryParameter("appId");
            if (!TextUtils.isEmpty(appId)) {
                ThemeApi.getThemeInfo(this, mUid, Integer.parseInt(appId), this);
            }
        }
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        // Response carrying a ThemePackageWrapper. It enables the button, sets the price, and
        // replaces the adapter list only when the new list is non-empty.
        if (requestId == 10) {
            mResponseFlag = true;
            ThemePackageWrapper data = (ThemePackageWrapper) obj;
            if (data != null) {
                mBtnView.setClickable(true);
                mBtnView.setEnabled(true);

                setPrice(data.getPrice(), data.getRealprice());
                // A real price of -1 or 0 needs no purchase, so the next press downloads instead
                // of buying.
                if (data.getRealprice() == -1 || data.getRealprice() == 0) {
                    canClick = true;
                    isReadyBuy = true;
                }
                themePackageDataList = data.getDataList();
                if (themePackageDataList != null && themePackageDataList.size() > 0) {
                    mAdapter.setDataList(themePackageDataList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // Buy response. Flag 1 switches the view to the owned state, flag -1 opens the QR code
        // screen, and any other flag only shows the message from the server.
        if (requestId == 13) {
            OsPluginBuy data = (OsPluginBuy) obj;
            if (data != null) {
                int flag = data.getFlag();
                if (flag == 1) {
                    // Passing real -1 selects the owned branch of setPrice, so the price text is
                    // hidden and the download label is shown.
                    setPrice(0, -1);
                    canClick = true;
                    isReadyBuy = true;
                } else if (flag == -1) {/* 二维码购买 */
                    startActivity(new Intent(this, MarketQrCodeActivity.class));
                }

                Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A real price of -1 shows the download label and hides the original price. Any other value
     * shows the discounted price with the account icon, and the original price appears struck
     * through only when it is above 0. Example: price 30 and real 20 show the discount text with
     * 20 and a struck 30; real 0 with price 0 hides the original price.
     */
    private void setPrice(int price, int real) {
        if (real == -1) {
            mTvRealPrice.setText("下载并使用");
            mTvPrice.setVisibility(View.GONE);
            mTvRealPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvRealPrice.setText("特惠" + real);
            mTvRealPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_account2, 0);

            if (price > 0) {
                mTvPrice.setText(price + "");
                /* 中间横线 */
                mTvPrice.setPaintFlags(mTvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvPrice.setVisibility(View.VISIBLE);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_account, 0);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int requestId, String error) {
        // Marks the response so the loading dialog poll can dismiss, then stops the refresh
        // indicator.
        mResponseFlag = true;
        showError(error);
        setRefresh(false);
    }

    private void getPackageInfo() {
        ThemeApi.getPackageById(this, mUid, mPackageId, this);
    }

    public void setRefresh(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);
    }

    private void initView() {
        mTvThemePackageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemePackageDetailActivity.this.finish();
            }

        });

        // 下拉刷新控件设置
        mRefreshLayout.setEnabled(false);

        // RecyclerView
        mRecyclerView
                .setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        // The load-more callback does nothing, so the list never pages.
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        mAdapter = new ThemePackageRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mIvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPackageListActivity();
            }
        });

        // Starts disabled until onSuccess receives package data, so a press cannot happen before
        // isReadyBuy is known.
        mBtnView.setClickable(false);
        mBtnView.setEnabled(false);
        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isReadyBuy) {
                    ThemeApi.BuyPackage(ThemePackageDetailActivity.this, mUid, mPackageId, ThemePackageDetailActivity.this);
                } else {
                    // The chain runs from the current downloadPos and settingPos, so after a full
                    // run a second press finds both indices at the end and only reports
                    // completion.
                    eventHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older versions the button
        // never hides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling up while hidden shows the button; isShow is set when the animation
                    // starts so further scroll events do not restart it.
                    if (scrollY < oldScrollY && isShow == false) {
                        AnimatorUtil.translateShow(mBtnView, new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isShow = true;
                            }

                            @Override
                            public void onAnimationEnd(View view) {

                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        });
                    }

                    // Scrolling down while shown hides the button, with the same guard.
                    if (scrollY > oldScrollY && isShow == true) {
                        AnimatorUtil.translateHide(mBtnView, new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isShow = false;
                            }

                            @Override
                            public void onAnimationEnd(View view) {

                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        });
                    }
                }
            });
        }
    }

    public void startDetailActivity(OsPluginData data) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", data.getType());
        intent.putExtra("data", data);
        this.startActivity(intent);
    }

    public void startPackageListActivity() {
        Intent intent = new Intent(this, ThemePackageListActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the dialog, then polls every 500 ms until mResponseFlag is set and dismisses it. The
     * dialog and poll handler are created once and reused, and the dialog is not shown while the
     * activity is finishing.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }

        if (!isFinishing())
            mDialog.show();
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Tells the list that more pages exist only when the page is non-null and its next page is not
     * 0.
     */
    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false,
                page != null && page.getNextPage() != 0);
    }

    /**
     * Replaces the adapter data and marks loading finished, flagging an empty list when the list
     * is null or has no items; no further pages are offered.
     */
    public void setDataList(List<OsPluginData> list) {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
        boolean isEmpty = list == null || list.isEmpty();
        mRecyclerView.loadMoreFinish(isEmpty, false);
    }
}
