/*
 * Pairs a caller's reputation and identity data; parcelize generates the Parcelable code.
 */
package com.quavidex.client.companion.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallerId(val reputationData: ReputationData,
                    val identityData: IdentityData): Parcelable
