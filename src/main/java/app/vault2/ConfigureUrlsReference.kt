package app.vault2

import com.elrilio.sdk.webview.PasswordManagerSDKSettings

/** Function reference to the URL configuration step of the activation manager. */
class ConfigureUrlsReference(private val owner: VaultActivationManager) : suspend (Boolean, PasswordManagerSDKSettings) -> Any? {

    /**
     * Passes both arguments unchanged to activate and returns its result as is.
     */
    override suspend fun invoke(booleanValue: Boolean, settings: PasswordManagerSDKSettings): Any? = owner.activate(booleanValue, settings)
}
