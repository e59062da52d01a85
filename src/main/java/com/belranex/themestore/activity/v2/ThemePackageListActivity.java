/*
 * Lists theme packages one server page at a time in a refreshable list; a tap opens
 * ThemePackageDetailActivity with the package id. refresh and the load-more listener send the same
 * getPackageList request and set mAppend first, so onSuccess knows whether to replace or extend
 * mDataList. mPage keeps the latest paging info, which picks the next page and decides whether
 * load-more stays on.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsPackageAdapter;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of theme packages; a tap opens the package detail.
 */
public class ThemePackageListActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    private OsPackageAdapter mAdapter;
    // The adapter keeps this list, so a refresh refills it and a next page appends to it.
    private final List<ThemePackageItemData> mDataList = new ArrayList<>();
    /**
     * Last page info the server sent; null until one arrives, so the first load-more asks for page
     * 1.
     */
    private OsPluginPage mPage;
    /**
     * True for a load-more answer and false for a refresh; onSuccess reads it to keep or clear the
     * list.
     */
    private boolean mAppend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_list);
        ButterKnife.bind(this, this);
        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Must be set before the request, since onSuccess reads it when the answer
                // arrives.
                mAppend = true;
                ThemeApi.getPackageList(ThemePackageListActivity.this, App.getApplication().getUid(),
                        mPage == null ? 1 : mPage.getNextPage(), ThemePackageListActivity.this);
            }
        });
        mAdapter = new OsPackageAdapter(this);
        mAdapter.setDataList(mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new OsPackageAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<ThemePackageItemData> data, int position) {
                Intent intent = new Intent(ThemePackageListActivity.this, ThemePackageDetailActivity.class);
                intent.putExtra("packageid", data.get(position).getId());
                startActivity(intent);
            }
        });
        // Setting the spinner from code does not fire the refresh listener, so refresh is called
        // directly.
        mRefreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        mAppend = false;
        ThemeApi.getPackageList(this, App.getApplication().getUid(), 1, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Code 3 is the getPackageList request; other answers are ignored.
        if (requestCode != 3) return;
        ThemePackageItemWrapper wrapper = (ThemePackageItemWrapper) object;
        List<ThemePackageItemData> list = wrapper == null ? null : wrapper.getDataList();
        boolean empty = list == null || list.isEmpty();
        // A response without page info keeps the previous mPage.
        if (wrapper != null && wrapper.getPage() != null) {
            mPage = wrapper.getPage();
        }
        // A next page of 0 means no further page exists.
        boolean hasMore = mPage != null && mPage.getNextPage() != 0;
        if (!mAppend) {
            mDataList.clear();
        }
        if (!empty) {
            mDataList.addAll(list);
        }
        // Example: a refresh bringing 10 items with next page 2 clears and refills the list, then
        // tells load-more that data came and more follows; a later empty page tells it nothing
        // more follows.
        mAdapter.notifyDataSetChanged();
        // An empty next page ends paging, so load-more does not ask again.
        mRecyclerView.loadMoreFinish(!mAppend && empty, !empty && hasMore);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int requestCode, String error) {
        showError(error);
        // The spinner is stopped on failure too, so a failed pull does not keep it spinning.
        mRefreshLayout.setRefreshing(false);
    }
}
