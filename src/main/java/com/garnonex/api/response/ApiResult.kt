package com.garnonex.api.response

import app.settings.threshold.request.ApiException

data class ApiResult<T>(val code: Int, val message: String, var data: T?) {
    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }
        return data
    }
}
