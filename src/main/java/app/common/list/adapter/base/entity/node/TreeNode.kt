/*
 * Base for tree nodes; each subclass supplies its own list of child nodes.
 */
package app.common.list.adapter.base.entity.node

abstract class TreeNode {
    abstract fun childNodes(): List<TreeNode>
}
