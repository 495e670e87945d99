/*
 * Entry for a multi-type list adapter whose item type is fixed at construction.
 */
package com.ralrolix.andn.vnxm

import com.chad.library.adapter.base.entity.MultiItemEntity as TypedItem

class ItemEntry(override val itemType: Int) : TypedItem {
    var pos: String? = null

    var itemId: Int? = null

    /**
     * Renders as id then type, e.g. 5==2, or null==2 when no id is set.
     */
    override fun toString(): String {
        return "${itemId}==${itemType}"
    }
}
