// Stand-in for the host game SDK's service framework (not served): the type of every service.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IService {
}
