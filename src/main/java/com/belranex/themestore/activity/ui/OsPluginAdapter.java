/*
 * Lists plugins with an icon, a name, a price and a type label, under an optional header at
 * position 0 that can be added and removed. The header shifts indices by one: getItemCount counts
 * it, getItemViewType returns TYPE_HEADER at position 0, and getRealPosition subtracts one before
 * mDataList is read. setDataList does not refresh the view, so the owner notifies afterwards, as
 * OsPluginView does. A tap passes the whole list and the data index to the listener.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsPluginAdapter extends BaseAdapter<OsPluginAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The header type applies only to position 0 and only while mHeaderView is set.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private List<OsPluginData> mDataList;
    private OnProgressClickListener mOnProgressClickListener;
    private View mHeaderView;

    public OsPluginAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public interface OnProgressClickListener {
        void onItemClick(View view, List<OsPluginData> data, int position);
    }

    public void setProgressClickListener(OnProgressClickListener clickListener) {
        mOnProgressClickListener = clickListener;
    }

    public void setDataList(List<OsPluginData> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, leaving only the header row if one is set.
        int count = (mDataList == null ? 0 : mDataList.size());
        if (null != mHeaderView) {
            count++;
        }
        return count;
    }

    public boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example with a header: the row at layout position 1 is data index 0. Without a header,
        // layout and data positions are equal.
        final int pos = getRealPosition(holder);
        holder.setData(mContext, mDataList.get(pos));
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnProgressClickListener.onItemClick(view, mDataList, pos);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view itself becomes the holder's item view. Normal rows are inflated fresh
        // from the plugin item layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(getInflater().inflate(R.layout.v3_plugin_download_item, parent, false));
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    /**
     * Clears the header and reports row 0 as removed. After this, getRealPosition stops
     * subtracting one.
     */
    public void removeHeaderView() {
        this.mHeaderView = null;
        notifyItemRemoved(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * 如果有头部，实际列表的position要减1
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.plugin_name)
        TextView mTvName;
        @Nullable
        @BindView(R.id.plugin_type)
        TextView mTvType;

        @Nullable
        @BindView(R.id.plugin_image)
        RoundedImageView mImageView;
        @Nullable
        @BindView(R.id.llItem)
        LinearLayout mllItem;

        @Nullable
        @BindView(R.id.plugin_price)
        TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            String launcherType = App.getApplication().getLauncherType();
            // A "CIRCLE" launcher type rounds the icon with radius 50. Any other or empty value
            // keeps the layout's own corners.
            if (!TextUtils.isEmpty(launcherType) && "CIRCLE".equals(launcherType)) {
                if (null != mImageView) {
                    mImageView.setCornerRadius(50f);
                }
            }
        }

        public void setData(Context context, OsPluginData data) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getThemeicon());

            mTvName.setText(data.getName());

            // A positive price shows the icon and the number. Zero or below shows the free label
            // in white with the icon removed, which matters when a recycled holder last showed a
            // paid item.
            if (data.getPrice() > 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_account2);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvPrice.setText("" + data.getPrice());
                mTvPrice.setTextColor(0xFF24BDF9);
            } else {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(0xFFFFFFFF);
            }


            // Types 1 to 4 each set a label and colour. Any other type shows no label.
            if (data.getType() == 1) {
                mTvType.setText("表盘");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType() == 2) {
                mTvType.setText("锁屏");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType() == 3) {
                mTvType.setText("主题");
                mTvType.setTextColor(0xFF1AF28E);
            } else if (data.getType() == 4) {
                mTvType.setText("壁纸");
                mTvType.setTextColor(0xFF43FFFF);
            } else {
                // Clearing the text stops a recycled holder from showing a previous item's label.
                // Its colour is left as it was.
                mTvType.setText("");
            }
        }
    }


}
