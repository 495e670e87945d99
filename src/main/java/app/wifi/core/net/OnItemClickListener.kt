/*
 * Interface through which a clicked item reports a connection value and device name.
 */
package app.wifi.core.net

interface OnItemClickListener {
    fun onItemClick(connect: String, deviceName: String)

}
