/*
 * Starts an activity by class for a result under requestCode, with the pairs becoming extras.
 */
package navigation.intent.common.internal

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

fun Activity.startForResult(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, activity, requestCode, params)
