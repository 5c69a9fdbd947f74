// Stand-in for TTNet's retrofit fork (not served): a request that runs once.
package com.bytedance.retrofit2;

import java.io.IOException;

public interface Call<T> {
    SsResponse<T> execute() throws IOException;

    void cancel();
}
