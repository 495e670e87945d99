/*
 * Mutable holder of config key, app source and channel name, all nullable.
 */
package com.ralrolix.andn.vnxm

class ChannelConfig {
    var configKey: String? = null
    var appSource: String? = null
    var channelName: String? = null
}
