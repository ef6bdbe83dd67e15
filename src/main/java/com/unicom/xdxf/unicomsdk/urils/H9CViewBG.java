/*
 * Uses Glide to fetch an image and set it as a view's background instead of its content.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a web image as a view's background (for an ImageView too, so the image fills the view).
 */
public class H9CViewBG {

    public static void LoadImgToBackground(Context context, String url, View view) {
        // Glide.with(context) ties the request to that context's lifecycle. CustomViewTarget binds
        // the request to the view, so a later load into the same view replaces this one.
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // the view keeps its current background
            }

            // CustomViewTarget requires this method. It is empty, so clearing the request leaves
            // the background as it is.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
