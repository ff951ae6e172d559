/*
 * Singleton function object whose every call builds a new PersistedTalvoBexEventSender.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid

public object PersistedTalvoBexEventSenderFactory : () -> PersistedTalvoBexEventSender {
    override fun invoke(): PersistedTalvoBexEventSender = PersistedTalvoBexEventSender()
}
