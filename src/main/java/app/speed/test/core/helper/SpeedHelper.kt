package app.speed.test.core.helper

/** One speed test's figures as they come: the latency, the fastest sample and the progress. */
class SpeedHelper {
    var latency = 0
        private set
    /**
     * Unlike latency and progress, maxSpeed can be set from outside.
     */
    var maxSpeed = 0
    var progress = 0
        private set

    fun setValue(latency: Int) {
        this.latency = latency
    }

    fun initProgress(progress: Int) {
        this.progress = progress
    }
}
