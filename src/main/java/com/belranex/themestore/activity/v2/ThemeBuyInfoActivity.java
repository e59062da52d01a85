/*
 * Shows the user's purchase records as a list that can be pulled to refresh, scrolled by touch or
 * by a rotary knob, and tapped to open an item's detail screen. onCreate binds the views, wires
 * listeners and sends the buy-info request through ThemeApi, with this activity as the callback.
 * onSuccess or onError sets mResponseFlag, which a Handler polls to close the loading dialog.
 * onSuccess fills the adapter through setDataList or addDataList, and each of these estimates a
 * content height and passes it to the optional ScrollWapper and MyV views, which follow the list's
 * scroll.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.jx.knobencoder.KnobEventEncoder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.OsPluginBuyInfoAdapter;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.DeviceUtils;
import com.belranex.themestore.view.BlurBGImageView;
import com.belranex.themestore.view.MyV;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;
import com.belranex.themestore.view.ScrollWapper;

import java.util.ArrayList;
import java.util.List;

public class ThemeBuyInfoActivity extends BaseActivity implements ApiRequestListener {

    ArrayList<OsCategoryMenu> mCategoryMenuList = null;
    List<OsPluginData> mPluginDataList = null;
    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    OsPluginBuyInfoAdapter mAdapter;
    OsPluginPage mOsPluginPage = null;
    int mUid = 0;
    String mProjectName = "";
    int mCategoryId = 0;
    int mTmpCategoryId = 0;
    String mTmpCategoryName = "";

    private LoadingDailog mDialog;
    private Handler mHandler;
    private boolean mResponseFlag = false;

    private BlurBGImageView blurBGImageView;

    private ScrollWapper scrollWapper;
    private MyV myv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "circle" value of the SCREEN_TYPE meta-data selects the circular layout; any other
        // value, including a missing one, falls back to the regular layout.
        setContentView("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE")) ?
                R.layout.circle_v3_theme_buy_info : R.layout.v3_theme_buy_info);
        // Binding must come before initView, which dereferences mRefreshLayout and mRecyclerView.
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();
        initView();
        initListener();
        //初始化数据
        getBuyInfo();
        // The request is already sent at this point, so the refresh spinner shows while the first
        // page loads; onSuccess and onError turn it off.
        setRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages ends every polling chain, so no message reaches the dialog
            // after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void getBuyInfo() {
        showLoadingDialog();
        // Clearing the flag before the request keeps the new polling chain running until this
        // request answers.
        mResponseFlag = false;
        ThemeApi.getThemeBuyInfo(this, mUid, this);
    }

    /**
     * True means the next successful response replaces the accumulated list instead of appending
     * to it. It starts true, so on the first load there is only a null list to clear.
     */
    private boolean mRefresh = true;
    /**
     * Running total of vertical scroll deltas, passed as an absolute offset to ScrollWapper.
     */
    private int initMove = 0;

    private void initListener() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//避免 既触发鼠标，也触发手机屏幕的操作
                if (scrollWapper != null) {
                    scrollWapper.setIsEncoder(false);
                }
                if (myv != null) {
                    myv.setIsEncoder(false);
                }
                // Returning false leaves the touch to the RecyclerView. The only effect is to tell
                // the companion views that the current scrolling comes from touch, not the knob.
                return false;
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (myv != null) {
                    // MyV receives each per-event delta, while ScrollWapper below receives the
                    // running total.
                    myv.setMYscroll(dy);
                }
                if (scrollWapper != null) {
                    initMove += dy;
                    scrollWapper.setMove(initMove);
                }
            }
        });
        knobEventEncoder.setScrollView(mRecyclerView);
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long timestamp, float[] values) {
                Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);
                // The first knob event with type 0 only swaps in the scrolling listener, so
                // scrolling starts with the next event. Each later event scrolls 240 px, down for
                // direction 1 and up otherwise.
                if (knobEventEncoder.getType() == 0) {
                    knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
                        @Override
                        public void dispatchEvent(int direction, long timestamp, float[] values) {
                            if (scrollWapper != null) {
                                // Marks the motion as knob-driven so the companion views can tell
                                // it apart from touch scrolling.
                                scrollWapper.setIsEncoder(true);
                            }
                            if (myv != null) {
                                myv.setIsEncoder(true);
                            }
                            if (direction == 1) {
                                mRecyclerView.smoothScrollBy(0, 240);
                            } else {
                                mRecyclerView.smoothScrollBy(0, -240);
                            }
                        }
                    });
                }
            }
        });
        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        scrollWapper = findViewById(R.id.scrollWapper);
        if (scrollWapper != null) {
            scrollWapper.init(this);
        }
        myv = findViewById(R.id.myv);
        if (myv != null) {
            myv.setActivity(this);
        }
        blurBGImageView = findViewById(R.id.blurBGImageView);
        // A pull-to-refresh sets mRefresh so that onSuccess clears the old rows before it adds the
        // new ones.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh = true;
                refresh();
            }
        });
        //设置布局管理器
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        //当时数据长度超出当前页面的时候能够自动加载更多
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // blurBGImageView is dereferenced without a null check, so every layout chosen in onCreate
        // must contain R.id.blurBGImageView.
        blurBGImageView.blurView(mRecyclerView);
        mAdapter = new OsPluginBuyInfoAdapter(this);//布局所需要的数据
        mRecyclerView.setAdapter(mAdapter);//设置适配器，使得RecyclerView能够显示相应的列表项
        //头部布局
        View header = LayoutInflater.from(this).inflate(R.layout.item_header, null);
        mAdapter.setHeaderView(header);//设置头布局
        // 设置点击回调：
        mAdapter.setProgressClickListener(new OsPluginBuyInfoAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> list, int position) {
                // The position indexes the list that the adapter passes to the callback.
                OsPluginData osPluginData = list.get(position);
                startDetailActivity(osPluginData);
            }
        });
        setCategoryName("购买记录");
    }

    private void setCategoryName(String name) {

    }

    private void showLoadingDialog() {
        // The dialog and its Handler are created lazily, once per activity. Later calls reuse both
        // and only show the dialog and start another polling chain.
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
            // Polls every 500 ms until a response sets mResponseFlag, then dismisses the dialog.
            // Each call to showLoadingDialog starts its own chain, and every chain stops once the
            // flag is true or the activity is destroyed.
            mHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }
        // Showing a dialog on a finishing activity can fail, so showing is skipped then, but
        // polling still starts.
        if (!isFinishing()) {
            mDialog.show();
        }
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    public void startDetailActivity(OsPluginData osPluginData) {
        Intent i = new Intent(this, MarketDetailActivity.class);
        i.putExtra("type", osPluginData.getType());
        // Because putExtra accepts it, OsPluginData must be Serializable or Parcelable.
        i.putExtra("data", osPluginData);
        startActivity(i);
    }

    public void startCategoryMenuActivity() {
        Intent i = new Intent(this, V2CategoryMenuActivity.class);
        // Passes the current mCategoryId, which stays 0 unless other code assigns it.
        i.putExtra("categoryid", mCategoryId);
        startActivity(i);
    }

    public void loadMore() {
        // Before the first successful response there is no page object, so load-more requests do
        // nothing.
        if (mOsPluginPage != null) {
            mOsPluginPage.getNextPage();
        }
    }

    public void refresh() {
        getBuyInfo(); //获取插件数据
    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void onError(int requestCode, String error) {
        // Setting the flag lets the polling Handler dismiss the dialog within about 500 ms even on
        // failure.
        mResponseFlag = true;
        mRefresh = false;
        showError(error);
        setRefresh(false);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // 12: buy info request
        if (requestCode == 12) {
            mResponseFlag = true;
            // On a refresh the old rows are cleared in place, so the following addAll leaves only
            // the new page in the same list object.
            if (mRefresh) {//表示处于刷新状态
                if (mPluginDataList != null) {
                    mPluginDataList.clear();
                }
            }
            mRefresh = false;
            OsPluginWrapper pluginWrapper = (OsPluginWrapper) object;
            if (pluginWrapper != null) {
                OsPluginPage osPluginPage = pluginWrapper.getPage();
                mOsPluginPage = osPluginPage;
                List<OsPluginData> pageList = pluginWrapper.getDataList();
                if (pageList != null && !pageList.isEmpty()) {
                    setCategoryName(pageList.get(0).getCategoryname());
                    mTmpCategoryName = "";
                    // The first non-empty page becomes the list itself and goes to the adapter.
                    // Every later page is appended to that same list, and the adapter is only
                    // notified.
                    if (mPluginDataList == null) {
                        mPluginDataList = pageList;
                        setDataList(mPluginDataList, osPluginPage);
                    } else {
                        mPluginDataList.addAll(pageList);
                        addDataList(osPluginPage);
                    }
                } else {
                    // A null page makes addDataList report that no more pages remain.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            setRefresh(false);
        }
    }

    public void addDataList(OsPluginPage osPluginPage) {
        mAdapter.notifyDataSetChanged();
        // The second argument signals more pages: it is true only when a page exists and its next
        // page number is non-zero.
        mRecyclerView.loadMoreFinish(false, osPluginPage != null && osPluginPage.getNextPage() != 0);
        if (mAdapter.getmDataList() != null && mAdapter.getmDataList().size() > 0) {
            int totalHeight = 0;
            // The height estimate is items times (dp274 + dp65) plus dp100, truncated to int by
            // the compound assignment. With values of 274, 65 and 100 px and 3 items,
            // totalHeight is 3*339+100 = 1117.
            totalHeight += mAdapter.getmDataList().size() * (getResources().getDimension(R.dimen.dp274) + getResources().getDimension(R.dimen.dp65));
            totalHeight += getResources().getDimension(R.dimen.dp100);
            if (scrollWapper != null) {
                scrollWapper.setCanMoveHeight(totalHeight);
            }
            if (myv != null) {
                myv.setTotalHeight(totalHeight);
                myv.setCount(mAdapter.getmDataList().size());
                myv.invalidate();
            }
        }
    }

    public void setDataList(List<OsPluginData> dataList, OsPluginPage osPluginPage) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
        final boolean empty = dataList == null || dataList.isEmpty();
        // Unlike addDataList, this dereferences osPluginPage without a null check. onSuccess
        // reaches it only with the page taken from a non-null wrapper.
        mRecyclerView.loadMoreFinish(empty, osPluginPage.getNextPage() != 0);
        if (mAdapter.getmDataList() != null && mAdapter.getmDataList().size() > 0) {
            // This estimate uses a fixed 116 dp per row plus dp100, unlike the per-item dimensions
            // in addDataList. With dp100 at 100 px, a density of 2 and 3 rows, it gives 100 +
            // 3*232 = 796.
            int totalHeight = ((int) getResources().getDimension(R.dimen.dp100))
                    + dataList.size() * DeviceUtils.dp2px(this, 116f);
            if (scrollWapper != null) {
                scrollWapper.setCanMoveHeight(totalHeight);
            }
            if (myv != null) {
                myv.setTotalHeight(totalHeight);
                myv.setCount(mAdapter.getmDataList().size());
                myv.invalidate();
            }
        }
    }
}
