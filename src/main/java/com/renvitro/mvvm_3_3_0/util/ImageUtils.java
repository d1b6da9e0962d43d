/*
 * Loads an image from a URL into an ImageView with Glide, tied to the view's context, and shows
 * the given drawable if the load fails.
 */
package com.renvitro.mvvm_3_3_0.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void loadImage_URL(ImageView imageView, String imageURL, Drawable errorDrawanle) {
        Glide.with(imageView.getContext())
                .load(imageURL)
                .error(errorDrawanle)
                .into(imageView);
    }
}
