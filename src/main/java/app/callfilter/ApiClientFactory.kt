/*
 * Builds the app's HTTP stack lazily, so each piece is made on first use. Two OkHttp clients share
 * one base interceptor chain with redirects turned off. The plain client backs a Gson and RxJava3
 * Retrofit at the base URL plus "/v2/", used only for AuthenticationApi. That API feeds
 * AuthTokenProvider, whose interceptor goes on the second client, which backs the Moshi Retrofit
 * at the bare base URL. First access to retrofit therefore resolves baseUrl, plainHttpClient,
 * authRetrofit, authenticationApi, authManager, httpClient, in that order, and token requests
 * never pass through AuthTokenInterceptor.
 */
package app.callfilter

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.debug.DebugConfig
import providers.IdProvider as DeviceInfoProvider
import providers.ProductInfoProvider as AppInfoProvider
import providers.UserInfoProvider
import app.net.interceptor.PassThroughInterceptor
import auth.session.AuthTokenInterceptor
import token.OidcTokenProvider
import auth.storage.PrefsHolder
import auth.storage.TokenStore
import com.google.gson.GsonBuilder
import com.quavidex.api.data.api.v2.AuthenticationApi
import com.quavidex.api.data.dao.UserInfoDao
import com.quavidex.api.data.dto.typeadapter.GrantInfoTypeAdapter
import com.quavidex.api.data.dto.v2.GrantInfoDTO
import com.quavidex.api.data.interceptor.DefaultConsumerHeaderValues
import com.quavidex.api.data.interceptor.HiyaDefaultHeadersInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Locale
import java.util.UUID

class ApiClientFactory(
    private val context: Context,
    val settings: CompanionSettings,
    private val userInfoDao: UserInfoDao,
    private val moshi: Moshi,
    private val encSharedPref: PrefsHolder,
    private val oidcToken: OidcTokenProvider,
    appName: String
) {
    /**
     * The number comes from settings.userNumber, so an in-memory cachedNumber wins over the stored
     * one. The language tag is read from the default Locale on every call, unlike the one-time
     * CompanionSettings.languageTag.
     */
    private val userInfoProvider = object : UserInfoProvider {
        override fun getUserNumber(): String = settings.userNumber

        override fun getUserLanguageTag(): String = Locale.getDefault().toLanguageTag()
    }

    private val appInfoProvider = object : AppInfoProvider {
        // The carrier id is joined to a fixed suffix with a trailing slash, so carrier "xyz" gives
        // "xyzAndroidCompanionSDK/".
        override fun getProductName() = "${settings.carrierId}AndroidCompanionSDK/"

        override fun getSubProductName() = appName

        override fun getExternalVersion(): String {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A missing versionName is reported as an empty string rather than null.
            return packageInfo.versionName ?: ""
        }

        override fun getProductVersion() = "3.0.1"
    }

    /**
     * Silences the lint warning about reading the hardware-linked ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    private val deviceInfoProvider = object : DeviceInfoProvider {
        override fun getDeviceUserId(): String {
            return Settings.Secure.getString(settings.context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        // Advertisement and Firebase ids are always reported as absent.
        override fun getAdvertisementId(): String? = null
        override fun getFirebaseAccountId(): String? = null
        // The first call stores a random UUID under "companion_installation_id", and later calls
        // return that UUID until the preferences are cleared.
        override fun getInstallationId(): String {
            var id = settings.preferences.getString("companion_installation_id", "") ?: ""
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString()
                val editor = settings.preferences.edit()
                editor.putString("companion_installation_id", id)
                editor.apply()
            }
            return id
        }
    }

    val authManager: Lazy<AuthTokenProvider> = lazy {
        // ServiceHolder(this) gives the provider a handle back to this factory. Creating the
        // provider also forces authenticationApi and with it plainHttpClient.
        AuthTokenProvider(authenticationApi.value, context, oidcToken, ServiceHolder(this))
    }

    /**
     * This is the base chain with AuthTokenInterceptor added last, after the optional logger.
     */
    private val httpClient: Lazy<OkHttpClient> = lazy {
        buildHttpClientBuilder().apply {
            addInterceptor(AuthTokenInterceptor(authManager.value))
        }.build()
    }

    private val plainHttpClient = lazy {
        buildHttpClientBuilder().build()
    }

    val baseUrl = lazy {
        // A server address stored under "companion_base_url" in the companion preferences takes
        // the place of the carrier's (a test or a local run points it at this machine).
        val override = settings.preferences.getString(BASE_URL_KEY, null)
        // An override has its trailing slashes trimmed because it is later joined with "/v2/", so
        // ".../api/" becomes ".../api/v2/". Otherwise the carrier id is formatted into the host
        // template.
        if (!override.isNullOrEmpty()) {
            override.trimEnd('/')
        } else if (settings.carrierId == "att") {
            "https://companion-sdk.nisp.vendor-api.example"
        } else {
            "https://%s-companion.edge.vendor-api.example".format(settings.carrierId)
        }
    }

    val authRetrofit = lazy {
        val gsonBuilder = GsonBuilder()

        val grantInfoAdapter = GrantInfoTypeAdapter()
        // As a hierarchy adapter, it handles GrantInfoDTO and every subtype of it.
        gsonBuilder.registerTypeHierarchyAdapter(GrantInfoDTO::class.java, grantInfoAdapter)

        Retrofit.Builder()
            .baseUrl("${baseUrl.value}/v2/")
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(plainHttpClient.value)
            .build()
    }

    val authenticationApi = lazy {
        authRetrofit.value.create(AuthenticationApi::class.java) as AuthenticationApi
    }

    /**
     * Unlike authRetrofit, no call adapter is added here, so services built from it can't declare
     * RxJava return types.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            baseUrl(baseUrl.value)
            addConverterFactory(MoshiConverterFactory.create(moshi))
            client(httpClient.value)
        }.build()
    }

    /**
     * This runs once per client, so each client gets its own interceptor instances, header values
     * and TokenStore. Application interceptors run in the order added. With redirects off, 3xx
     * responses reach the caller unfollowed.
     */
    private fun buildHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder().apply {
        addInterceptor(PassThroughInterceptor())
        addInterceptor(NetworkConnectivityInterceptor(context))
        addInterceptor(RetryAfterInterceptor())

        followSslRedirects(false)
        followRedirects(false)

        val defaultHeaderValues = DefaultConsumerHeaderValues(
                context,
                userInfoProvider,
                appInfoProvider,
                deviceInfoProvider,
                userInfoDao,
                TokenStore(context.getSharedPreferences("CompanionAuth", Context.MODE_PRIVATE))
        )
        addInterceptor(HiyaDefaultHeadersInterceptor(defaultHeaderValues, encSharedPref))

        // BODY level logs full headers and bodies. On httpClient the logger runs before
        // AuthTokenInterceptor, so changes made by that interceptor are not logged.
        if (DebugConfig.loggingEnabled) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(logging)
        }
    }

    companion object {
        /**
         * This is the preference key that baseUrl checks for a server override.
         */
        const val BASE_URL_KEY = "companion_base_url"
    }
}
