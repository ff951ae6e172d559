/*
 * Builds one of three objects from two dependency providers, with switchingValue choosing which.
 * Each branch first casts module to the type that branch expects, so a wrong module throws before
 * p0 or p1 is asked. The branches produce an AlertListItemModel, a mapped settings stream, or a
 * ContactListImpl.
 */
package app.di.providers

import account2.AccountSettingsProvider
import android.content.Context
import app.device2.DeviceInfo
import app.device2.PermissionChecker
import app.contacts.ContactListImpl
import features.FeatureGroup
import app.preference.PreferenceSource
import app.resources.AppUtils
import app.profile2.ResultMapper
import app.state.ProviderHolder
import util.provider.Provider

/** Provides the binding selected by [switchingValue] from two dependency providers. */
class ProviderFactory(private val module: Any, private val p0: Provider<*>, private val p1: Provider<*>, private val switchingValue: Int) : app.inject.Provider<Any?> {

    override fun get(): Any? {
        when(switchingValue) {
            // The cast of module is only a type check, and its result is not used.
            0 -> {
                module as AppModule
                return AlertListItemModel(p0.get() as DeviceInfo, p1.get() as FeatureGroup)
            }
            1 -> {
                module as ProviderHolder
                // p0 is read before p1. A ResultMapper is then built with that PreferenceSource
                // and the constant 3, and is applied to the settings stream.
                val preferenceSource = p0.get() as PreferenceSource
                return (p1.get() as AccountSettingsProvider).observeSettings()
                    .F(ResultMapper(preferenceSource, 3))
            }
            else -> {
                // Any value other than 0 and 1 lands here.
                module as AppUtils
                return ContactListImpl(p0.get() as Context, p1.get() as PermissionChecker)
            }
        }
    }
}
