package jaldalix.optional.aweme

import com.bytedance.sdk.open.aweme.core.OpenLogService

/**
 * The host log service given to the Douyin SDK's config.
 */
class AwemeLogService : OpenLogService
