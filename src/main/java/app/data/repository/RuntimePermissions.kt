/*
 * Wraps the activity-result permission request in an RxJava Observable. Each subscription
 * registers a fresh launcher, launches it, and emits one Response before completing when the
 * system answers.
 */
package app.data.repository

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks the system for runtime permissions; the answer comes as one Response, granted when every
 * permission asked for was granted.
 */
class RuntimePermissions(private val activity: FragmentActivity) {

    class Response(val granted: Boolean)

    fun requestPermissions(vararg permissions: String): Observable<Response> =
        Observable.create { emitter ->
            var launcher: ActivityResultLauncher<Array<String>>? = null
            /**
             * The counter is shared by every instance, so no two requests made here use the same
             * registry key; the launcher unregisters itself once the answer arrives.
             */
            launcher = activity.activityResultRegistry.register(
                "permissions#" + requests.incrementAndGet(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher?.unregister()
                // A permission missing from the result counts as refused.
                emitter.onNext(Response(permissions.all { result[it] == true }))
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }

    companion object {
        private val requests = AtomicInteger()
    }
}
