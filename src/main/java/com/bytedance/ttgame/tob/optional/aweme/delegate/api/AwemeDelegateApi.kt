package com.bytedance.ttgame.tob.optional.aweme.delegate.api

import com.bytedance.ttgame.tob.framework.service.annotation.IService

/**
 * 抖音模块的委托服务，经 AwemeDelegateApi__ServiceConfig 注册。
 */
interface AwemeDelegateApi : IService
