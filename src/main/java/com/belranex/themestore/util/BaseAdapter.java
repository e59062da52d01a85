/*
 * Gives RecyclerView adapters one LayoutInflater, made from the constructor's context, which
 * subclasses reach through getInflater to build their rows.
 */
package com.belranex.themestore.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * RecyclerView adapter base that holds the inflater of its context.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Created once, so every getInflater call returns the same inflater.
     */
    private final LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }
}
