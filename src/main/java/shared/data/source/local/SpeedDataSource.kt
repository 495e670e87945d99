package shared.data.source.local

/**
 * The speed-up figures: count, and dashCount as the last speed-up left it.
 */
class SpeedDataSource private constructor() {
    var count = 0
    var dashCount = 0

    companion object {
        /**
         * Created eagerly, one per process. The counts live in memory only.
         */
        private val instance = SpeedDataSource()

        @JvmStatic
        fun getInstance() = instance
    }
}
