/*
 * Builds the application's dependency module: it supplies one implementation for each of twelve
 * interface types. In ten cases the provider reads FeatureToggles and returns either a fully wired
 * feature class or a fallback built with no arguments; ModerationService and ScanObserver are
 * supplied unconditionally. Full implementations get their collaborators from get() calls matched
 * by parameter type, so creating one also requires each of those types to be resolvable. Most
 * feature classes also receive an event reporter, which is a TimedRequestRunner over a list
 * holding a feature mapper and usually an AsyncEventReporter.
 */
package app.di7

import app.account4.Classifiable
import app.account4.DetectionListener
import app.account4.MasterKeySetupViewModel
import app.account4.ModerationListener
import app.account4.ModerationService
import app.account4.ScanCallback
import app.account4.ScanModels
import app.account4.ScanObserver
import app.account4.ScanService
import app.account4.SdkConfig
import app.account4.WebViewErrorListener
import app.account4.WebViewFailureHandler
import app.devicelock.DeviceScreenLockCheckImpl
import app.devicelock.ObleVoImpl
import app.devicelock.ScannerModuleA
import app.devicelock.ScannerModuleD
import app.internal.VaultAutofillSdkImpl
import app.internal.VaultConfigurer
import app.internal.VaultRegistrar
import app.internal.VaultSdkImpl
import app.license.LicenseViewModel
import app.mapper.SocialMediaMonitoringRepository
import app.mapper.UnavailableFeatureRepository
import app.permissions.FeatureToggles
import app.provisioning.ProvisioningImpl
import app.safebrowsing.init.EndpointProtectionImpl
import app.safebrowsing.init.ForegroundNotificationHelper
import app.safebrowsing.init.StartupWarmer
import app.syraro.impl.FeatureStatusRepository
import app.syraro.impl.NotIncludedFeatureProvider
import app.startup2.BreachNewsSdkImpl
import app.startup2.SdkInitializer
import app.startup3.MessageProtectionViewModel
import app.startup3.StartupInitializer
import app.telemetry5.AsyncEventReporter
import app.telemetry5.TimedRequestRunner
import credentials.ContextProvider
import credentials.PriteNoImpl
import features2.BreachNewsMapper
import features2.DeviceCountMapper
import features2.EndpointProtectionMapper
import features2.PriteNoFeature
import features2.ObleVoMapper
import features2.SyraRoFeature
import features2.RendaLioMapper
import features2.VaultSocialMediaMapper
import kotlinx.coroutines.g_2
import zalbelia.ZalbeLiaSdk
import zalbelia.RxPluginsInitializer
import rt0.a0_2
import kotlinx.coroutines.Dispatchers

/**
 * The toggle checks run inside each provider lambda, so the class chosen depends on the toggle
 * values at the moment that lambda runs.
 */
