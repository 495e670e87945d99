/*
 * Mutable slot whose view type defaults to 1; the texts and resource ids are optional.
 */
package com.ralrolix.andn.vnxm

data class ImageSlotItem(
    var viewType: Int = 1,
    var imageCenterButton: String? = null,
    var imageCenterRes: Int? = null,
    var imageBottomTitle: String? = null,
    var imageBottomRes: Int? = null
)
