/*
 * Builds the log text announcing a newly received SDK auth signature, with the signature embedded.
 */
package com.braze

internal class NewSdkAuthSignatureMessage(
    private val signature: String
) : () -> String {
    override fun invoke(): String = "Got new sdk auth signature $signature"
}
