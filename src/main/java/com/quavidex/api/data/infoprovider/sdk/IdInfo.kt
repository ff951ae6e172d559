/*
 * Identifier set that SdkInfoDao stores as one preferences entry; all four fields are non-null.
 */
package com.quavidex.api.data.infoprovider.sdk

internal data class IdInfo(
    val deviceUserId: String,
    val advertisementId: String,
    val firebaseAccountId: String,
    val installationId: String
)
