/*
 * Accumulates cleanup amounts in stored doubles. Each category has a running total, and a running
 * sum covers all of them. The keys are UsageKeys.keyFor(0) plus a suffix. recordUsage adds to the
 * totals, getUsage reads a category total, and getTotal reads the sum under any key index.
 */
package cleaner.core.data.util

class CleanStatistics {


    companion object {

        /**
         * Only positive amounts raise a category total, but every argument is added to the sum.
         * For example, (2.0, -1.0, 0.0) adds 2.0 to the system total and 1.0 to the sum.
         */
        fun recordUsage(systemSize: Double, packageSize: Double, memorySize: Double) {
            if (systemSize > 0) {
                val systemTotal = getDouble(UsageKeys.keyFor(0) + "_system")
                putDouble(UsageKeys.keyFor(0) + "_system", systemTotal  + systemSize)
            }

            if (packageSize > 0) {
                val packageTotal = getDouble(UsageKeys.keyFor(0) + "_pkg")
                putDouble(UsageKeys.keyFor(0) + "_pkg", packageTotal + packageSize)
            }

            if (memorySize > 0) {
                val memoryTotal = getDouble(UsageKeys.keyFor(0) + "_memory")
                putDouble(UsageKeys.keyFor(0) + "_memory", memoryTotal + memorySize)
            }

            val total = getDouble(UsageKeys.keyFor(0) + "_sum")
            putDouble(UsageKeys.keyFor(0) + "_sum", total + systemSize + packageSize + memorySize)
        }

        /**
         * Index 0 is the system total, 1 the installer package total and 2 the memory total. Any
         * other index gives 0.0.
         */
        fun getUsage(i: Int): Double {
            when (i) {
                0 -> return getDouble(UsageKeys.keyFor(0) + "_system")
                1 -> return getDouble(UsageKeys.keyFor(0) + "_pkg")
                2 -> return getDouble(UsageKeys.keyFor(0) + "_memory")
                else -> return 0.0
            }
        }

        /**
         * Unlike recordUsage, this reads under keyFor(i) for any i, so indices other than 0 can
         * return 0.0.
         */
        fun getTotal(i: Int): Double {
            val total = getDouble(UsageKeys.keyFor(i) + "_sum")
            // never report zero for the first key
            return if (i == 0 && total == 0.0) 0.001 else total
        }

    }
}
