// Stand-in for the host game SDK's image loader (not served): how an image is shown.
package com.bytedance.ttgame.tob.common.host.base.api.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Builder fills one option's public fields, and build returns that same object; unset fields keep
 * Java defaults, so scaleType stays null.
 */
public class ImageOption {
    public int width;
    public int height;
    public Bitmap.Config format;
    public int placeHolder;
    public ImageView.ScaleType scaleType;
    public boolean skipDiskCached;
    public boolean skipMemoryCached;
    public int roundCorner;

    public static class Builder {
        private final ImageOption option = new ImageOption();

        public Builder width(int width) {
            option.width = width;
            return this;
        }

        public Builder height(int height) {
            option.height = height;
            return this;
        }

        public Builder format(Bitmap.Config format) {
            option.format = format;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            option.placeHolder = placeHolder;
            return this;
        }

        public Builder scaleType(ImageView.ScaleType scaleType) {
            option.scaleType = scaleType;
            return this;
        }

        public Builder skipDiskCached(boolean skip) {
            option.skipDiskCached = skip;
            return this;
        }

        public Builder skipMemoryCached(boolean skip) {
            option.skipMemoryCached = skip;
            return this;
        }

        public Builder roundCorner(int radius) {
            option.roundCorner = radius;
            return this;
        }

        public ImageOption build() {
            return option;
        }
    }
}
