package com.quavidex.api.data.infoprovider.sdk

import android.content.Context

import c60.n_2

import com.quavidex.api.data.OnSelectInfoChangeListener
import com.quavidex.api.data.infoprovider.DefaultSelectInfoChangeListener
import com.quavidex.api.data.infoprovider.DefaultTimeoutProfileProvider

import providers.ApiInfoProvider
import providers.AnalyticsTracker
import providers.LanguageSync
import providers.ProductionInfoProvider
import providers.TokenProvider
import providers.UserInfoProvider

import hiya.HiyaEndpointInfo
import hiya.ServiceName

/**
 * SdkInfoProvider initiates SdkInfoDao, which stores the data.
 * In this case it is stored in SharedPreferences.
 * To make it work the information including API, User, ID and product info needs to be stored first.
 */

class SdkInfoProvider (context: Context) {
    /**
     * The only state held here; every provider built below reads through this one DAO.
     */
    private val info = SdkInfoDao(context)

    val apiInfoProvider: ApiInfoProvider
        get() = object : ApiInfoProvider {
            override val apiKey: String
                get() = info.apiInfo.apiKey

            override val hiyaApiMap: Map<ServiceName, HiyaEndpointInfo>
                get() = info.apiInfo.sdkApiMap
        }

    val userInfoProvider: UserInfoProvider
        get() = object : UserInfoProvider {
            override val obfuscatedUserNumbers: String?
                get() = null

            override val userNumber: String?
                get() = info.userInfo.userPhone

            override val userLanguageTag: String
                get() = info.userInfo.userLanguageTag
        }

    /**
     * Exposes the stored IdInfo as LanguageSync with non-null ids, whereas DefaultIdProvider
     * returns null for three of them.
     */
    val idProvider: LanguageSync
        get() = object : LanguageSync {
            override val advertisementId: String
                get() = info.idInfo.advertisementId

            override val deviceUserId: String
                get() = info.idInfo.deviceUserId

            override val firebaseAccountId: String
                get() = info.idInfo.firebaseAccountId

            override val installationId: String
                get() = info.idInfo.installationId
        }

    val productionInfoProvider: ProductionInfoProvider
        get() = object : ProductionInfoProvider {
            override val productName: String
                get() = info.productInfo.productName

            override val productVersion: String
                get() = info.productInfo.productVersion

            override val subProductName: String
                get() = info.productInfo.subProductName

            // This value and the three after it are not part of ProductInfo, so each returns an
            // empty string.
            override val productAARVersion: String
                get() = ""

            override val productVersionCode: String
                get() = ""

            override val externalVersion: String
                get() = ""

            override val salesCode: String
                get() = ""

        }

    val tokenProvider: TokenProvider
        get() = object : TokenProvider {
            // Returns null for the token, whereas DefaultTokenProvider returns n_2.empty().
            override val accessToken: n_2<String>?
                get() = null

            override fun hasThirdPartyToken(): Boolean = false
        }

    /**
     * Creates a new default listener on each access; that listener ignores selection changes.
     */
    val selectInfoChangeListener: OnSelectInfoChangeListener
        get() = DefaultSelectInfoChangeListener()

    val timeoutProfileProvider: AnalyticsTracker
        get() = DefaultTimeoutProfileProvider()
}
