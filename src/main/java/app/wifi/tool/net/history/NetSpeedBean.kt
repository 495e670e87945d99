/*
 * A serializable holder of string fields, all defaulting to empty, stored by NetSpeedHistory.
 */
package app.wifi.tool.net.history

import java.io.Serializable

class NetSpeedBean: Serializable {
    var wifiName = ""
    var deviceName = ""
    var downSpeed = ""
    var upSpeed = ""
    var nds = ""
    var createTime = ""
    var source = ""
}
