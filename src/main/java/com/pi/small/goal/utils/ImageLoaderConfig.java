/*
 * Builds Universal Image Loader display options that cache in memory and on disk and round the
 * corners of the shown bitmap. One overload also shows a given drawable while loading, for an
 * empty URI and on failure; the other sets no placeholder.
 */
package com.pi.small.goal.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 缓存图片
 */

public class ImageLoaderConfig {

    /**
     * defaultImage is a drawable resource id used for all three placeholder cases; corner goes
     * straight to RoundedBitmapDisplayer as the corner radius.
     */
    public static DisplayImageOptions getSquareImage(int defaultImage, int corner) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(corner))
                .build();
    }


    /**
     * Same caching and displayers as the overload above, but with no stub, empty-URI or failure
     * image.
     */
    public static DisplayImageOptions getSquareImage(int corner) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(corner))
                .build();
    }
}
