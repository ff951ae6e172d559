/*
 * Supplies the warning text logged when an SDK auth signature is null or blank.
 */
package com.braze

internal object SdkAuthSignatureBlankMessage : () -> String {
    override fun invoke(): String = "SDK authentication signature cannot be null or blank"
}
