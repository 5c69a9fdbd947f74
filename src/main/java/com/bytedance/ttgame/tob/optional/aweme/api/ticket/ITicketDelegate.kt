package com.bytedance.ttgame.tob.optional.aweme.api.ticket

/**
 * 提供给 CP 侧的票据相关委托。
 */
interface ITicketDelegate
