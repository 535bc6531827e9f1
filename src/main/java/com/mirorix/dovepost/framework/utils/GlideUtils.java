/*
 * Thin wrappers that load a URL into an ImageView with Glide, tied to the given context's
 * lifecycle. The second wrapper shows one drawable resource both while loading and when loading
 * fails.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载中和加载失败时显示占位图
     */
    public static void loadLoding(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
