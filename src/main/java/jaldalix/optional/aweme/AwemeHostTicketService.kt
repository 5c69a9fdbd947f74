package jaldalix.optional.aweme

import com.bytedance.sdk.open.aweme.core.OpenHostTicketService

/**
 * The host ticket service given to the Douyin SDK's config.
 */
class AwemeHostTicketService : OpenHostTicketService
