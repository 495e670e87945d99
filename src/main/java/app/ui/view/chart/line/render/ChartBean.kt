/*
 * Immutable record pairing a type, a BigDecimal amount and its display text.
 */
package app.ui.view.chart.line.render

import java.math.BigDecimal

data class ChartBean(
    val type: String,
    val data: BigDecimal,
    val showData: String
)
