// Stand-in for the Douyin open SDK (not served; a sign-in service): the host's ticket source,
// which this stand-in never asks.
package com.bytedance.sdk.open.aweme.core;

public interface OpenHostTicketService {
}
