package common.data.model.entity.item

/** One choice of a picker list: its number (a delay in seconds, a style) and whether it is chosen. */
data class ChoiceItem(val time: Int, var isSelected: Boolean)
