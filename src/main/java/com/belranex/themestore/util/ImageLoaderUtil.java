package com.belranex.themestore.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into views through Glide.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil sInstance;

    private ImageLoaderUtil() {
    }

    /**
     * One shared instance; Glide takes its context from each view.
     */
    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoaderUtil();
        }
        return sInstance;
    }

    /**
     * A null view or an empty url leaves the view as it is.
     */
    public void displayImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
