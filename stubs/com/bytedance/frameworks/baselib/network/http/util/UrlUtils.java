// Stand-in for TTNet's URL helper (not served).
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UrlUtils {
    /** Splits url into scheme://authority and path, putting its decoded query params into queryMap. */
    public static Pair<String, String> parseUrl(String url, Map<String, String> queryMap) {
        URI uri = URI.create(url);
        if (uri.getRawQuery() != null) {
            for (String param : uri.getRawQuery().split("&")) {
                String[] kv = param.split("=", 2);
                queryMap.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return new Pair<>(uri.getScheme() + "://" + uri.getRawAuthority(), uri.getRawPath());
    }
}
