/*
 * Holds a game account role with JSON field names for Gson. Only app id, game user id and union
 * type are required; the other fields default to null.
 */
package jaldalix.optional.aweme

import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class AwemeRoleInfo(
    @SerializedName("app_id") val appID: String,
    @SerializedName("game_user_id") val gameUserID: String,
    @SerializedName("union_type") val unionType: Int,
    @SerializedName("role_id") val roleID: String? = null,
    @SerializedName("role_name") val roleName: String? = null,
    @SerializedName("role_level") val roleLevel: String? = null,
    @SerializedName("server_id") val serverID: String? = null,
    @SerializedName("server_name") val serverName: String? = null,
    @SerializedName("extra") val extra: String? = null
) : GameAccountRole {
    /**
     * A null or empty extra gives an empty object. Otherwise the string is parsed, so malformed
     * JSON throws.
     */
    override fun processExtra(): JSONObject = if (extra.isNullOrEmpty()) JSONObject() else JSONObject(extra)
}
