package common.data.service.status.model

/**
 * One row of a step list: its title and whether the step is done.
 */
class StatusItem(var title: String, var isOn: Boolean) {
    /**
     * Same as setting isOn.
     */
    fun setChecked(checked: Boolean) {
        isOn = checked
    }
}
