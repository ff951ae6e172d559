/*
 * Provides an object by calling get() on the second dependency. providePrimary sets selector 0 and
 * provideSecondary sets 1, but both branches run the same steps.
 */
package app.billing

import app.factories.ImplFactory
import app.toggle.ServiceProvider

public class SwitchingProvider(private val firstDependency: androidx.browser.customtabs.a_2?,
                               private val secondDependency: ro0.d_2<*>?, private val selector: Int) : ro0.d_2<Any> {
    /**
     * Throws NullPointerException if either dependency is null or if get() returns null; the first
     * dependency is only checked for null.
     */
    public override fun get(): Any {
        when (selector) {
            0 -> {
                val impl = secondDependency!!.get()
                firstDependency!!
                return impl!!
            }
            else -> {
                val provisionAccountUpdateManager = secondDependency!!.get()
                firstDependency!!
                return provisionAccountUpdateManager!!
            }
        }
    }

    companion object {
        @JvmStatic
        public fun providePrimary(module: androidx.browser.customtabs.a_2?, implFactory: ImplFactory?): SwitchingProvider {
            return SwitchingProvider(module, implFactory, 0)
        }

        @JvmStatic
        public fun provideSecondary(module: androidx.browser.customtabs.a_2?, serviceProvider: ServiceProvider?): SwitchingProvider {
            return SwitchingProvider(module, serviceProvider, 1)
        }
    }
}
