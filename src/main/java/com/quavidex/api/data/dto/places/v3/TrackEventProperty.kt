/*
 * Wraps one event property value of a single runtime type, so Gson writes it under a key that
 * names that type, such as intValue or stringValue.
 */
package com.quavidex.api.data.dto.places.v3

import com.google.gson.annotations.SerializedName

/**
 * Assumption: you can only choose one type for data instance
 */
class TrackEventProperty {

    @SerializedName(value = "stringValue")
    var stringValue: String? = null

    @SerializedName(value = "intValue")
    var intValue: Int? = null

    @SerializedName(value = "longValue")
    var longValue: Long? = null

    @SerializedName(value = "boolValue")
    var booleanValue: Boolean? = null

    @SerializedName(value = "doubleValue")
    var doubleValue: Double? = null

    /**
     * Sets only the field that matches the argument's runtime type and leaves the rest null: 5
     * fills intValue, 5L fills longValue, and a Float or Short throws.
     */
    constructor(any: Any) {
        if (any is String) {
            stringValue = any
        } else if (any is Int) {
            intValue = any
        } else if (any is Long) {
            longValue = any
        } else if (any is Boolean) {
            booleanValue = any
        } else if (any is Double) {
            doubleValue = any
        } else {
            throw IllegalArgumentException("needs to be string, Integer, Long, Boolean, Boolean")
        }
    }
}
