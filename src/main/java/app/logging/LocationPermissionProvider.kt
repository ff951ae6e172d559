/*
 * Serves one of two dependencies from a wrapped provider, chosen by index: 0 casts the provided
 * object to GrantedPermissionStateProvider, and any other index casts it to
 * SafeBrowsingSettingsImpl.
 */
package app.logging

import app.safebrowsing2.SafeBrowsingSettingsImpl
import app.support.AppUtils
import com.att.mobilesecurity.ui.permissions.location.GrantedPermissionStateProvider
import dagger.internal.Factory

public class LocationPermissionProvider(
    private val module: AppUtils,
    private val provider: javax.inject.Provider,
    private val index: Int,
) : Factory {

    override fun get(): Any {
        // The provider is queried on each call, and an object of the wrong type throws
        // ClassCastException instead of yielding null.
        when (index) {
            0 -> {
                val source = provider.get()
                val response = source as GrantedPermissionStateProvider
                return response
            }

            else -> {
                val source = provider.get()
                val response = source as SafeBrowsingSettingsImpl
                return response
            }
        }
    }
}
