/*
 * Shows a fixed two-row menu of icon and string resource pairs and reports taps to one registered
 * listener by row index. onCreateViewHolder inflates the shared row layout, Holder caches its
 * three views, and onBindViewHolder fills them from parallel arrays at the row's position. Taps
 * made before a listener is set are dropped.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class SettingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Parallel to mNames: index i of both arrays describes row i, so both must keep the same
     * length.
     */
    private int[] mIcons =
            {
                    R.drawable.icon_account,
                    R.drawable.icon_search
            };

    private int[] mNames =
            {
                    R.string.str_account,
                    R.string.str_search
            };

    public int getItemCount()
    {
        // The row count comes only from mNames, so two names give two rows, and mIcons must have
        // at least as many entries.
        return null != mNames ? mNames.length : 0;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        // Only holders made by onCreateViewHolder are filled.
        if (! (viewHolder instanceof SettingRecyclerAdapter.Holder))
            return;

        Holder holder = (Holder)viewHolder;
        holder.mTextView.setText(mNames[position]);
        holder.mImageView.setImageResource(mIcons[position]);

        // Rebinding replaces the listener, so a recycled row reports the position of its latest
        // bind.
        holder.mClView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing happens on a tap while no listener is registered.
                if (mListener!= null){
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder
    {

        View mClView;
        RoundedImageView mImageView;
        TextView mTextView;

        public Holder(View itemView)
        {
            super(itemView);

            mClView = itemView.findViewById(R.id.item_cl);
            mImageView = itemView.findViewById(R.id.item_iv);
            mTextView = itemView.findViewById(R.id.item_tv);
        }
    }

    public SettingRecyclerAdapter(Context context)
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
        void onItemClick(int position);
    }

}
