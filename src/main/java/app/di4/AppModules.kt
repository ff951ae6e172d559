/*
 * Builds the application's object graph for Koin. SDK clients, key storage, and the vault and
 * autofill components are shared singletons, while every use case and handler is a factory rebuilt
 * on each injection. Each get() is resolved by the parameter type the constructor expects.
 * Singletons are created lazily on first request, so the dependency chain, not declaration order,
 * decides construction order, and a type that cannot be resolved fails only when it is first
 * requested. The start-up must supply the Android application, since several definitions call
 * androidApplication().
 */
package app.di4

import app.autofill.AutofillRepository
import app.sdk.SdkController
import app.sdk.SdkSession
import app.telemetry3.VaultCallTelemetry
import app.usecase.CancelActionHandler
import app.usecase.CancelRequestUseCase
import app.usecase.CancelSyncUseCase
import app.usecase.CheckWebViewSupportUseCase
import app.usecase.ChangeMasterKeyUseCase
import app.usecase.ClearCacheUseCase
import app.usecase.ContextLoaderUseCase
import app.usecase.DeleteItemUseCase
import app.usecase.DeleteKeyUseCase
import app.usecase.FetchByEmailUseCase
import app.usecase.FetchByIdUseCase
import app.usecase.FetchByNameUseCase
import app.usecase.FetchByTitleUseCase
import app.usecase.FetchByTokenUseCase
import app.usecase.FetchDevicesUseCase
import app.usecase.FetchMessagesUseCase
import app.usecase.FlushDataUseCase
import app.usecase.HandleHolder
import app.usecase.LoadByIdUseCase
import app.usecase.LoadDetailsUseCase
import app.usecase.LoadFolderUseCase
import app.usecase.LoadItemsUseCase
import app.usecase.LoadKeyUseCase
import app.usecase.LoadRecordUseCase
import app.usecase.LoadStatusUseCase
import app.usecase.LoadSummaryUseCase
import app.usecase.LookupActionHandler
import app.usecase.ObserveCapacityUseCase
import app.usecase.ObserveCountUseCase
import app.usecase.ObserveDocumentUseCase
import app.usecase.ObserveFoldersUseCase
import app.usecase.ObserveKeyUseCase
import app.usecase.ObserveQuotaUseCase
import app.usecase.ObserveStatusUseCase
import app.usecase.ObserveSyncStatusUseCase
import app.usecase.RemoveDeviceUseCase
import app.usecase.ResetMasterKeyUseCase
import app.usecase.ResultMapper
import app.usecase.SaveRecordUseCase
import app.usecase.ScanActionHandler
import app.usecase.StateHolder
import app.usecase.SyncDataUseCase
import app.usecase.UpdateAccountUseCase
import app.usecase.UpdateDeviceUseCase
import app.vault.VaultKeyManager
import app.vault2.VaultActivationManager
import app.vault2.VaultManager
import com.elrilio.sdk.PasswordManagerSDK
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK
import keystore.KeyMaterialStore
import keystore.KeyStoreStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object AppModules {
    val appModule = module {
        // Both SDK clients are built from the application context, so these long-lived singletons
        // keep no Activity alive.
        single<IPasswordManagerSDK> {
            PasswordManagerSDK(androidApplication())
        }
        single<PasswordManagerAutoFillSDK> {
            PasswordManagerAutoFillSDK(androidApplication())
        }
        // Registered only under KeyMaterialStore, so a request for KeyStoreStorage by its own
        // class finds no definition. The store receives the application and a fixed identifier
        // string.
        single<KeyMaterialStore> {
            KeyStoreStorage(androidApplication(), "YOUR_APP_ID")
        }
        single<VaultKeyManager> {
            VaultKeyManager(get())
        }
        single<VaultCallTelemetry> {
            VaultCallTelemetry(get())
        }
        // The storage, sdk and telemetry arguments resolve to whichever singletons match those
        // parameter types, so those instances are shared with every other component that requests
        // the same types.
        single<VaultActivationManager> {
            VaultActivationManager(storage = get(), sdk = get(), telemetry = get())
        }
        // AutofillRepository is bound only under SdkSession, so consumers must ask for SdkSession
        // to get it. Because it is a single, they all share one repository and whatever state it
        // keeps.
        single<SdkSession> {
            AutofillRepository(
                autoFillSdk = get(),
                telemetry = get(),
                keyManager = get(),
                context = androidApplication(),
            )
        }
        // VaultManager is bound only under SdkController. Its seven dependencies are resolved
        // together on the first request for the controller, so a resolution failure in any of them
        // surfaces there rather than at start-up.
        single<SdkController> {
            VaultManager(
                context = androidApplication(),
                sdk = get(),
                activationManager = get(),
                keyMaterialStore = get(),
                telemetry = get(),
                keyManager = get(),
                settings = get(),
            )
        }
        // Every definition from here on is a factory, so each injection creates a new instance and
        // no two consumers share one.
        factory { CheckWebViewSupportUseCase(get()) }
        // The holders are factories too, so each consumer gets its own StateHolder or HandleHolder
        // and they keep no common state between consumers.
        factory { StateHolder(get()) }
        factory { ScanActionHandler(get()) }
        factory { LookupActionHandler(get()) }
        factory { CancelActionHandler(get()) }
        factory { HandleHolder(get()) }
        // Two get() calls mean two constructor dependencies, each resolved by its own parameter
        // type rather than by position.
        factory {
            FlushDataUseCase(get(), get())
        }
        factory {
            UpdateAccountUseCase(get())
        }
        factory {
            LoadRecordUseCase(get())
        }
        factory {
            FetchByIdUseCase(get())
        }
        factory {
            SaveRecordUseCase(get())
        }
        factory {
            FetchMessagesUseCase(get())
        }
        factory {
            FetchDevicesUseCase(get())
        }
        factory {
            DeleteItemUseCase(get())
        }
        factory {
            RemoveDeviceUseCase(get())
        }
        factory {
            ObserveDocumentUseCase(get())
        }
        factory {
            ObserveFoldersUseCase(get())
        }
        factory {
            LoadFolderUseCase(get())
        }
        factory {
            ObserveSyncStatusUseCase(get())
        }
        factory {
            LoadKeyUseCase(get(), get())
        }
        factory {
            SyncDataUseCase(get(), get())
        }
        factory {
            ResultMapper(get())
        }
        factory {
            FetchByTitleUseCase(get())
        }
        factory {
            FetchByTokenUseCase(get())
        }
        factory {
            FetchByEmailUseCase(get())
        }
        factory {
            FetchByNameUseCase(get())
        }
        factory {
            ObserveKeyUseCase(get(), get())
        }
        factory {
            ContextLoaderUseCase(get())
        }
        factory {
            ClearCacheUseCase(get(), get())
        }
        factory {
            ObserveCapacityUseCase(get())
        }
        factory {
            LoadDetailsUseCase(get(), get())
        }
        factory {
            CancelSyncUseCase(get(), get())
        }
        factory {
            LoadByIdUseCase(get())
        }
        factory {
            UpdateDeviceUseCase(get())
        }
        factory {
            ObserveQuotaUseCase(get())
        }
        factory {
            ObserveCountUseCase(get())
        }
        factory {
            ObserveStatusUseCase(get())
        }
        factory {
            CancelRequestUseCase(get())
        }
        factory {
            LoadSummaryUseCase(get())
        }
        factory {
            LoadItemsUseCase(get(), get())
        }
        factory {
            LoadStatusUseCase(get())
        }
        factory {
            DeleteKeyUseCase(get())
        }
        // Like the other factories, the master-key use cases are created per injection and hold
        // nothing across consumers.
        factory {
            ChangeMasterKeyUseCase(get())
        }
        factory {
            ResetMasterKeyUseCase(get())
        }
    }
}
