/*
 * Binds each cover item to a cell of a recycler grid. An item whose URL is the literal "add" shows
 * the add button instead of a picture. Every other item is fetched at full size through Glide so
 * its pixel width and height can be written back onto the item, and is then drawn into the cell
 * through the shared ImageLoader with a square display option.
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
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.utils.ImageLoaderConfig;

public class AddGoalCoverAdapter extends CommonRecyclerAdapter<Res_UpLoadPic> {

    public AddGoalCoverAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    public AddGoalCoverAdapter(Context context) {
        this(context, R.layout.item_goal_cover);
    }

    @Override
    public void convert(ViewHolder holder, final Res_UpLoadPic res_upLoadPic) {
        final ImageView img_item_cover = (ImageView) holder.getView(R.id.img_item_cover);
        // The view remembers its item, so a late download for an item it no longer shows is not
        // drawn into it.
        img_item_cover.setTag(R.id.img_item_cover, res_upLoadPic);
        // The placeholder is told apart from real pictures only by this exact URL text, compared
        // with equals.
        if (!res_upLoadPic.getUrl().equals("add")) {
            img_item_cover.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.btn_add, false);
            // SIZE_ORIGINAL asks Glide not to scale, so the measured width and height are the
            // image's own pixel dimensions rather than the cell's.
            Glide.with(mContext).load(res_upLoadPic.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    // 计算出图片宽高
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    res_upLoadPic.setImageHeight(imageHeight);
                    res_upLoadPic.setImageWidth(imageWidth);
                    // The size is saved before this check, so a late download still updates its
                    // own item while leaving the cell alone.
                    if (img_item_cover.getTag(R.id.img_item_cover) != res_upLoadPic) return;
                    ImageLoader.getInstance().displayImage(res_upLoadPic.getUrl(), img_item_cover,
                            ImageLoaderConfig.getSquareImage(0));

                }
            });
        } else {
            // Hidden through the holder; the image branch sets the view visible again when a
            // reused cell later shows a picture.
            holder.setVisible(R.id.img_item_cover, false);
            holder.setVisible(R.id.btn_add, true);
        }
    }
}
