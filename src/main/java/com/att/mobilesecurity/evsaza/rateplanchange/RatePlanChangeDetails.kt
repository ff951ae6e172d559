/*
 * Carries one boolean, read from a single serialized key, saying whether to switch plan.
 */
package com.att.mobilesecurity.evsaza.rateplanchange

import serialization.SerializedName

data class RatePlanChangeDetails(
    @SerializedName("mswithplan")
    val shouldSwitchPlan: Boolean
)
