/*
 * Lists OsPluginData entries as rows with an image loaded from a URL, a name and a price, and
 * forwards each row tap with both the position and the bound entry. addData swaps in a list and
 * clearData empties it, and both call notifyDataSetChanged so the view redraws. onBindViewHolder
 * then reads the entry at each row's position. Every row uses the same view type and layout. The
 * Context given to the constructor is needed while binding to load the price icon.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;

import java.util.ArrayList;
import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Starts as an empty list, so the count is zero and clearData has a list to work on before any
     * data arrives.
     */
    private List<OsPluginData> mDataSource = new ArrayList<OsPluginData>();


    private int getCount(){
        return null != mDataSource ? mDataSource.size() : 0;
    }

    /**
     * Replaces the held list with the caller's own list object; it does not copy or append. A null
     * or empty argument leaves the current rows unchanged, so this method cannot be used to clear
     * the view.
     */
    public void addData(List<OsPluginData> mDataSource){
        if (null != mDataSource && mDataSource.size() > 0) {
            this.mDataSource = mDataSource;
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        if (null != this.mDataSource){
            // addData keeps the caller's list by reference, so this also empties the list the
            // caller passed in.
            this.mDataSource.clear();
            notifyDataSetChanged();
        }
    }


    public int getItemCount()
    {
        return null != mDataSource ? mDataSource.size() : 0;
    }

    /**
     * Always TYPE_NORMAL, so onCreateViewHolder never has to tell row kinds apart.
     */
    public int getItemViewType(int position){
        return  TYPE_NORMAL;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        if (! (viewHolder instanceof Holder))
            return;

        // The entry is captured here so the click listener reports the same object that was
        // displayed.
        final OsPluginData data = mDataSource.get(position);

        // Image fetching is delegated to the application-wide loader, which puts the image into
        // the holder's view.
        App.getApplication().getImageLoaderUtil().displayImage(((Holder) viewHolder).mImageView,data.getImageurl());

        ((Holder) viewHolder).mTvName.setText(data.getName());

        // A price above zero shows the number with an icon to its left; for example, price 30
        // shows "30" after the icon. Zero or a negative price shows the fixed free label with no
        // icon. The else branch has to remove the drawable because a recycled row may still carry
        // it from an earlier priced item.
        if (data.getPrice() > 0)
        {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_account2);
            ((Holder) viewHolder).mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ((Holder) viewHolder).mTvPrice.setText(data.getPrice() + "");
        }else{
            ((Holder) viewHolder).mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((Holder) viewHolder).mTvPrice.setText("免费");
        }


        ((Holder) viewHolder).mllItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored until setOnItemClickListener has been called.
                if (null != mListener){
                    mListener.onItemClick(position,data);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_download_item, parent, false);

        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder
    {

        RoundedImageView mImageView;
        TextView mTvName;
        TextView mTvPrice;

        LinearLayout mllItem;

        public Holder(View itemView)
        {
            super(itemView);
            mImageView = itemView.findViewById(R.id.plugin_image);
            mTvName = itemView.findViewById(R.id.plugin_name);
            mTvPrice = itemView.findViewById(R.id.plugin_price);

            mllItem = itemView.findViewById(R.id.llItem);
        }
    }

    public ItemRecyclerAdapter(Context context)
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
