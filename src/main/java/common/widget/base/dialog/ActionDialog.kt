package common.widget.base.dialog

/** The action behind an entry of the main screen. */
class ActionDialog private constructor() {
    /**
     * A fun interface, so Kotlin callers may pass a lambda.
     */
    fun interface OnActionListener {
        fun onAction()
    }
}
