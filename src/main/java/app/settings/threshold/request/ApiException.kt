package app.settings.threshold.request

/** A backend answer with a code other than 200. */
class ApiException(val code: Int, message: String) : Exception(message)
