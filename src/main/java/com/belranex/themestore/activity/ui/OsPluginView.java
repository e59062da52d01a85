/*
 * Wires the plugin list screen to its presenter. Pull-to-refresh and load-more call the presenter,
 * a tap opens the tapped item's detail, and the back icon calls bye. The presenter answers through
 * setDataList, which hands a list to OsPluginAdapter, and addDataList, which only refreshes it.
 * The same view drives a DownloadProgressButton through the start, progress, cancel, error and
 * finish callbacks.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.view.DownloadProgressButton;

import java.util.List;

public class OsPluginView extends Contract.OsPluginView {

    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mBackImage;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    OsPluginAdapter mAdapter;

    Activity mActivity;
    @BindView(R.id.download_btn)
    DownloadProgressButton mProgressButton;

    public OsPluginView(Activity activity, Contract.OsPluginPresenter presenter) {
        super(activity, presenter);
        mActivity = activity;

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Turns on the library's default load-more footer; onLoadMore fires when the list reaches
        // its end.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                 getPresenter().loadMore();
            }
        });
        mAdapter = new OsPluginAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // The listener receives the adapter's list and a data index that the adapter has already
        // shifted for any header.
        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> data, int position) {
                OsPluginData item = data.get(position);
                getPresenter().startDetailActivity(item);
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().bye();
            }
        });

    }

    @Override
    public void addDataList(OsPluginPage osPluginPage) {
        // No data goes to the adapter here. Only items already in the list given through
        // setDataList appear, so new pages must be added to that same list. A null page or a
        // nonzero next page keeps load-more on; a next page of 0 ends it.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, null == osPluginPage || osPluginPage.getNextPage() != 0);
    }

    @Override
    public void onCancel() {
        mProgressButton.setState(2);
        // Cancel leaves the bar at 0 with the pause label.
        mProgressButton.setProgressText("暂停", 0, true);
    }

    @Override
    public void onError(String msg) {
        mProgressButton.setState(3);
        mProgressButton.setProgressText(msg, 0, true);
    }

    @Override
    public void onFinish() {
        mProgressButton.setState(3);
        // Finish fills the bar to 100 with the apply label and uses the same state 3 as onError.
        mProgressButton.setProgressText("应用", 100, true);
    }

    @Override
    public void onStart() {
        mProgressButton.setVisibility(View.VISIBLE);
        // Nothing in this class hides the button again once onStart shows it.
        mProgressButton.setState(0);
    }

    @Override
    public void setCustomTitle(String title) {
        if (null != mTitle) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setDataList(List<OsPluginData> dataList, OsPluginPage osPluginPage) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
        // dataEmpty follows the new list. hasMore is true unless the page reports a next page of
        // 0.
        boolean isEmpty = dataList == null || dataList.isEmpty();
        mRecyclerView.loadMoreFinish(isEmpty,
                osPluginPage.getNextPage() != 0);
    }

    @Override
    public void setProgress(int progress) {
        mProgressButton.setState(1);
        // Example: progress 42 shows the text "42%" with the bar at 42.
        mProgressButton.setProgressText(progress + "%", progress, false);
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }
}
