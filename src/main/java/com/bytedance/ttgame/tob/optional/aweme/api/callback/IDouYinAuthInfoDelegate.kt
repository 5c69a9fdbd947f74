package com.bytedance.ttgame.tob.optional.aweme.api.callback

/**
 * CP 侧注入的抖音授权信息委托。
 */
interface IDouYinAuthInfoDelegate
