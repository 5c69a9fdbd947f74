package com.bytedance.ttgame.tob.optional.aweme.impl.ticket

import com.bytedance.ttgame.tob.optional.aweme.api.ticket.ITicketService

/**
 * The implementation ITicketService__ServiceConfig names.
 */
class TicketService : ITicketService
