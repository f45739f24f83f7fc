/*
 * Binds the pictures chosen for a post into a recycler grid, each with a delete button. An item
 * whose URL is the literal "add" shows the add icon and hides the delete button. Every other item
 * is fetched at original size by Glide so its width and height are logged and stored on the item,
 * and is then drawn through ImageLoader. Tapping delete removes that item from the adapter's data
 * and redraws the whole grid.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hw.common.adapter.CommonRecyclerAdapter;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.utils.ImageLoaderConfig;

public class ImagePublishRecyleAdapter extends CommonRecyclerAdapter<Res_UpLoadPic> {

    public ImagePublishRecyleAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    public ImagePublishRecyleAdapter(Context context) {
        this(context, R.layout.item_publish_imageview);
    }

    @Override
    public void convert(ViewHolder holder, final Res_UpLoadPic res_upLoadPic) {
        final ImageView img_publish = (ImageView) holder.getView(R.id.img_publish);
        // The view remembers its item, so a late download for an item it no longer shows is not
        // drawn into it.
        img_publish.setTag(R.id.img_publish, res_upLoadPic);
        ImageView img_publish_delete = (ImageView) holder.getView(R.id.img_publish_delete);
        if (!res_upLoadPic.getUrl().equals("add")) {
            img_publish_delete.setVisibility(View.VISIBLE);
            // Glide is given the URL as it is, whether a web address or a local path; the file
            // prefix is added only for ImageLoader below.
            Glide.with(mContext).load(res_upLoadPic.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    // 计算出图片宽高
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    res_upLoadPic.setImageHeight(imageHeight);
                    res_upLoadPic.setImageWidth(imageWidth);
                    MLogUtil.e("imageHeight " + imageHeight);
                    MLogUtil.e("imageWidth " + imageWidth);
                    if (img_publish.getTag(R.id.img_publish) != res_upLoadPic) return;
                    if (res_upLoadPic.getUrl().contains("http")) {
                        ImageLoader.getInstance().displayImage(res_upLoadPic.getUrl(), img_publish, ImageLoaderConfig.getSquareImage(0));
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + res_upLoadPic.getUrl(), img_publish);
                    }
                }
            });

        } else {
            img_publish_delete.setVisibility(View.GONE);
            // Set directly from a resource, with no download, which replaces any picture the
            // reused view still held.
            img_publish.setImageResource(R.mipmap.ic_publish_add);
        }
        img_publish_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured at bind time is removed from mDatas. notifyDataSetChanged then
                // rebinds every cell, which also resets each view's tag to its new item.
                mDatas.remove(res_upLoadPic);
                notifyDataSetChanged();
            }
        });
    }


}
