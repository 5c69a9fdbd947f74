package com.bytedance.ttgame.tob.optional.aweme.api.callback

/**
 * 抖音授权信息。
 */
class DouYinAuthInfo(val douYinAccessToken: String, val douYinOpenId: String)
