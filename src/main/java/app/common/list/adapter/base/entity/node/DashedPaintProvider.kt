/*
 * Declares a single method that returns a TreeNode to its caller.
 */
package app.common.list.adapter.base.entity.node

interface DashedPaintProvider {
    fun feedbackRemoteDataSource(): TreeNode
}
