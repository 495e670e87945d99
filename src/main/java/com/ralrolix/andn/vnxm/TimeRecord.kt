/*
 * Immutable wrapper for one millisecond count; equality compares that value.
 */
package com.ralrolix.andn.vnxm

data class TimeRecord(val timeMills: Long)
