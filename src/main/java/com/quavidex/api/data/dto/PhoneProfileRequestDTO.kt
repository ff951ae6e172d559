/*
 * Gson request body that pairs an optional profile scope with a phone and its metadata, sent under
 * the JSON key phone; both fields default to null.
 */
package com.quavidex.api.data.dto

import com.google.gson.annotations.SerializedName
import com.quavidex.api.data.dto.v2.ProfileScopeDTO

data class PhoneProfileRequestDTO(
    @SerializedName("profileScope")
    val profileScope: ProfileScopeDTO? = null,

    @SerializedName("phone")
    val phoneWithMeta: PhoneWithMetaDTO? = null,
)
