// Stand-in for TTNet's retrofit fork (not served): the raw response's final URL and reason phrase.
package com.bytedance.retrofit2.client;

public class Response {
    private final String url;
    private final String reason;

    public Response(String url, String reason) {
        this.url = url;
        this.reason = reason;
    }

    public String getUrl() {
        return url;
    }

    public String getReason() {
        return reason;
    }
}
