/*
 * File entry where only the name and selection can change; it starts unselected with size zero.
 */
package com.ralrolix.andn.vnxm

import android.graphics.drawable.Drawable

data class FileItem(
    var name: String? = null,
    val path: String? = null,
    val size: Long = 0,
    var isSelect: Boolean = false,
    val drawable: Drawable? = null,
    val type: Int = 0,
)
