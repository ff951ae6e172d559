/*
 * Serializable container that groups the credit card, account and identity preview lists into one
 * object.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentPreviews(

    val creditCardPreview: List<CreditCardPreview>,

    val accountPreview: List<AccountPreview>,

    val identitiesPreview: List<IdentityPreview>

)
