/*
 * Banner page holder that shows one network image, stretched to fill its view, loaded with Glide.
 */
package com.britenor.newcfdx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 轮播图的网络图片页
 */
public class NetImageLoadHolderS implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // Loads into the view made by the latest createView call, so createView must run first.
        Glide.with(context).load(url).into(imageView);
    }
}
