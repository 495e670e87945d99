package com.common.model.bean.base

/** The outcome of a backend call: its data, or the exception that ended it. */
abstract class DataResult<out T> {
    /**
     * data may be null even on success, so callers have to check it.
     */
    data class Success<out T>(val data: T?) : DataResult<T>()
    data class Error(val exception: Exception) : DataResult<Nothing>()
}
