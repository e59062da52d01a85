/*
 * Lists category menu entries from the server and hands the chosen one back to the caller. The
 * caller's categoryid extra, 0 when absent, tells the adapter which entry is current. A tap sets
 * an OK result with the entry's id and name and closes the screen.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsMenuAdapter;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

/**
 * Category menu with the current category highlighted; a tap hands the chosen one back.
 */
public class V2CategoryMenuActivity extends BaseActivity implements ApiRequestListener {

    private OsMenuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_menu);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OsMenuAdapter(this, getIntent().getIntExtra("categoryid", 0));
        mAdapter.setClickListener(new OsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OsCategoryMenu data) {
                // The caller reads categoryid and categoryname from the result intent; leaving by
                // back gives no OK result.
                setResult(RESULT_OK, new Intent().putExtra("categoryid", data.getId())
                        .putExtra("categoryname", data.getName()));
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        ThemeApi.getCategoryMenu(this, App.getApplication().getUid(), this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Code 0 is the getCategoryMenu request; its list goes to the adapter, which is then
        // redrawn.
        if (requestCode == 0 && object != null) {
            mAdapter.setDataList(((OsCategoryMenuWrapper) object).getDataList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        showError(error);
    }
}