val appModule = a0_2.u {

    single<ScanModels> {
        // FeatureToggles is resolved through the same container, so it must be resolvable before
        // any toggle-gated type below can be created.
        val toggles = get<FeatureToggles>()
        if (toggles.isEndpointProtectionEnabled()) {
            // When endpoint protection is on, most collaborators come from get(); the foreground
            // notification helper and the event reporter are built inline instead.
            EndpointProtectionImpl(
                prefsProtectionRepository = get(),
                endpointScanProcessor = get(),
                securePrefsReader = get(),
                dlpPolicyEngine = get(),
                endpointNotificationHelper = get(),
                applicationContext = get(),
                clock = get(),
                appCacheRepository = get(),
                dismissedEventsRepository = get(),
                backgroundTaskScheduler = get(),
                entryPointAccessorFactory = get(),
                endpointProtectionPermissionChecker = get(),
                protectionWorkInitiator = get(),
                featureStatusChecker = get(),
                endpointStatusProvider = get(),
                endpointSettingsProvider = get(),
                endpointEventStore = get(),
                foregroundNotificationHelper = ForegroundNotificationHelper(get()),
                endpointProtectionEventReporter = TimedRequestRunner(
                    listOf(EndpointProtectionMapper(get(), 0), AsyncEventReporter())
                ),
            )
        } else {
            // With the toggle off, the fallback needs nothing from the container, so none of the
            // dependencies above are resolved.
            StartupWarmer()
        }
    }

    single<ModerationListener> {
        val toggles = get<FeatureToggles>()
        // The PriteNo toggle selects between the full implementation and a no-argument fallback
        // for ModerationListener.
        if (toggles.isPriteNoEnabled()) {
            PriteNoImpl(
                pluginRegistry = get(),
                getAccountUseCase = get(),
                monitoringDataRepository = get(),
                firewallRepository = get(),
                permissionNavigationHandler = get(),
                monitoringDataSource = get(),
                vpnDnsCacheRepository = get(),
                appListRepository = get(),
                addressRepository = get(),
                fallbackConfigNotifier = get(),
                commonConstraintContainer = get(),
                sslCertificateValidator = get(),
                reconnectTracker = get(),
                priteNoEventReporter = TimedRequestRunner(
                    listOf(PriteNoFeature(get(), 0), AsyncEventReporter())
                ),
            )
        } else {
            // ContextProvider is returned as the ModerationListener when PriteNo is disabled.
            ContextProvider()
        }
    }

    single<WebViewFailureHandler> {
        val toggles = get<FeatureToggles>()
        // The same vault toggle also gates WebViewErrorListener below, so both web view bindings
        // switch between full and fallback implementations on one flag.
        if (toggles.isVaultEnabled()) {
            // Every one of the many parameters except the reporter comes from get(), so each of
            // their types must be resolvable once the vault toggle is on.
            VaultSdkImpl(
                dataEvaluationEngine = get(),
                databaseProvider = get(),
                securityService = get(),
                token = get(),
                autoSubmitCheck = get(),
                senderTokenResolver = get(),
                threadManager = get(),
                protectionTracker = get(),
                pendingAutofillStore = get(),
                fillHandler = get(),
                submitInitiator = get(),
                clickInitiator = get(),
                submitTracker = get(),
                fillValidator = get(),
                clickStateResolver = get(),
                clickCompletionTracker = get(),
                devToolsSchemaRequestMethod = get(),
                devToolsSchemaInfoRequestMethod = get(),
                isProtectionEnabled = get(),
                isEncryptionEnabled = get(),
                isInstanceConfigured = get(),
                isSafeBrowsingSupported = get(),
                reloadInitiator = get(),
                getVaultSdkConfigMethod = get(),
                vaultSocialMediaServiceProvider = get(),
                vaultTokenScopeResolver = get(),
                vaultItemRepository = get(),
                vaultSettingsProvider = get(),
                vaultStateObserver = get(),
                vaultSyncScheduler = get(),
                vaultTelemetryEventReporter = TimedRequestRunner(
                    listOf(VaultSocialMediaMapper(get(), 0), AsyncEventReporter())
                ),
                autofillEventTracker = get(),
            )
        } else {
            // VaultConfigurer stands in as the WebViewFailureHandler when vault is disabled.
            VaultConfigurer()
        }
    }

    single<WebViewErrorListener> {
        val toggles = get<FeatureToggles>()
        // This is read separately from the check above, but against the same vault flag.
        if (toggles.isVaultEnabled()) {
            VaultAutofillSdkImpl(
                pluginEntries = get(),
                requestSlot = get(),
                requestOwnership = get(),
                rootGuard = get(),
                pathValidator = get(),
                resultCache = get(),
                contextResultStore = get(),
                cacheChecker = get(),
                callbackSubscribers = get(),
                contextId = get(),
                sessionController = get(),
                dispatchScheduler = get(),
                fragmentCache = get(),
            )
        } else {
            // VaultRegistrar is the WebViewErrorListener fallback.
            VaultRegistrar()
        }
    }

    // No toggle is read here, so ProvisioningImpl is always the ModerationService.
    single<ModerationService> {
        ProvisioningImpl(
            playerFactoryMethod = get(),
            dependencies = get(),
            withNoActivityMethod = get(),
            internalListenerMethod = get(),
            controllerSessionManager = get(),
            activityThrowableMethod = get(),
            mediaActivityMethod = get(),
            teardownMethod = get(),
            delegate = get(),
            broadcastSenderContextDefault = get(),
            deviceCountEventReporter = TimedRequestRunner(
                listOf(DeviceCountMapper(get()), AsyncEventReporter())
            ),
        )
    }

    single<ScanCallback> {
        val toggles = get<FeatureToggles>()
        // The breach toggle chooses the ScanCallback implementation.
        if (toggles.isBreachEnabled()) {
            BreachNewsSdkImpl(
                downloadProgressProvidersMethod = get(),
                downloadStatesProvidersMethod = get(),
                instructionsProviderMethod = get(),
                downloadListButtonDrawable = get(),
                downloadStatuses = get(),
                iconCacheEntryDrawables = get(),
                downloadProgressDrawables = get(),
                downloadStatusTexts = get(),
                sessionLaunchStrategyMethod = get(),
                downloadActionViewFactoryMethod = get(),
                webViewConfigurationFactoryMethod = get(),
                breachNewsEventReporter = TimedRequestRunner(
                    listOf(BreachNewsMapper(get(), 0), AsyncEventReporter())
                ),
            )
        } else {
            // SdkInitializer is the ScanCallback fallback.
            SdkInitializer()
        }
    }

    single<SdkConfig> {
        val toggles = get<FeatureToggles>()
        // The social media toggle chooses the SdkConfig implementation.
        if (toggles.isSocialMediaEnabled()) {
            SocialMediaMonitoringRepository(
                activityPublishMethod = get(),
                pauseAction = get(),
                removePendingIntentMethod = get(),
                tokenProvider = get(),
                backgroundWorkScheduler = get(),
                settingsClassRef = get(),
                permissionChecker = get(),
                telemetryService = get(),
                rateLimitTracker = get(),
                socialMediaTelemetryEventReporter = TimedRequestRunner(
                    listOf(VaultSocialMediaMapper(get(), 1), AsyncEventReporter())
                ),
                ioScope = g_2.a(Dispatchers.IO),
            )
        } else {
            // UnavailableFeatureRepository is the SdkConfig fallback.
            UnavailableFeatureRepository()
        }
    }

    single<ScanObserver> {
        // LicenseViewModel is always used, and its dispatcher argument is built from
        // Dispatchers.IO in the same way as the social media scope.
        LicenseViewModel(
            notificationId = get(),
            ipcMessageID = get(),
            ipcArg1 = get(),
            ioDispatcher = g_2.a(Dispatchers.IO),
        )
    }

    single<MasterKeySetupViewModel> {
        val toggles = get<FeatureToggles>()
        // The message protection toggle chooses the MasterKeySetupViewModel implementation.
        if (toggles.isMessageProtectionEnabled()) {
            MessageProtectionViewModel(
                localAudioEntry = get(),
                deviceAudioPaths = get(),
                rendaLioEventReporter = TimedRequestRunner(
                    listOf(RendaLioMapper(get(), 0))
                ),
            )
        } else {
            // StartupInitializer is the MasterKeySetupViewModel fallback.
            StartupInitializer()
        }
    }

    single<DetectionListener> {
        val toggles = get<FeatureToggles>()
        // The personal data toggle chooses the DetectionListener implementation.
        if (toggles.isPersonalDataEnabled()) {
            ZalbeLiaSdk(
                connectionSource = get(),
                resourceFetcher = get(),
                broadcastDispatcher = get(),
                notificationScheduler = get(),
                onCleanupBlockedCallback = get(),
                cleanupGateChecker = get(),
                personalDataEventReporter = TimedRequestRunner(
                    listOf(EndpointProtectionMapper(get(), 1), AsyncEventReporter())
                ),
                ioDispatcher = g_2.a(Dispatchers.IO),
            )
        } else {
            // RxPluginsInitializer is the DetectionListener fallback.
            RxPluginsInitializer()
        }
    }

    single<ScanService> {
        val toggles = get<FeatureToggles>()
        // Any one of three toggles enables the full service; for example, browsing off, safe
        // browsing on and browser protection off still gives true.
        val shouldShowServices =
            toggles.isBrowsingEnabled() || toggles.isSafeBrowsingEnabled() || toggles.isBrowserProtectionEnabled()
        if (shouldShowServices) {
            // FeatureStatusRepository is used whenever shouldShowServices is true, and its
            // reporter wraps SyraRoFeature, which is built with one argument.
            FeatureStatusRepository(
                providerFactory = get(),
                providerWrapperFactoryMethod = get(),
                featureStatusDurationMethod = get(),
                licenseCheck = get(),
                tokenProvider = get(),
                syraRoEventReporter = TimedRequestRunner(
                    listOf(SyraRoFeature(get()), AsyncEventReporter())
                ),
            )
        } else {
            // NotIncludedFeatureProvider is used only when all three browsing toggles are off.
            NotIncludedFeatureProvider()
        }
    }

    single<Classifiable> {
        val toggles = get<FeatureToggles>()
        // Either flag builds both inner components, so with only device lock enabled the ObleVo
        // preparer is still created, and the reverse also holds.
        if (toggles.isObleVoEnabled() || toggles.isDeviceLockEnabled()) {
            // The screen lock checker and the privacy scan preparer are built inline for
            // ScannerModuleD rather than resolved through get(), and each of their reporters holds
            // a single mapper with no AsyncEventReporter.
            ScannerModuleD(
                screenLockReadyChecker = DeviceScreenLockCheckImpl(
                    featureRepository = get(),
                    permissionReplyCode = get(),
                    breachNewsEventReporter = TimedRequestRunner(
                        listOf(BreachNewsMapper(get(), 1))
                    ),
                ),
                privacyScanPreparer = ObleVoImpl(
                    serviceClassResolver = get(),
                    notificationFeatureChecker = get(),
                    repository = get(),
                    obleVoEventReporter = TimedRequestRunner(
                        listOf(ObleVoMapper(get(), 0))
                    ),
                ),
            )
        } else {
            // ScannerModuleA is the Classifiable fallback when both ObleVo and device lock are
            // off.
            ScannerModuleA()
        }
    }
}
