/*
 * Holds a mutable enabled flag, false by default, beside setters for title, range and padding.
 */
package app.data.model.chart

class ChartOptions(var enabled: Boolean = false) {

    fun setTitle(title: String) {
    }

    fun setMinimum(value: Int) {
    }

    fun setMaximum(value: Int) {
    }

    fun setPadding(value: Int) {
    }
}
