// Stand-in for the host game SDK's image loader (not served): hands the source on to Android's
// own decoding into the ImageView, with the option's scale type.
package com.bytedance.ttgame.tob.common.host.base.api.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderService implements IImageLoaderService {
    @Override
    public void loadBitmap(Context context, ImageSourceStruct source, ImageView target, ImageOption option) {
        target.setScaleType(option.scaleType);
        if (source.resId != 0) {
            target.setImageResource(source.resId);
            return;
        }
        try (InputStream in = context.getContentResolver().openInputStream(source.uri)) {
            target.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot load " + source.uri, e);
        }
    }
}
