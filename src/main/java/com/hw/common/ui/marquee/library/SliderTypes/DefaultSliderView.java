/*
 * Builds one carousel page as an ImageView through chained calls that store the placeholder
 * resource and the URL. The first getView creates the view and starts a Glide load, so loading and
 * image must be set before that first call, because later changes are never applied.
 */
package com.hw.common.ui.marquee.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的一页：加载url图片，加载完成前显示loading图
 */
public class DefaultSliderView {

    private Context mContext;
    private int mLoadingRes;
    private String mUrl;
    private ImageView mImageView;

    public DefaultSliderView(Context context) {
        this.mContext = context;
    }

    public DefaultSliderView loading(int resId) {
        this.mLoadingRes = resId;
        return this;
    }

    public DefaultSliderView image(String url) {
        this.mUrl = url;
        return this;
    }

    public View getView() {
        if (mImageView == null) {
            mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loading resource is also the error image, so a URL that fails to load leaves the
            // placeholder showing.
            Glide.with(mContext).load(mUrl).placeholder(mLoadingRes).error(mLoadingRes).into(mImageView);
        }
        return mImageView;
    }
}
