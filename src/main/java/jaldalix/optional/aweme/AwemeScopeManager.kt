/*
 * Keeps a process-wide, thread-safe set of extra authorization scopes and merges them into a
 * requested scope string. buildScope reads the set each time it is called, so scopes added or
 * cleared later only affect later builds.
 */
package jaldalix.optional.aweme

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONObject

object AwemeScopeManager {

    private val scopes = CopyOnWriteArraySet<String>()

    fun getScopes(): List<String> {
        return scopes.toList()
    }

    fun addScopes(scopeList: List<String>) {
        scopes.addAll(scopeList)
        ALogger.i(TAG, "add scope: ${scopeList.joinToString()}, after add: ${scopes.joinToString()}")
    }

    fun clearScopes() {
        scopes.clear()
        ALogger.i(TAG, "clear scope")
    }

    /**
     * Splits the comma-separated base, drops blank entries and removes duplicates while keeping
     * order. It then adds the user info scope, the bind scope when allowed, and every stored
     * scope. For example, base "a,,a" with stored scope "b" and bind not allowed gives
     * "a,user_info,b".
     */
    fun buildScope(baseScope: String, extraInfo: JSONObject): String {
        return baseScope.split(SCOPE_SEPARATOR)
            .filterNot { it.isBlank() }
            .toMutableSet()
            .apply {
                add(USER_INFO_SCOPE)
                if (shouldBindGame2dy(extraInfo)) {
                    add(GAME2DY_BIND_SCOPE)
                }
                addAll(scopes)
            }
            .joinToString(SCOPE_SEPARATOR)
    }

    private fun shouldBindGame2dy(extraInfo: JSONObject): Boolean {
        // ignore_game2dy_bind: 1表示不设置此scope，0或空表示设置此scope
        val ignoreBind = extraInfo.optInt(AwemeServiceManager.KEY_IGNORE_GAME2DY_BIND, 0)
        // Any value of 1 or higher opts out, not just 1 itself.
        if (ignoreBind >= 1) {
            return false
        }

        // 混服和云游戏场景不设置此scope
        val dataService = ServiceManager.getService(ICoreDataService::class.java)
        return (dataService.unionMode != 1 || dataService.osdkType != "Android_Merge") &&
                !dataService.isRunningCloud
    }

    private const val GAME2DY_BIND_SCOPE = "webcast.game.doulink.game2dy.bind"
    private const val USER_INFO_SCOPE = "user_info"
    private const val SCOPE_SEPARATOR = ","
    private const val TAG = "AwemeScopeManager"
}
