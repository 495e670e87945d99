/*
 * Pairs text with a mutable completion flag; toString uses a fixed prefix.
 */
package app.wifi.tool.net.state

data class ContentState(val content: String, var isComplate: Boolean) {
    override fun toString(): String = "SPLFKFJD(content=$content, isComplate=$isComplate)"
}
