// Stand-in for the cloud-game module (not served).
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

public interface CloudGameCallback<T> {
    void onSuccess(T result);

    void onFail(int errCode, String errMsg);
}
