/*
 * Serializable record of a public and private key string pair, tied to a user id, with a state and
 * a fingerprint.
 */
package com.elrilio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class CryptoKeyPair(

    val id: String,

    val userId: String,

    val state: String,

    val publicKey: String,

    val privateKey: String,

    val pkFingerprint: String

)
