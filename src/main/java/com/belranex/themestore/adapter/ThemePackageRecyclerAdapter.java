/*
 * Shows OsPluginData entries as tiles with an image loaded from a URL and a name, and reports taps
 * on the image with the position and the entry. Data arrives through setDataList, which stores the
 * list without notifying the view, or through addData, which stores it and calls
 * notifyDataSetChanged. clearData empties the held list and also notifies. Every row uses
 * TYPE_NORMAL and the same tile layout.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;

import java.util.ArrayList;
import java.util.List;

public class ThemePackageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private List<OsPluginData> mDataSource = new ArrayList<OsPluginData>();
    /**
     * No change notice is sent, so the caller must refresh the view. A null list makes
     * getItemCount return zero, so no rows are bound.
     */
    public void setDataList(List<OsPluginData> mDataSource) {
        this.mDataSource = mDataSource;
    }

    private int getCount(){
        return null != mDataSource ? mDataSource.size() : 0;
    }

    /**
     * Keeps the caller's list object instead of appending to the current one. A null or empty
     * argument is ignored and the old rows stay.
     */
    public void addData(List<OsPluginData> mDataSource){
        if (null != mDataSource && mDataSource.size() > 0) {
            this.mDataSource = mDataSource;
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        if (null != this.mDataSource){
            // The held list may be the caller's own object from setDataList or addData, so the
            // caller's list is emptied too.
            this.mDataSource.clear();
            notifyDataSetChanged();
        }
    }


    public int getItemCount()
    {
        return null != mDataSource ? mDataSource.size() : 0;
    }

    /**
     * A single view type, so onCreateViewHolder always inflates the tile layout.
     */
    public int getItemViewType(int position){
        return  TYPE_NORMAL;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        if (! (viewHolder instanceof ThemePackageRecyclerAdapter.Holder))
            return;
        // The entry is captured so the tap reports the same object that was displayed.
        final OsPluginData data = mDataSource.get(position);
        App.getApplication().getImageLoaderUtil().displayImage(((Holder) viewHolder).mImageView,data.getImageurl());

        ((Holder) viewHolder).mTvName.setText(data.getName());

        ((Holder) viewHolder).mImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored until a listener is set.
                if (null != mListener){
                    mListener.onItemClick(position,data);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_package_item, parent, false);
        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder
    {

        RoundedImageView mImageView;
        TextView mTvName;
        ImageView mTvImageBg;

        public Holder(View itemView)
        {
            super(itemView);
            mImageView = itemView.findViewById(R.id.plugin_image);
            mTvName = itemView.findViewById(R.id.theme_name);
            mTvImageBg = itemView.findViewById(R.id.plugin_image_bg);
        }
    }

    public ThemePackageRecyclerAdapter(Context context)
    {
        this.context = context;
    }

    private Context context;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener)
    {
        this.mListener = mListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position,OsPluginData osPluginData);
    }

}
