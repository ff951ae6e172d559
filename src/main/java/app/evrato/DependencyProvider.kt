/*
 * Builds a component selected by the integer componentName. The value 0 yields a new
 * IdentityAndFinanceManagerImpl wired with fresh repositories and an interactor, plus a cache
 * backed by the provider's SharedPreferences. Any other value returns the provider's object cast
 * to AlteFenSdkInitializer.
 */
package app.evrato

import android.content.SharedPreferences
import androidx.browser.customtabs.a_2
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl
import dagger.internal.Factory
import finance.FinanceDocumentRepository
import identities.IdentityRepository
import identity.data.IdentityAndFinanceManagerImpl
import interactor.IdentityInteractor
import util.provider.Provider
import vaultdata.IdentityVaultRepository

class DependencyProvider constructor(
    private val context: a_2,
    private val appPreferencesProvider: Provider<*>,
    private val componentName: Int
): Factory<Any> {

    override fun get(): Any {
        return when (componentName) {
            // Every get() with 0 creates a fresh manager graph; the provider must supply
            // SharedPreferences here, while the else branch expects it to supply an
            // AlteFenSdkInitializer instead.
            0 -> IdentityAndFinanceManagerImpl(
                IdentityRepository(), IdentityVaultRepository(),
                IdentityInteractor(), FinanceDocumentRepository(), IdentityCacheManagerImpl(appPreferencesProvider.get() as SharedPreferences)
            )
            else -> appPreferencesProvider.get() as AlteFenSdkInitializer
        }
    }
}
