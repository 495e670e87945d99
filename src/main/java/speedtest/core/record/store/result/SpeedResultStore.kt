package speedtest.core.record.store.result

import app.wifi.tool.net.history.NetSpeedHistory

/** The results of the saved speed tests, newest first: each its speed. */
object SpeedResultStore {
    class Result(val value: String)

    class Results(val results: List<Result>)

    /**
     * Each read builds a fresh list from the history, holding upSpeed in the history's order.
     */
    val execute: Results
        get() = Results(NetSpeedHistory.getHistory().map { Result(it.upSpeed) })
}
