/*
 * Shows a list of category menu entries, each an icon and a name, and highlights the entry whose
 * id matches the id given to the constructor. The owner supplies the list with setDataList and a
 * listener with setClickListener. Neither call refreshes the view, so the owner must notify the
 * adapter after changing the list. Binding fills each holder from the list, and a tap on the item
 * root hands the tapped menu object to the listener.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsMenuAdapter extends BaseAdapter<OsMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<OsCategoryMenu> mDataList;

    /**
     * curId is the id of the selected category. It is fixed for the life of the adapter and is
     * compared against each entry's id in ViewHolder.setData.
     */
    public OsMenuAdapter(Context context, int curId) {
        super(context);
        mContext = context;
        mCurId = curId;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        mOnItemClickListener = clickListener;
    }

    public void setDataList(List<OsCategoryMenu> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private OnItemClickListener mOnItemClickListener;

    private int mCurId = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(mContext, mDataList.get(position), mCurId);
        // The click handler reads the list again at the bound position when tapped, so it reports
        // whatever item sits at that index at click time.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, mDataList.get(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.categorymenu_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OsCategoryMenu data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_item_tv)
        TextView mTvName;

        @BindView(R.id.menu_item_iv)
        RoundedImageView mImageView;
        @BindView(R.id.menu_item_cl)
        View mllItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            String launcherType = App.getApplication().getLauncherType();
            // Only the exact launcher type "CIRCLE" rounds the icon, with a corner radius of 50.
            // The null check covers item layouts that bind no image view.
            if (!TextUtils.isEmpty(launcherType) && "CIRCLE".equals(launcherType)) {
                if (null != mImageView) {
                    mImageView.setCornerRadius(50f);
                }
            }

        }

        public void setData(Context context, OsCategoryMenu data, int curId) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getIcon());
            mTvName.setText(data.getName());
            // The selected entry gets the accent colour and every other entry gets white. Both
            // branches set a colour because holders are recycled and would otherwise keep a
            // previous row's colour.
            if (curId == data.getId()) {
                mTvName.setTextColor(0xFFFF9341);
            } else {
                mTvName.setTextColor(0xFFFFFFFF);
            }
        }
    }
}
