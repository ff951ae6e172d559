package app.di3

import android.app.Application

class PreferencesFactory(
    private val module: InitializerConstants,
    private val provider: hq0.a_2<*>,
    private val index: Int,
) : ro0.d_2<Any> {
    /**
     * Any index but 0 expects an Application; mode 0 is MODE_PRIVATE.
     */
    override fun get(): Any = when (index) {
        0 -> provider.get()
        else -> (provider.get() as Application).getSharedPreferences("onboarding_preferences", 0)
    }
}
