/*
 * Index 0 passes its provider through unchanged; any other index opens the application's
 * onboarding_preferences file in private mode (0).
 */
package app.di3

import android.app.Application

class PreferencesFactory(
    private val module: InitializerConstants,
    private val provider: javax.inject.Provider<*>,
    private val index: Int,
) : dagger.internal.Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> provider.get()
        else -> (provider.get() as Application).getSharedPreferences("onboarding_preferences", 0)
    }
}
