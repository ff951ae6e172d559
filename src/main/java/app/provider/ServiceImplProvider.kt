/*
 * Provider that takes the object from a wrapped provider and casts it to one of three
 * implementation types, picked by a fixed index.
 */
package app.provider

import app.elrelor.SpamMessageProcessor
import javax.inject.Provider
import sms.spamfilter.ContactFilterHandler
import sms.spamfilter.PrefsMsgStorage
import javax.inject.Provider as InstanceProvider

class ServiceImplProvider(
    private val module: BindingModule,
    private val provider: InstanceProvider,
    private val index: Int
) : Provider {
    override fun get(): Any {
        // The index selects which bound implementation this provider hands out
        return when (index) {
            0 -> this.provider.get() as SpamMessageProcessor
            // Any index other than 0 or 1, including negative values, falls through to
            // ContactFilterHandler; a type mismatch throws ClassCastException.
            1 -> this.provider.get() as PrefsMsgStorage
            else -> this.provider.get() as ContactFilterHandler
        }
    }
}
