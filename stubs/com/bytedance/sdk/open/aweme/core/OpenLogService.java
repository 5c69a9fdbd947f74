// Stand-in for the Douyin open SDK (not served; a sign-in service): the host's log, which this
// stand-in never writes to.
package com.bytedance.sdk.open.aweme.core;

public interface OpenLogService {
}
