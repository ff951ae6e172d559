/*
 * Wires the companion SDK's object graph from one Context. The graph rests on a private
 * "companion" preferences file, a shared UserInfoDao, a Moshi instance with enum adapters, and an
 * ApiClientFactory whose Retrofit instance creates every service interface. Services, caches and
 * repositories are lazy, so each is built on first read and then reused as one instance. useStubs
 * chooses, per repository, an implementation built from Moshi alone that reads no Retrofit service
 * or cache. Construction also hands the phone normalizer to SharedUtils and, without stubs and
 * with no user number, fetches a token on the constructing thread.
 */
package app.callfilter

import android.content.Context
import android.content.SharedPreferences
import a00.CategoriesApi
import a00.CategoryApi
import a00.ContactsApi
import a00.ReportsApi
import a00.SubmitApi
import api.NotificationTokenApi
import app.api.BlockListApi
import app.api.CallLogApi
import app.api.LanguageStore
import app.finances.SharedUtils
import auth.storage.PrefsHolder
import auth.storage.SettingsHolder
import com.quavidex.api.data.dao.CountryIsoDaoImpl
import com.squareup.moshi.Moshi
import com.quavidex.api.data.dao.UserInfoDao
import com.quavidex.client.companion.api.data.converter.enum_.CategoryStatusTypeAdapter
import com.quavidex.client.companion.api.data.converter.enum_.EventDirectionAdapter
import com.quavidex.client.companion.api.data.converter.enum_.EventDispositionReasonAdapter
import com.quavidex.client.companion.api.data.converter.enum_.EventTerminationAdapter
import com.quavidex.client.companion.api.data.converter.enum_.EventTypeAdapter
import com.quavidex.client.companion.api.data.converter.enum_.NonContactBlockingConfigAdapter
import com.quavidex.client.companion.api.data.converter.enum_.SpamScoreAdapter
import com.quavidex.client.companion.api.data.converter.enum_.SpamTypeAdapter
import notifications.NotificationTokenRepository
import token.OidcTokenProvider

