package com.bytedance.ttgame.tob.optional.aweme.api

import org.json.JSONObject

/**
 * 上报的游戏角色。角色字段由实现类按 JSON 序列化，extra 经 [processExtra] 处理后单独写入。
 */
interface GameAccountRole {

    /**
     * The role's extra JSON text as an object; empty when there is none. Text that is not JSON
     * throws.
     */
    fun processExtra(): JSONObject
}
