// Stand-in for the host game SDK's image loader (not served).
package com.bytedance.ttgame.tob.common.host.base.api.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface IImageLoaderService extends IService {
    void loadBitmap(Context context, ImageSourceStruct source, ImageView target, ImageOption option);
}