class CompanionComponent(
    context: Context,
    userInfo: UserInfo,
    oidcToken: OidcTokenProvider,
    partnerName: String,
    useStubs: Boolean,
) {
    /**
     * Every cache, store and settings object below reads and writes this one preferences file.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("companion", Context.MODE_PRIVATE)

    // One DAO instance is shared by the normalizer and the API factory
    private val userInfoDao = UserInfoDao(CountryIsoDaoImpl(context), SettingsHolder(preferences))

    val session = PhoneNumberNormalizer(
        userInfo.userCountryCode,
        userInfoDao,
    )

    val configProvider = CompanionSettings(
        carrierId = userInfo.carrierId,
        countryCode = userInfo.userCountryCode,
        preferences = preferences,
        context = context,
    )

    /**
     * The same Moshi is handed to the API factory, to every cache and to each Moshi-only
     * repository, so these enum adapters apply to all of them.
     */
    val moshi: Moshi = Moshi.Builder().apply {
            add(NonContactBlockingConfigAdapter())
            add(CategoryStatusTypeAdapter())
            add(SpamScoreAdapter())
            add(SpamTypeAdapter())
            add(EventDirectionAdapter())
            add(EventDispositionReasonAdapter())
            add(EventTerminationAdapter())
            add(EventTypeAdapter())
        }.build()

    val apiFactory = ApiClientFactory(
        context = context,
        settings = configProvider,
        userInfoDao = userInfoDao,
        moshi = moshi,
        encSharedPref = PrefsHolder(preferences),
        oidcToken = oidcToken,
        appName = partnerName,
    )

    /**
     * Each service is created from the factory's Retrofit on the first read of value; the useStubs
     * branches below read none of them.
     */
    val phonesApi = lazy { apiFactory.retrofit.create(CategoriesApi::class.java) }
    val reportsApi = lazy { apiFactory.retrofit.create(ReportsApi::class.java) }
    val callLogApi = lazy { apiFactory.retrofit.create(CallLogApi::class.java) }
    val ingestionApi = lazy { apiFactory.retrofit.create(SubmitApi::class.java) }
    val contactsApi = lazy { apiFactory.retrofit.create(ContactsApi::class.java) }
    val preferenceApi = lazy { apiFactory.retrofit.create(BlockListApi::class.java) }
    val categoryApi = lazy { apiFactory.retrofit.create(CategoryApi::class.java) }
    val languageApi = lazy { apiFactory.retrofit.create(LanguageStore::class.java) }
    val notificationTokenApi = lazy { apiFactory.retrofit.create(NotificationTokenApi::class.java) }

    val appSettings = lazy {
        UserCategoryStatusCache(moshi, preferences)
    }

    val userSettings = lazy {
        DefaultCategoryStatusCache(moshi, preferences)
    }

    val deviceSettings = lazy {
        DenylistStore(moshi, preferences)
    }

    /**
     * This single instance is passed both to BlockListRepository as allowListCache and to
     * CallLogRepository.
     */
    val authStore = lazy {
        AllowListCategoryStore(moshi, preferences)
    }

    val consentStore = lazy {
        CallLogPreferences(moshi, preferences)
    }

    /**
     * In the non-stub branch, the first read forces reportsApi, phonesApi and ingestionApi to be
     * created.
     */
    val phoneLookup = lazy {
        if (useStubs) {
            SpamReportService(moshi)
        } else {
            ReportsRepository(
                reportsApi = reportsApi.value,
                categoriesApi = phonesApi.value,
                submitApi = ingestionApi.value,
                phoneChecker = session,
                deviceInfo = configProvider,
            )
        }
    }

    val callerIdSource = lazy {
        if (useStubs) {
            PhoneRuleRepository(moshi)
        } else {
            // Reading this value forces preferenceApi, deviceSettings and authStore to be created.
            BlockListRepository(
                deviceInfo = configProvider,
                api = preferenceApi.value,
                phoneChecker = session,
                blockListCache = deviceSettings.value,
                allowListCache = authStore.value,
            )
        }
    }

    val contactSource = lazy {
        if (useStubs) {
            CallCategoryRepository(moshi)
        } else {
            CallCategoryRepository2(
                deviceInfo = configProvider,
                categoryApi = categoryApi.value,
                defaultStatusCache = userSettings.value,
                userStatusCache = appSettings.value,
            )
        }
    }

    val callLogSource = lazy {
        if (useStubs) {
            CallLogRemoteSource(moshi)
        } else {
            CallLogRepository(callLogApi.value, configProvider, session, consentStore.value, authStore.value)
        }
    }

    val deviceContacts = lazy {
        if (useStubs) {
            NoOpBulkUploadListener()
        } else {
            ContactUploader(configProvider, contactsApi.value, session)
        }
    }

    val languageSource = lazy {
        if (useStubs) {
            NoopSyncAction()
        } else {
            LanguagePreferenceUpdater(languageApi.value, configProvider, preferences)
        }
    }

    val notificationGate = lazy {
        if (useStubs) {
            NotificationToken()
        } else {
            NotificationTokenRepository(notificationTokenApi.value, configProvider)
        }
    }

    /**
     * This block runs after every property above is initialized, so configProvider and apiFactory
     * already exist here.
     */
    init {
        // Assigns the normalizer to SharedUtils, replacing whatever an earlier component set.
        SharedUtils.phoneChecker = session
        if (!useStubs) {
            // With no user number, getToken(true, true) clears the access token and both refresh
            // entries, then blocks on getAuthTokenSync, so the constructor may wait on the
            // network. The cast throws ClassCastException if authManager's value is not an
            // AuthTokenProvider.
            if (configProvider.userNumber.length == 0) {
                (apiFactory.authManager.value as AuthTokenProvider)
                    .getToken(true, true)
            }
        }
    }

}
