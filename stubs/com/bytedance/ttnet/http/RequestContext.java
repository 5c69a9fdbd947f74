// Stand-in for TTNet's per-request settings (not served); timeouts in milliseconds.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public boolean force_handle_response;
}
