/*
 * A tree node subclass that adds a mutable enabled flag, true by default.
 */
package app.common.list.adapter.base.entity.node

abstract class AdLoaderKt :TreeNode(){

    var enabled: Boolean = true
}
