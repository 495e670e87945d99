package app.call.common.helper.multicall

/**
 * The states and events of the call simulation flow, posted on the event bus.
 */
sealed class RouteState {
    /** No call is pending; posted, it stops a pending call. */
    object Idle : RouteState()

    /** Asks the screen to send its call info again. */
    class Event : RouteState()

    object EventCode : RouteState()

    class HistoryProvider(val routeId: Int) : RouteState()

    class NoticeProvider(val routeId: Int) : RouteState()

    /** A call to simulate: after delay seconds, from name and number, ringing and vibrating as chosen, in a style. */
    open class CallInfoEvent(
        val delay: Int,
        val name: String,
        val number: String,
        val ring: Boolean,
        val vibrate: Boolean,
        val style: Int
    )

    /**
     * CallInfoEvent is not a RouteState, so it never sits in CallFlowState.route. With the event
     * bus's default event inheritance, CallScheduler's CallInfoEvent handler also receives this
     * subclass.
     */
    class NoticeCallInfoEvent(delay: Int, name: String, number: String, ring: Boolean, vibrate: Boolean, style: Int) :
        CallInfoEvent(delay, name, number, ring, vibrate, style)
}
