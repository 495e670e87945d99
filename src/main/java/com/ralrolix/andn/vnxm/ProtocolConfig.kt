/*
 * Mutable holder linking app source and channel to a protocol type and URL.
 */
package com.ralrolix.andn.vnxm

class ProtocolConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
