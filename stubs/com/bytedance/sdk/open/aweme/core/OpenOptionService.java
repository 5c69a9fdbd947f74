// Stand-in for the Douyin open SDK (not served; a sign-in service): the host's open options.
package com.bytedance.sdk.open.aweme.core;

import java.util.Map;

public interface OpenOptionService {
    Map<String, String> getOpenOptions();
}
