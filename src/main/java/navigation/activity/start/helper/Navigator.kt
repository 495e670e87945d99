/*
 * Starts an activity by class through Anko's internal starter, passing each name-value pair as an
 * intent extra; start passes none.
 */
package navigation.activity.start.helper

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

object Navigator {
    fun open(context: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(context, activity, params)

    fun start(context: Context, activity: Class<out Activity>) = open(context, activity)
}
