/*
 * Turns the SDK's image-load requests into calls to the host image loader. It checks the request,
 * picks one image source, and maps the size, format, placeholder, scale, cache and corner options
 * into an ImageOption. It then hands the target ImageView to the loader. Any exception is logged
 * instead of being thrown to the SDK caller.
 */
package jaldalix.optional.aweme

import android.content.Context
import android.widget.ImageView

import com.bytedance.sdk.open.aweme.core.OpenImageService
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService
import com.bytedance.ttgame.tob.common.host.base.api.glide.ImageOption
import com.bytedance.ttgame.tob.common.host.base.api.glide.ImageSourceStruct
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

class AwemeImageService : OpenImageService {
    override fun loadImage(context: Context?, loadImageOptions: LoadImageOptions?) {
        try {
            // Only ImageView targets can be loaded. Requests with no context, no options or
            // another view type are dropped silently.
            if (context == null || loadImageOptions == null || loadImageOptions.targetView !is ImageView) {
                return
            }
            // Sources are tried in a fixed order: url, then file, then a nonzero drawable resource
            // id, then uri. If none is set, nothing is loaded.
            val source: ImageSourceStruct = if (loadImageOptions.url != null) {
                ImageSourceStruct.genSourceStruct(loadImageOptions.url)
            } else if (loadImageOptions.file != null) {
                ImageSourceStruct.genSourceStruct(loadImageOptions.file)
            } else if (loadImageOptions.drawableResId != 0) {
                ImageSourceStruct.genSourceStruct(loadImageOptions.drawableResId)
            } else if (loadImageOptions.uri != null) {
                ImageSourceStruct.genSourceStruct(loadImageOptions.uri)
            } else {
                return
            }
            // Scale flags are checked in the order fit-XY, center-crop, center-inside, with
            // fit-center as the fallback, so the first flag that is set wins. The corner angle is
            // truncated to an int.
            val imageOption = ImageOption.Builder()
                .width(loadImageOptions.targetWidth)
                .height(loadImageOptions.targetHeight)
                .format(loadImageOptions.config)
                .placeHolder(loadImageOptions.placeholderResId)
                .scaleType(
                    if (loadImageOptions.isFitXY) ImageView.ScaleType.FIT_XY else if (loadImageOptions.isCenterCrop) ImageView.ScaleType.CENTER_CROP else if (loadImageOptions.isCenterInside) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.FIT_CENTER
                )
                .skipDiskCached(loadImageOptions.skipDiskCache)
                .skipMemoryCached(loadImageOptions.skipMemoryCache)
                .roundCorner(loadImageOptions.bitmapAngle.toInt())
                .build()
            ServiceManager.getService(IImageLoaderService::class.java)
                .loadBitmap(
                    context, source, loadImageOptions.targetView as ImageView,
                    imageOption
                )
        } catch (e: Exception) {
            ALogger.e("GlideWrapperImageService", "protect logic " + e.message)
        }
    }
}
