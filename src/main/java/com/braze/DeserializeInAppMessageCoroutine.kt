/*
 * Deserializes an optional in-app message payload string, handing the deserializer the message
 * manager; a null payload yields null and logs nothing.
 */
package com.braze

import com.braze.models.inappmessage.IInAppMessage
import core.app.InAppMessageDeserializer
import kotlinx.coroutines.CoroutineScope

internal class DeserializeInAppMessageCoroutine(
    private val payload: String?,
    private val braze: Braze
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): IInAppMessage? =
        payload?.let {
            InAppMessageDeserializer.deserialize(it, braze.udm.getMessageManager())
        }
}
