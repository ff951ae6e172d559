package app.di7

import android.content.Context
import app.core.ScopeConfig
import app.error.MivonixRecord
import app.error.MivonixScanSession
import app.error.MivonixSession
import config.ScopeConfigProvider
import subscription.LockState
import java.util.Date
import org.koin.dsl.module
import provisioning2.ProvisioningManager
import provisioning2.ProvisioningSettings
import request.CancelRequestHandler
import request.LookupRequestHandler
import vault.state.VaultDataSourceFlowUseCase
import vault.state.VaultReadAction

object DataModule {
    val dataModule = module {
        // Defaults seed each provisioning key. Both dates start at epoch zero, earlier than any
        // real timestamp, and the email starts null. Every MivonixScanSession consumer shares this
        // one instance.
        single<MivonixScanSession> { ProvisioningManager(
            get<Context>(),
            get<MivonixRecord>(),
            get<MivonixSession>(),
            ProvisioningSettings(get<Context>(), "c1c73b51-cfe5-4de3-843e-4cf0a1bcae90", hashMapOf(
                ProvisioningSettings.Key.FINDER_STATUS to "0",
                ProvisioningSettings.Key.FCM_SENDER_ID to "",
                ProvisioningSettings.Key.LAST_UPDATE_DATE to Date(0L),
                ProvisioningSettings.Key.SCHEDULED_UPDATE_TIME to Date(0L),
                ProvisioningSettings.Key.EMAIL_ADDRESS to null,
                ProvisioningSettings.Key.CORPORATE_SUBSCRIPTION_STATUS to LockState.Undefined
            )).also {
                // the settings object listens to its own changes
                it.registerListener(it)
            }
        ) }
        // Koin resolves all four dependencies the first time ScopeConfig is requested, and fails
        // that lookup if any one is not declared in a loaded module.
        single<ScopeConfigProvider> { ScopeConfig(get<LookupRequestHandler>(),  get<CancelRequestHandler>(), get<VaultReadAction>(), get<VaultDataSourceFlowUseCase>()) }
    }
}
