/*
 * Binds each found-target card in a staggered grid: the owner's avatar, the target's remark and
 * the owner's nickname, plus a cover image whose height follows the picture's own shape. Glide
 * fetches the cover bitmap only to read its size, and ImageLoader then shows the cover once the
 * view has been resized. Tapping the avatar opens the owner's profile screen with the card's owner
 * and target fields.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hw.common.adapter.CommonRecyclerAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.activity.OtherUserInfoActivity;
import com.pi.small.goal.module.Res_FindTarget;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;

public class MasonryAdapter extends CommonRecyclerAdapter<Res_FindTarget> {

    public MasonryAdapter(Context mContext, int layout) {
        super(mContext, layout);
    }

    public MasonryAdapter(Context mContext) {
        this(mContext, R.layout.item_masonry);
    }

    @Override
    public void convert(ViewHolder holder, final Res_FindTarget res_findTarget) {

        final ImageView img_masonry = (ImageView) holder.getView(R.id.img_masonry);

        // An empty or null head path shows the bundled default avatar instead. Either branch gives
        // the view a new image, so a recycled view does not keep the previous card's avatar.
        if (!TextUtils.isEmpty(res_findTarget.getOwerHead())){
            ImageLoader.getInstance().displayImage(AppCache.getPicUrl(res_findTarget.getOwerHead()), (ImageView) holder.getView(R.id.img_masonry_user), ImageLoaderConfig.getSquareImage(180));
        }else{
            holder.setImageResource(R.id.img_masonry_user,R.mipmap.ic_default_user);
        }

        // Scale the cover view height to the bitmap's aspect ratio before displaying it. The view
        // remembers which card it shows, so a late download for a card it no longer shows is
        // dropped.
        img_masonry.setTag(R.id.img_masonry, res_findTarget);
        Glide.with(mContext).load(AppCache.getPicUrl(res_findTarget.getTargetCover())).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Compares by reference against the tag set above. If the view has since been
                // rebound to another card, this result is ignored, so it cannot resize or fill the
                // wrong card.
                if (img_masonry.getTag(R.id.img_masonry) != res_findTarget) return;
                int width = resource.getWidth();
                int height = resource.getHeight();
                float aspectRatio = 1f;
                // A zero-width bitmap keeps the ratio at 1, which gives a square view and avoids
                // dividing by zero.
                if (width != 0) {
                    aspectRatio = (float) height / (float) width;
                }
                ViewGroup.LayoutParams lp = img_masonry.getLayoutParams();
                int viewW = img_masonry.getMeasuredWidth();
                // The height is the view width times height/width. For a 400x600 bitmap in a
                // 300-pixel-wide view, the ratio is 1.5 and the height becomes 450.
                lp.height = (int) (viewW * aspectRatio);
                img_masonry.setLayoutParams(lp);
                // The cover is displayed only when its resolved URL contains "http". Otherwise the
                // view is resized but gets no new image.
                if (AppCache.getPicUrl(res_findTarget.getTargetCover()).contains("http")) {
                    ImageLoader.getInstance().displayImage(AppCache.getPicUrl(res_findTarget.getTargetCover()), img_masonry, ImageLoaderConfig.getSquareImage(0));
                }
            }
        });
        holder.setText(R.id.tv_masonry_tilte, res_findTarget.getTargetRemark());
        holder.setText(R.id.tv_masonry_user, res_findTarget.getOwerNick());
        ImageView img_masonry_user = (ImageView) holder.getView(R.id.img_masonry_user);
        // The listener is set again on every bind, so a recycled avatar opens the profile for the
        // card it currently shows.
        img_masonry_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("owerAutograph", res_findTarget.getOwerAutograph());
                bundle.putString("userName", res_findTarget.getOwerNick());
                bundle.putString("userHead", res_findTarget.getOwerHead());
                bundle.putString("targetId", res_findTarget.getTargetId());
                bundle.putString("owerId", res_findTarget.getOwerId());
                Intent intent = new Intent();
                intent.setClass(mContext, OtherUserInfoActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
