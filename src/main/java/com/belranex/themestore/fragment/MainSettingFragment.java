/*
 * Shows the settings list and opens a screen for the tapped row. onCreateView inflates the layout,
 * creates the adapter and attaches it to the RecyclerView in initView, then registers the click
 * handler in initListener, which needs that adapter to exist. The handler builds its intents from
 * the context saved in onAttach, and onResume refreshes the rows whenever the fragment returns.
 */
package com.belranex.themestore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.SearchActivity;
import com.belranex.themestore.adapter.SettingRecyclerAdapter;
import com.belranex.themestore.util.V2Utils;

public class MainSettingFragment extends Fragment {

    Context mContext;
    SettingRecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;

    private void initListener() {
        recyclerAdapter.setOnItemClickListener(new SettingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A click is handled only when V2Utils.isNotFastClick() returns true.
                if (V2Utils.isNotFastClick()) {
                    // Row 0 opens the QR code screen and row 1 the search screen; any other
                    // position is ignored and nothing starts.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(mContext, MarketQrCodeActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent searchIntent = new Intent(mContext, SearchActivity.class);
                            startActivity(searchIntent);
                            break;
                    }
                }
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerAdapter = new SettingRecyclerAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_setting, container, false);
        // Runs before initListener because that method calls into the adapter created here.
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has built it, so the refresh is skipped before
        // then.
        if(recyclerAdapter!=null){
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
