// Stand-in for the key SDK (it hands the app its service keys), which can't be had here: it
// accepts the app's init and hands out no keys, so the keys stay unset.
package common.sdk.keys

object KeySdk {
    fun init(appSource: String, debug: Boolean, channel: String, callback: ValueCallback) {
    }
}

abstract class ValueCallback {
    abstract fun onKeys(key1: String, key2: String)
}
