/*
 * Shows the home list and opens the market screen for a tapped row. onAttach keeps the context
 * that the click listener later uses to build the intent. onCreateView inflates the layout, builds
 * the adapter in initView and only then attaches the click listener in initListener, because
 * initListener dereferences that adapter. onResume asks the adapter to redraw its rows each time
 * the fragment comes back to the front.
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
import com.belranex.themestore.activity.MarketMainActivity;
import com.belranex.themestore.adapter.HomeRecyclerAdapter;
import com.belranex.themestore.util.V2Utils;

public class MainHomeFragment extends Fragment {

    /**
     * Set in onAttach; the click listener builds its intent from this context.
     */
    Context mContext;
    HomeRecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;

    private void initListener() {
        recyclerAdapter.setOnItemClickListener(new HomeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click is handled only when V2Utils.isNotFastClick() returns true. Otherwise it
                // is ignored.
                if (V2Utils.isNotFastClick()) {
                    // Map the list position to the plugin type shown by the market screen
                    int funType = 0;
                    // Rows 0, 1 and 2 give types 1, 3 and 4. Any other position keeps 0 and still
                    // opens the market screen, so position 5 sends osplugin_type 0.
                    switch (position) {
                        case 0:
                            funType = 1;
                            break;
                        case 1:
                            funType = 3;
                            break;
                        case 2:
                            funType = 4;
                            break;
                    }
                    Intent intent = new Intent(mContext, MarketMainActivity.class);
                    intent.putExtra("osplugin_type", funType);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerAdapter = new HomeRecyclerAdapter(getContext());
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
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        initView(view);
        // Must follow initView, because the listener is set on the adapter that initView creates;
        // swapping the two calls throws a NullPointerException.
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onCreateView has run, so this check skips the refresh
        // until then.
        if(recyclerAdapter!=null){
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
