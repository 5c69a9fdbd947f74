// Stand-in for the host game SDK's service framework (not served): how a service's
// `<api name>__ServiceConfig` class makes its implementation.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IServiceConfig<T> {
    boolean isLifecycle();

    T newInstance();

    String getApiName();

    String getImplName();
}
