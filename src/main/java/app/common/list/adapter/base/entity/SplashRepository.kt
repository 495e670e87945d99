/*
 * Adds nothing to TypedItem; implementers only supply the item-type number.
 */
package app.common.list.adapter.base.entity

interface SplashRepository :TypedItem
