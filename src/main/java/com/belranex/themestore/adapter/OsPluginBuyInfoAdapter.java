/*
 * Shows OsPluginData entries as rows with an icon, a name and a colored type label, with an
 * optional header view at adapter position 0. Once a header is set, getItemCount adds one and
 * getItemViewType marks position 0 as TYPE_HEADER, so every data row sits one position later.
 * onBindViewHolder and getRealPosition subtract one to reach the list index. The list must be
 * supplied through setDataList or setmDataList before rows are bound. Neither setter notifies the
 * adapter, so the caller must ask for a refresh itself. Row taps go to the progress click listener
 * together with the whole list and the data index.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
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
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsPluginBuyInfoAdapter extends BaseAdapter<OsPluginBuyInfoAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.plugin_image)
        RoundedImageView mImageView ;

        @Nullable
        @BindView(R.id.plugin_name)
        TextView mTvName ;

        @Nullable
        @BindView(R.id.plugin_price)
        TextView mTvPrice ;

        @Nullable
        @BindView(R.id.plugin_type)
        TextView mTvType ;

        @Nullable
        @BindView(R.id.llItem)
        LinearLayout mllItem;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row from an entry. The price view is always hidden in this adapter.
         */
        public void setData(Context context,final OsPluginData osPluginData){
            App.getApplication().getImageLoaderUtil().displayImage(mImageView,osPluginData.getThemeicon());
            mTvName.setText(osPluginData.getName());
            mTvPrice.setVisibility(View.GONE);

            // Type codes 1 to 5 each map to a label and a color. Any other code shows no label.
            int type = osPluginData.getType();
            if (type == 1){
                mTvType.setText("表盘");
                mTvType.setTextColor(0xffff9341);
            }else if (type == 2){
                mTvType.setText("锁屏");
                mTvType.setTextColor(0xffff9341);
            }else if (type == 3){
                mTvType.setText("主题");
                mTvType.setTextColor(0xff1af28e);
            }else if (type == 4){
                mTvType.setText("壁纸");
                mTvType.setTextColor(0xff43ffff);
            }else if (type == 5){
                mTvType.setText("套装");
                mTvType.setTextColor(0xff1af28e);
            }else {
                // Only the text is cleared. A color set by an earlier bind stays on the recycled
                // view but shows nothing while the text is empty.
                mTvType.setText("");
            }

        }
    }


    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private List<OsPluginData> mDataList;

    private Context mContext;

    public List<OsPluginData> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<OsPluginData> mDataList) {
        this.mDataList = mDataList;
    }

    public OsPluginBuyInfoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private View mHeaderView;

    public void setDataList(List<OsPluginData> mDataList){
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For TYPE_HEADER the header view itself becomes the holder's item view; without a header
        // every holder gets a freshly inflated row.
        if(mHeaderView != null && viewType == TYPE_HEADER) return new ViewHolder(mHeaderView);
        return new ViewHolder(getInflater().inflate(R.layout.plugin_download_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // The header row gets no data and no click listener.
        if(viewType == TYPE_HEADER) return;
        // With a header the data index is one less than the adapter position, e.g. position 3
        // binds mDataList.get(2); without one they are equal.
        final int pos = mHeaderView == null ? position : position - 1;

        // setData runs only when pos is a valid list index; otherwise the row keeps whatever it
        // showed before.
        if(pos < mDataList.size()){
            holder.setData(mContext,mDataList.get(pos));
        }


        holder.mllItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != mOnProgressClickListener){
                    // The receiver gets the list and the data index rather than the adapter
                    // position, so it can index the list directly.
                    mOnProgressClickListener.onItemClick(v,mDataList, pos);
                }
            }
        });

    }

    private OnProgressClickListener mOnProgressClickListener;

    public void setProgressClickListener(OnProgressClickListener onProgressClickListener) {
        this.mOnProgressClickListener = onProgressClickListener;
    }


    //	有headerView时，position要减去headerView所占的一位
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The insert notice at 0 tells the view that every existing row has moved down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a data row.
        if(mHeaderView == null) return TYPE_NORMAL;
        if(position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public boolean isHeader(int position){
        // True only for position 0 while a header is set, because TYPE_HEADER is 0.
        return position == TYPE_HEADER && mHeaderView != null;
    }

    @Override
    public int getItemCount() {
        // For example, four entries plus a header give five positions; a null list counts as zero
        // entries.
        int count = mDataList != null ? mDataList.size() : 0;
        if(mHeaderView != null) count++;
        return count;
    }

    public interface OnProgressClickListener
    {
        void onItemClick(View view,List<OsPluginData> osPluginData,int position);
    }
}
