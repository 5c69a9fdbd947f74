/*
 * Supplies host identity to the open SDK by reading the app-log and core data services on every
 * call, so the values follow what those services hold at that time. Both version code and update
 * version code come from the second element of the host version pair. The version name comes from
 * the first element.
 */
package jaldalix.optional.aweme

import android.content.Context
import android.util.SparseArray

import com.bytedance.sdk.open.aweme.core.OpenHostInfoService
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

class AwemeHostInfoService(private val context: Context) : OpenHostInfoService {
    /**
     * The raw device id is not passed on; the SDK receives its long hash as a decimal string.
     */
    override fun getDeviceId(): String {
        return HashUtil.longHashCode(ServiceManager.getService(IAppLogService::class.java).did).toString()
    }

    override fun getChannel(): String {
        // The channel depends only on whether the app is flagged as a local test build.
        return if (AppInfoUtil.isLocalTest(context)) "local_test" else "osdk"
    }

    override fun getAppId(): String {
        return "3176"
    }

    override fun getAppName(): String {
        return AppInfoUtil.getAppName(context)
    }

    override fun getUpdateVersionCode(): String {
        return ServiceManager.getService(ICoreDataService::class.java).hostVersion.second.toString()
    }

    override fun getVersionCode(): String {
        return ServiceManager.getService(ICoreDataService::class.java).hostVersion.second.toString()
    }

    override fun getVersionName(): String {
        return ServiceManager.getService(ICoreDataService::class.java).hostVersion.first
    }

    override fun getInstallId(): String? {
        return ServiceManager.getService(IAppLogService::class.java).iid
    }

    override fun extraInfo(): SparseArray<String>? {
        return null
    }
}
