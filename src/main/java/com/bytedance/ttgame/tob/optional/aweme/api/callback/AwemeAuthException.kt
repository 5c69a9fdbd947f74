package com.bytedance.ttgame.tob.optional.aweme.api.callback

/**
 * 获取抖音授权信息失败。
 */
class AwemeAuthException(message: String?) : Exception(message)
