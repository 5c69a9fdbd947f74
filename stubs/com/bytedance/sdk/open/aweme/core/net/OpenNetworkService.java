// Stand-in for the Douyin open SDK's network service (not served): what the SDK makes its calls with.
package com.bytedance.sdk.open.aweme.core.net;

public interface OpenNetworkService {
    IOpenHostNetCall createCall(OpenHostRequest request);
}
