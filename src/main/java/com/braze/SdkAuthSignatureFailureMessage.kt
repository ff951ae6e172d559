/*
 * Builds the signature failure text, with the given detail message placed on its own second line.
 */
package com.braze

internal class SdkAuthSignatureFailureMessage(
    private val message: String
) : () -> String {
    override fun invoke(): String =
        "Failed to set SDK authentication signature on device.\n" +
            message
}
