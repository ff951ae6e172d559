package app.vault5

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.app.Application
import app.evrato.AlteFenSdkInitializer
import com.elrilio.sdk.PasswordManagerSDK
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.models.EnvironmentUrls
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Password
import features.ConstantFeatureGroup
import rx.Observable
import rx.schedulers.Schedulers
import spsdk.idleUntil
import spsdk.onMain

/**
 * The vault as the program finds it: an earlier start made a vault on this device (through the
 * password manager SDK, as the master-key setup does) holding one web account, and this start
 * runs the vault SDK for an activated paid premium-plus account through the vault facade
 * (AlteFenSdkInitializer.execute), with the endpoint settings given.
 */
object VaultStart {
    const val MASTER_PASSWORD = "Master-Pass-1"

    /** Makes the vault with one web account; returns its recovery key. */
    fun earlierStartMadeAVault(app: Application): String {
        val url = "http://127.0.0.1:1"
        val urls = EnvironmentUrls(url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, null, url)
        val sdk = PasswordManagerSDK(app)
        onMain { sdk.initialize(PasswordManagerSDKSettings(mapOf("default" to urls), emptyList(), "test", false)) }
        val recoveryKey = onMain { sdk.userService.createVault(MASTER_PASSWORD) }
        onMain { sdk.userService.unlockVault(MASTER_PASSWORD, false) }
        onMain { sdk.accountService.create(Account("ann", "https://shop.example", "Shop", Password(true, "", "s3cret!"), false)) }
        onMain { sdk.userService.logout(false) }
        return recoveryKey
    }

    /** Starts the vault SDK through the facade for a premium-plus account and waits until it is up. */
    fun startThroughTheFacade(endpoints: Map<String, String> = emptyMap()): AlteFenSdkInitializer {
        val premium: AccountSettings = AccountSettingsValue(
            "guid", true, null, null, null, "active", null, null, AccountSettings.AccountType.PRO, null, null, null,
            false, null, true, null, null, false, false,
        )
        val accounts = object : AccountSettingsProvider {
            override fun getSettings(): AccountSettings = premium
            override fun observeSettings(): Observable<AccountSettings> = Observable.just(premium)
            override fun setSettings(accountSettings: AccountSettings) = error("read only")
        }
        val initializer = AlteFenSdkInitializer(Schedulers.io(), Schedulers.immediate(), { accounts }, ConstantFeatureGroup(true), { endpoints })
        initializer.execute()
        idleUntil { initializer.vaultInitialised }
        return initializer
    }
}
