/*
 * Mutable app entry with label, package name and icon; it starts selected by default.
 */
package com.ralrolix.andn.vnxm

import android.graphics.drawable.Drawable

data class AppInfo(
    var label: String? = null,
    var package_name: String? = null,
    var icon: Drawable? = null,
    var isSelect: Boolean = true
)
