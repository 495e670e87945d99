/*
 * Mutable record of one config entry, holding identifiers, current and last values, and a remark,
 * with create and update times kept as plain strings.
 */
package com.ralrolix.andn.vnxm

class ConfigRecord {
    var id: Int = 0
    var configKey: String? = null
    var appSource: String? = null
    var channelName: String? = null
    var name: String? = null
    var configValue: String? = null
    var lastValues: String? = null
    var remark: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    /**
     * The three integer flags default to zero.
     */
    var deleted: Int = 0
    var status: Int = 0
    var type: Int = 0
}
