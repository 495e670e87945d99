/*
 * Starts an activity by class from any context, turning the pairs into intent extras through Anko.
 */
package navigation.android.ktx.intent

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

fun startActivity(context: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(context, activity, params)
