package app.call.common.helper.multicall

/**
 * The call simulation flow's state: its route, the chosen delay (sceneId) and whether a call is
 * pending.
 */
object CallFlowState {
    /**
     * Only this code changes state in report; any other code is ignored.
     */
    const val STOP = 9999

    var route: RouteState = RouteState.Idle
    var sceneId = 0
    /**
     * CallScheduler sets this while a call waits and clears it when the call fires or is stopped.
     */
    var enabled = false

    fun hasRoute() = enabled || route !is RouteState.Idle

    /** A command from the screen: STOP ends the flow. */
    fun report(code: Int) {
        if (code == STOP) {
            route = RouteState.Idle
            enabled = false
        }
    }
}
