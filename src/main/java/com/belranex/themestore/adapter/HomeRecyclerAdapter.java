/*
 * Shows a fixed menu of three rows, each pairing an icon drawable with a string resource, and
 * reports taps to one registered listener by row index. onCreateViewHolder inflates the row
 * layout, Holder looks up its three views once, and onBindViewHolder fills them from the two
 * parallel arrays at the same index. Taps do nothing until a listener is set through
 * setOnItemClickListener.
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

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel to mNames: index i of both arrays describes row i. Both must keep the same length,
     * because the row count comes from mNames alone.
     */
    private int[] mIcons =
            {
                    R.drawable.icon_set_theme,
                    R.drawable.icon_set_theme2,
                    R.drawable.icon_set_wallpaper
            };

    private int[] mNames =
            {
                    R.string.str_dial,
                    R.string.str_theme,
                    R.string.str_wallpaper
            };

    public int getItemCount()
    {
        // The count comes only from mNames, so three names give three rows. mIcons is read at the
        // same positions and would throw if it were shorter.
        return null != mNames ? mNames.length : 0;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        // Only holders made by onCreateViewHolder are filled; any other holder type is left as it
        // is.
        if (! (viewHolder instanceof HomeRecyclerAdapter.Holder))
            return;

        Holder holder = (Holder)viewHolder;
        holder.mTextView.setText(mNames[position]);
        holder.mImageView.setImageResource(mIcons[position]);

        // Each bind installs a new listener, so a recycled row reports the position it was last
        // bound with.
        holder.mClView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are dropped while no listener is registered.
                if (mListener!= null){
                    mListener.onItemClick(position);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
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

    public HomeRecyclerAdapter(Context context)
    {
        this.context = context;
    }

    private Context context;

    private HomeRecyclerAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(HomeRecyclerAdapter.OnItemClickListener mListener)
    {
        this.mListener = mListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

}
