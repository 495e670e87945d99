/*
 * Mutable chart point with nullable label, value and hint text and a zero-default position.
 */
package app.data.model.chart

class ChartPoint {
    var label: String? = null
    var value: String? = null
    var position: Int = 0
    var hint: String? = null

    fun setLevel(level: Int) {
    }

    fun setDescription(description: String) {
    }

    fun setWidth(width: Int) {
    }
}
