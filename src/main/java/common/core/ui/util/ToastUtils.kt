/*
 * Shows text as a short toast through the context from AppContextHolder.
 */
package common.core.ui.util

import android.widget.Toast
import com.garnonex.imageconfig.AppContextHolder

object ToastUtils {
    fun show(text: String) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
