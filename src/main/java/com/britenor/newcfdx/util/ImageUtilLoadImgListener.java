/*
 * Two callbacks taking a path; the second also carries a Bitmap and an image URL.
 */
package com.britenor.newcfdx.util;

import android.graphics.Bitmap;

/**
 * 图片加载接口
 */
public interface ImageUtilLoadImgListener {
    void loadImgOver(String path);

    void loadImgSucc(Bitmap bitmap, String imgUrl, String path);
}
