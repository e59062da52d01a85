/*
 * Shows one category of downloadable plugin (types 1 to 4, read from the "osplugin_type" extra) as
 * a paged list, acting as presenter for an OsPluginView. refresh loads page 1 and replaces the
 * list, while loadMore asks for the next page and appends to it. Both send the same JSON body from
 * initUpData. mDataList and mOsPluginPage are shared between them, and clickItem indexes into the
 * same list. tryDownload runs one download at a time, tracked by mCanceller, and saves the file
 * into a folder chosen by type.
 */
package com.belranex.themestore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.Contract;
import com.belranex.themestore.activity.ui.OsPluginView;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.SimpleCallback;
import com.belranex.themestore.http.ThemeApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketMainActivity extends BaseActivity implements Contract.OsPluginPresenter {

    /**
     * Paging state from the latest non-empty response. It is null until the first load succeeds,
     * and loadMore then asks for page 1.
     */
    private OsPluginPage mOsPluginPage;
    private List<OsPluginData> mDataList = null;
    private Contract.OsPluginView mView;
    /**
     * Defaults to 1 when the intent has no "osplugin_type" extra. Type 1 also makes a confirmed
     * selection close the screen.
     */
    private int mOsPluginType = 1;
    /**
     * Non-null only while a download is running. Every end callback clears it, so the next
     * tryDownload starts a new download.
     */
    private Canceller mCanceller;
    private int mCapacity = 0;

    /**
     * Stores the fixed value in mCapacity and returns it. It is sent as the "capacity" field of
     * every list request.
     */
    private int getCapacity(){
        mCapacity = 16777234;
        return mCapacity;
    }

    /**
     * Types 1 to 4 each map to their own configured folder. Any other value falls back to the
     * general download folder.
     */
    private String getDownLoadDir(){
        if(mOsPluginType == 1){
            return OsPluginConfig.get().PATH_APP_DIAL;
        }else if(mOsPluginType == 2){
            return OsPluginConfig.get().PATH_APP_LOCK;
        }else if(mOsPluginType == 3){
            return OsPluginConfig.get().PATH_APP_THEME;
        }else if(mOsPluginType == 4){
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        }
        return OsPluginConfig.get().PATH_APP_DOWNLOAD;

    }
    /**
     * Returns an empty string for types outside 1 to 4, which leaves that slot blank in the
     * confirm dialog text.
     */
    private String getTypeName(){
        if(mOsPluginType == 1){
            return "表盘";
        }else if(mOsPluginType == 2){
            return "锁屏";
        }else if(mOsPluginType == 3){
            return "主题";
        }else if(mOsPluginType == 4){
            return "壁纸";
        }
        return "";
    }

    /**
     * No title is set for types outside 1 to 4.
     */
    private void initTitle() {
        if(mOsPluginType==1){
            mView.setCustomTitle("精选表盘");
        } else if(mOsPluginType==2){
            mView.setCustomTitle("精选锁屏");
        } else if(mOsPluginType==3){
            mView.setCustomTitle("精选主题");
        } else if(mOsPluginType==4){
            mView.setCustomTitle("精选壁纸");
        }
    }

    @Override
    public void clickItem(int position) {
        // The position must be a valid index into the list loaded so far. This throws if nothing
        // has loaded yet.
        OsPluginData data = mDataList.get(position);
        mView.toast(data.getName());
    }

    /**
     * If a put fails, the exception is only logged and the object is returned with the fields set
     * so far. pageSize is fixed at 10 items.
     */
    JSONObject initUpData(int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", mOsPluginType);
            object.put("userid", App.getApplication().getUid());
            object.put("page", page);
            object.put("pageSize", 10);
            object.put("projectName", App.getApplication().getProjectName());
            object.put("buildSDK",  Build.VERSION.SDK_INT);
            object.put("capacity", getCapacity());
            object.put("productName", "H6");
            object.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void loadMore(){
        // For example, with a stored page whose next page is 3, the request asks for page 3.
        int curPage = mOsPluginPage == null ? 1 : mOsPluginPage.getNextPage();
        JSONObject object = initUpData(curPage);
        Kalle.post(ThemeApi.API_URLS[1]).body(new JsonBody(object.toString())).tag(this)
                .perform(new SimpleCallback<OsPluginWrapper>(this) {
                    @Override
                    public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                        if (response.isSucceed()) {
                            OsPluginWrapper wrapper = response.succeed();
                            List<OsPluginData> datas = wrapper.getDataList();
                            // An empty or null page leaves the list and the paging state
                            // unchanged.
                            if (datas != null && !datas.isEmpty()) {
                                mOsPluginPage = wrapper.getPage();
                                if (mDataList == null) {
                                    // When this is the first page to arrive, the received list
                                    // becomes mDataList and goes to the view. Later pages are
                                    // appended to that same list object.
                                    mDataList = datas;
                                    mView.setDataList(mDataList, mOsPluginPage);
                                } else {
                                    mDataList.addAll(datas);
                                }
                            }
                        }else {
                            mView.toast(response.failed());
                        }
                        // Runs on success and failure alike, passing the possibly unchanged paging
                        // state so the view can end its load-more state.
                        mView.addDataList(mOsPluginPage);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_main);
        mOsPluginType = getIntent().getIntExtra("osplugin_type", 1);
        mView = new OsPluginView(this,this);
        // Shows the refresh state right away. refresh's callback clears it whether the request
        // succeeds or fails.
        mView.setRefresh(true);
        initTitle();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mView is cleared only when a download is active, so the download callbacks, which check
        // for null, stop updating the view.
        if (mCanceller != null){
            mView = null;
            mCanceller.cancel();
        }
    }


    /**
     * Always asks for page 1 and replaces both the list and the paging state, discarding pages
     * added by loadMore.
     */
    @Override
    public void refresh() {
        JSONObject object = initUpData(1);
        Kalle.post(ThemeApi.API_URLS[1]).body(new JsonBody(object.toString())).tag(this)
                .perform(new SimpleCallback<OsPluginWrapper>(this) {
                    @Override
                    public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                        if (response.isSucceed()) {
                            OsPluginWrapper wrapper = response.succeed();
                            mDataList = wrapper.getDataList();
                            mOsPluginPage = wrapper.getPage();
                            mView.setDataList(mDataList,mOsPluginPage);
                        }else {
                            mView.toast(response.failed());
                        }
                        mView.setRefresh(false);
                    }
                });
    }

    @Override
    public void setWatchPlugin(OsPluginData data) {
        // A null selection shows no dialog.
        if (data == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("点击确定将设置[" + data.getName() + "]为当前" + getTypeName() + "!");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only type 1 closes the screen on confirm. For other types the dialog
                        // just closes.
                        if (mOsPluginType==1) finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    private void notifyObserver(String filePath) {
    }

    @Override
    public void startDetailActivity(OsPluginData data) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        // The detail screen gets both the category and the selected item.
        intent.putExtra("type", mOsPluginType);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void tryDownload(OsPluginData data) {
        // Calling this while a download runs cancels it instead of starting another. The cancel
        // callback then clears mCanceller.
        if (mCanceller != null) {
            mCanceller.cancel();
        } else {
            mCanceller = Kalle.Download.get(data.getFileurl())
                    .directory(getDownLoadDir())
                    .fileName(data.getId() + OsPluginConfig.PLUGIN_SUFFIX)
                    .onProgress(new Download.ProgressBar() {
                        @Override
                        public void onProgress(int progress, long byteCount, long speed) {
                            if (mView != null) {
                                mView.setProgress(progress);
                            }
                        }
                    })
                    .perform(new DownloadCallback(this) {
                        @Override
                        public void onCancel() {
                            // Each end callback clears mCanceller before touching the view, so a
                            // new tryDownload can start even after the view is gone.
                            mCanceller = null;
                            if (mView != null) {
                                mView.onCancel();
                            }
                        }

                        @Override
                        public void onException(String errorMessage) {
                            mCanceller = null;
                            if (mView != null) {
                                mView.onError(errorMessage);
                            }
                        }

                        @Override
                        public void onFinish(String path) {
                            mCanceller = null;
                            if (mView != null) {
                                mView.onFinish();
                            }
                            // Runs even if the view has been cleared.
                            notifyObserver(path);
                        }

                        @Override
                        public void onStart() {
                            if (mView != null) {
                                mView.onStart();
                            }
                        }
                    });
        }
    }
}
