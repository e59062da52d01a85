/*
 * Searches plugins by a typed keyword and lists the hits. A tap passes the hit and its type to
 * MarketDetailActivity, which uses the type to choose its download folder.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.ItemRecyclerAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

import java.util.List;

/**
 * Searches plugins by name; a tap on a hit opens its detail page.
 */
public class SearchActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ItemRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ItemRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, OsPluginData data) {
                Intent intent = new Intent(SearchActivity.this, MarketDetailActivity.class);
                // The detail screen reads this extra to pick the download folder and which current
                // id to record on apply.
                intent.putExtra("type", data.getType());
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search() {
        // Input is trimmed, so blank or whitespace-only text shows a prompt and sends no request.
        String word = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            showError("请输入搜索内容");
            return;
        }
        // Asks for page 1 on every search; this screen has no paging.
        ThemeApi.searchPlugin(this, App.getApplication().getUid(), word, 1, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Only searchPlugin is sent from here, so the code is not checked; a null answer counts as
        // an empty list.
        List<OsPluginData> list = object == null ? null : ((OsPluginWrapper) object).getDataList();
        if (list != null && !list.isEmpty()) {
            mAdapter.addData(list);
        } else {
            // No hits clears what the list showed before and shows the no-content message.
            mAdapter.clearData();
            showError(getString(R.string.get_content_null));
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        showError(error);
    }
}
