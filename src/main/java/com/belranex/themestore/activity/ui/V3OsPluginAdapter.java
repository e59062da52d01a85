/*
 * Lists plugins as animated preview images with names, under an optional header at position 0 that
 * can be added and removed. The row layout is chosen each time a holder is created, from the app's
 * SCREEN_TYPE meta-data. Images load through Fresco with animations playing on their own. The
 * header shifts indices by one through getItemCount, getItemViewType and getRealPosition, and only
 * the first data row shows the oneWapper view. Data arrives through setDataList or setmDataList,
 * and neither refreshes the list.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.BaseAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class V3OsPluginAdapter extends BaseAdapter<V3OsPluginAdapter.ViewHolder> {

    private Context mContext;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private List<OsPluginData> mDataList;
    private OnProgressClickListener mOnProgressClickListener;
    private View mHeaderView;
    private Activity activity;

    /**
     * The Activity is passed on to ViewHolder.setData for every bound row.
     */
    public V3OsPluginAdapter(Context context , Activity activity) {
        super(context);
        mContext = context;
        this.activity = activity;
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
        // Example: ten plugins plus a header make eleven rows; no list and no header make zero.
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
        final int pos = getRealPosition(holder);
        // Only data index 0 shows oneWapper, which is layout position 1 when a header is present.
        // Both branches set visibility because recycled holders would otherwise keep the other
        // state.
        if(pos == 0){
            holder.oneWapper.setVisibility(View.VISIBLE);
        }else{
            holder.oneWapper.setVisibility(View.GONE);
        }

        holder.setData(mContext, activity, mDataList.get(pos));
        holder.v3mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnProgressClickListener.onItemClick(view, mDataList, pos);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }

        // Only the exact lowercase value "circle" selects the circular layout. Any other value,
        // including a missing one, uses the default item layout.
        String circle = App.getAppMetaData(mContext, "SCREEN_TYPE");
        int layoutId = R.layout.v3_plugin_download_item ;
        if("circle".equals(circle)){
            layoutId = R.layout.circle_v3_plugin_download_item ;
        }

        return new ViewHolder(getInflater().inflate(layoutId, parent, false));
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Reports row 0 as inserted, which shifts every data row down by one.
        notifyItemInserted(0);
    }

    public void removeHeaderView() {
        this.mHeaderView = null;
        // After removal, layout positions equal data indices again.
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
        // Uses the holder's layout position rather than the position passed to onBindViewHolder,
        // and subtracts one while a header holds row 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.plugin_name)
        TextView mTvName;

        @Nullable
        @BindView(R.id.plugin_image3)
        SimpleDraweeView mImageView3;

        @Nullable
        @BindView(R.id.v3mllItem)
        LinearLayout v3mllItem;

        @Nullable
        @BindView(R.id.oneWapper)
        View oneWapper;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            App.getApplication().getLauncherType();
        }

        /**
         * Reaches through Glide's private fields by reflection: GifDrawable.state, then
         * GifState.frameLoader, then GifFrameLoader.gifDecoder. It sets the loop count to 1000 and
         * calls getDelay for each frame index, discarding the results. Any of the five caught
         * reflection exceptions is printed and the method returns early.
         */
        private void setLoadOnce(Drawable drawable){
            try {
                Field stateField = GifDrawable.class.getDeclaredField("state");
                stateField.setAccessible(true);
                Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                frameLoaderField.setAccessible(true);
                Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                gifDecoderField.setAccessible(true);
                Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(drawable)));
                Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                getDelayMethod.setAccessible(true);
                GifDrawable gifDrawable = (GifDrawable) drawable;
                //设置 循环播放次数
                gifDrawable.setLoopCount(1000);

                for (int i = 0, count = gifDrawable.getFrameCount(); i < count; i++) {
                    getDelayMethod.invoke(gifDecoder, i);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }


        }

        public void setData(Context context,Activity activity, OsPluginData data) {
            // A new Fresco controller is built on every bind, so a recycled holder switches to the
            // new row's image. Autoplay starts an animated image as soon as it loads.
            AbstractDraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(data.getImageurl())
                            .setAutoPlayAnimations(true)
                            .build();
            mImageView3.setController(draweeController);

            mTvName.setText(data.getName());
        }
    }


    public List<OsPluginData> getmDataList() {
        // Returns the adapter's own list reference, so changes made through it show up once the
        // caller notifies the adapter.
        return mDataList;
    }

    public void setmDataList(List<OsPluginData> mDataList) {
        this.mDataList = mDataList;
    }
}
