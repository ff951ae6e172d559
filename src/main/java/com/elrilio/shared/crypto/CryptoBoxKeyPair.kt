/*
 * Holds a key pair's public and private key strings with their key type, and serializes all three
 * into one JSON object string.
 */
package com.elrilio.shared.crypto

import org.json.JSONException
import org.json.JSONObject

class CryptoBoxKeyPair(
            public val publicKey: String,
            public val privateKey: String,
            public val keyType: String
    ) {

        @Throws(JSONException::class)
        fun toJsonString(): String {
            // The output includes the private key along with the public key.
            return JSONObject().apply { put("publicKey", publicKey) }.apply { put("privateKey", privateKey) }.apply { put("keyType", keyType) }.toString()
        }


    }
