package com.bytedance.ttgame.tob.optional.aweme.delegate.impl

import com.bytedance.ttgame.tob.optional.aweme.delegate.api.AwemeDelegateApi

/**
 * The implementation AwemeDelegateApi__ServiceConfig names.
 */
class TobAwemeDelegateImpl : AwemeDelegateApi
