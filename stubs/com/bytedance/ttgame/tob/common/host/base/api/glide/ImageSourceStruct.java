// Stand-in for the host game SDK's image loader (not served): where an image comes from, as a
// uri or a drawable resource.
package com.bytedance.ttgame.tob.common.host.base.api.glide;

import android.net.Uri;

import java.io.File;

public class ImageSourceStruct {
    public Uri uri;
    public int resId;

    public static ImageSourceStruct genSourceStruct(String url) {
        return genSourceStruct(Uri.parse(url));
    }

    public static ImageSourceStruct genSourceStruct(File file) {
        return genSourceStruct(Uri.fromFile(file));
    }

    public static ImageSourceStruct genSourceStruct(Uri uri) {
        ImageSourceStruct source = new ImageSourceStruct();
        source.uri = uri;
        return source;
    }

    public static ImageSourceStruct genSourceStruct(int resId) {
        ImageSourceStruct source = new ImageSourceStruct();
        source.resId = resId;
        return source;
    }
}
