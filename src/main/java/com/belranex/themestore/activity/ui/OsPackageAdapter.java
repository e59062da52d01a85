/*
 * Lists theme packages with an icon, a name, a current price and an optional struck-through
 * original price, and can put one header view at position 0. When a header is set, every count and
 * index shifts by one: getItemCount adds it, getItemViewType reports it as TYPE_HEADER, and
 * getRealPosition subtracts it before the data list is read. The owner sets the list with
 * setDataList, which does not notify. A tap passes the whole list and the tapped data index to the
 * listener.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsPackageAdapter extends BaseAdapter<OsPackageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * View type used for position 0 only while a header view is present; TYPE_NORMAL covers every
     * data row.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private List<ThemePackageItemData> mDataList;
    private OnProgressClickListener mOnProgressClickListener;
    private View mHeaderView;

    public OsPackageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public interface OnProgressClickListener {
        void onItemClick(View view, List<ThemePackageItemData> data, int position);
    }

    public void setProgressClickListener(OnProgressClickListener clickListener) {
        mOnProgressClickListener = clickListener;
    }

    public void setDataList(List<ThemePackageItemData> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Example: five packages plus a header give a count of six.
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
        // The header holder wraps the caller's view as it is, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Index into mDataList, taken from the holder's layout position; with a header, layout
        // position 3 maps to index 2. The click handler captures this value at bind time.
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
        // The header view goes into a holder directly instead of being inflated, so one view
        // instance backs the single header row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(getInflater().inflate(R.layout.package_list_item, parent, false));
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Reports a new row at position 0, so existing rows shift down by one.
        notifyItemInserted(0);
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
        }

        public void setData(Context context, ThemePackageItemData data) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getIconurl());
            mTvName.setText(data.getName());

            // realprice is the amount shown as the price. Above zero it gets the icon and the
            // number; zero or below shows the free label with the icon removed, which clears any
            // icon a recycled holder still has.
            if (data.getRealprice() > 0) {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_account2, 0, 0, 0);
                mTvPrice.setText(data.getRealprice() + "");
                mTvPrice.setTextColor(0xFF24BDF9);
            } else {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(0xFF666666);
            }

            // A positive price appears in mTvType as a struck-through amount; otherwise that view
            // is hidden. The strike flag is only ever added, which fits because this view shows
            // nothing but that struck amount.
            if (data.getPrice() > 0) {
                mTvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account, 0, 0, 0);
                mTvType.setText(data.getPrice() + "");
                mTvType.setPaintFlags(mTvType.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvType.setTextColor(0xFF24BDF9);
                mTvType.setVisibility(View.VISIBLE);
            } else {
                mTvType.setVisibility(View.GONE);
            }
        }
    }


}
