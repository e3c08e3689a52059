/*
 * Routes display through the shared ImageLoader singleton. Each display call builds fresh options
 * that use the given default image while loading, for an empty uri and on failure, cache in memory
 * and on disk as RGB_565, and can crop to a circle. The overloads taking a default go through
 * display, which handles empty and mipmap uris itself. The context arguments are not read.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;

/**
 * Shows images through Universal-Image-Loader. An empty uri shows the default image, a
 * "mipmap://N" uri the app's resource N.
 */
public class UniversalImageLoadTool {

    public static void disPlay(String uri, ImageView imageView, Context context) {
        // Goes straight to the loader with resource 0 as the default, so empty and mipmap uris get
        // no special handling here.
        ImageLoader.getInstance().displayImage(uri, imageView, options(0, false));
    }

    public static void disPlay(String uri, ImageView imageView, Context context, int defaultPic) {
        display(uri, imageView, options(defaultPic, false), defaultPic);
    }

    public static void disCirclePlay(String uri, ImageView imageView, int defaultPic, Context context) {
        display(uri, imageView, options(defaultPic, true), defaultPic);
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static File getCacheFile() {
        return ImageLoader.getInstance().getDiskCache().getDirectory();
    }

    private static void display(String uri, ImageView imageView, DisplayImageOptions options, int defaultPic) {
        if (TextUtils.isEmpty(uri) || uri.startsWith("mipmap://")) {
            // Cancelling first stops an earlier request for this recycled view from finishing
            // later and replacing the resource set here.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            // The text after the prefix must be a decimal resource id; anything else throws
            // NumberFormatException.
            imageView.setImageResource(TextUtils.isEmpty(uri) ? defaultPic : Integer.parseInt(uri.substring("mipmap://".length())));
            return;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    private static DisplayImageOptions options(int defaultPic, boolean circle) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPic)
                .showImageForEmptyUri(defaultPic)
                .showImageOnFail(defaultPic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }
}
