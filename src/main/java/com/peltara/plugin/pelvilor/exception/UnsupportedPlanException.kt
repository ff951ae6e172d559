package com.peltara.plugin.pelvilor.exception

/**
 * A plan that this version of the app does not support; the user is asked to update the app.
 */
class UnsupportedPlanException(message: String? = null) : Exception(message)
