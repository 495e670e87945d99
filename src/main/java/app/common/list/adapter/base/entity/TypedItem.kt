/*
 * Lets each implementing list entry report its own integer item type.
 */
package app.common.list.adapter.base.entity

// 定义通用接口
interface TypedItem {
    fun getItemType(): Int
}
