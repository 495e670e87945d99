package app.common.base.util

import com.common.model.bean.base.DataResult
import java.io.IOException

object CallExecutor {
    /** Runs a backend call; a failure to reach the backend becomes DataResult.Error. */
    suspend fun <T> execute(call: suspend () -> DataResult<T>): DataResult<T> = try {
        // Any exception, cancellation included, is wrapped with the original as its cause.
        call()
    } catch (e: Exception) {
        DataResult.Error(IOException("Backend call failed: " + e.message, e))
    }
}
