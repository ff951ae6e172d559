package com.peltara.plugin.att.hiya.calls.internal.lookup.error

/**
 * A caller lookup that failed: [responseCode] is the lookup service's HTTP status, 429 when rate
 * limited, or 118 when no answer could be had or read.
 */
class LookupException(
    val errorMessage: String,
    cause: Throwable?,
    val responseCode: Int?
) : RuntimeException(errorMessage, cause)
