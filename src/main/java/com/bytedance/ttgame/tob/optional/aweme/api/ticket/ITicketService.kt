package com.bytedance.ttgame.tob.optional.aweme.api.ticket

import com.bytedance.ttgame.tob.framework.service.annotation.IService

/**
 * 票据服务，经 ITicketService__ServiceConfig 注册。
 */
interface ITicketService : IService
