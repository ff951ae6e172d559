/*
 * Supplies the warning text logged when a push token is null or blank.
 */
package com.braze

internal object PushTokenBlankMessage : () -> String {
    override fun invoke(): String = "Push token must not be null or blank. Not registering for push with Braze."
}
