/*
 * Builds the open SDK configuration by plugging the host's services into its builder. Events are
 * forwarded to the core data service's log sender. Host identity, network, image and log handling
 * are supplied as adapters. Open options come from the app-log common parameters. The options
 * lambda calls buildOpenOptions each time the SDK invokes it, so the options reflect the app-log
 * service's state at that moment.
 */
package jaldalix.optional.aweme

import android.content.Context
import android.net.Uri

import com.bytedance.sdk.open.aweme.adapter.ttnet.OpenNetworkTTNetServiceImpl
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import org.json.JSONObject

object AwemeConfigHelper {
    fun createConfig(context: Context, clientKey: String): DouYinOpenSDKConfig {
        return DouYinOpenSDKConfig.Builder()
            .context(context)
            .clientKey(clientKey)
            .eventService { event, data ->
                sendLog(
                    event,
                    data
                )
            }
            .hostInfoService(AwemeHostInfoService(context))
            .networkService(OpenNetworkTTNetServiceImpl())
            .imageService(AwemeImageService())
            .logService(AwemeLogService())
            .openOptionService { buildOpenOptions() }
            .enableDefaultTicketGuard(true)
            .useClientTicket(true)
            .hostTicketService(AwemeHostTicketService())
            .build()
    }

    private fun sendLog(event: String, data: JSONObject) {
        ServiceManager.getService(ICoreDataService::class.java).sendLog(false, event, data)
    }

    /**
     * Appends the app-log common parameters to a fixed base address, then copies each query
     * parameter with a non-empty value into a map; for example "?a=1&b=" yields {a=1}. If parsing
     * throws, the error is logged and null is returned. The addCommonParams call sits outside the
     * try, so its failures reach the caller.
     */
    private fun buildOpenOptions(): HashMap<String, String>? {
        val params = ServiceManager.getService(IAppLogService::class.java).addCommonParams("https://open.douyin.com", false)
        // 将通用参数中非空的query参数转换为openOption
        return try {
            val commonOpenOptional = HashMap<String, String>()
            val common = Uri.parse(params)
            for (key in common.queryParameterNames) {
                val value = common.getQueryParameter(key)
                if (!value.isNullOrEmpty()) {
                    commonOpenOptional[key] = value
                }
            }
            commonOpenOptional
        } catch (e: Exception) {
            ALogger.e(AwemeServiceManager.TAG, "OpenOptionService error: ${e.message}")
            null
        }
    }
}
