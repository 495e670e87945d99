// Stand-in for Anko's intent helpers (Anko is not served by any public registry): starts an
// activity with the extras its callers hand over, whole numbers and serializable beans.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    private fun intentWithExtras(ctx: Context, screen: Class<out Activity>, extras: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, screen)
        for ((name, value) in extras) {
            // Null and non-Serializable values throw on the cast here, while Anko also accepts
            // null, Parcelable and Bundle values.
            if (value is Int) intent.putExtra(name, value) else intent.putExtra(name, value as Serializable)
        }
        return intent
    }

    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(intentWithExtras(ctx, activity, params))

    fun internalStartActivityForResult(
        act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>
    ) = act.startActivityForResult(intentWithExtras(act, activity, params), requestCode)
}
