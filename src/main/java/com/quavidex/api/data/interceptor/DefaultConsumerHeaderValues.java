/*
 * Builds the map of per-user and per-device request headers from product info, ids, user info,
 * stored preferences and telephony state. getHeaderValues makes a fresh HashMap on every call and
 * adds most headers only when their value is non-empty; the product version and the time-zone
 * offset are added unconditionally. The language and country header names come from
 * HiyaDefaultHeadersInterceptor, which writes consumer headers with header() after its own
 * locale-based ones, so values supplied here replace those.
 */
package com.quavidex.api.data.interceptor;

import static com.google.common.base.Strings.isNullOrEmpty;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import auth.storage.TokenStore;

import com.google.common.base.CharMatcher;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import com.quavidex.api.data.dao.UserInfoDao;

import encoding.HeaderValues;

import java.util.HashMap;
import java.util.TimeZone;

import providers.ConsumerHeaderValues;
import providers.IdProvider;
import providers.ProductInfoProvider;
import providers.UserInfoProvider;

public class DefaultConsumerHeaderValues implements ConsumerHeaderValues {
    static final String REQUEST_HEADER_HIYA_ACCOUNT_USER_ID = "X-Hiya-Account-User-ID";
    static final String REQUEST_HEADER_HIYA_ADVERTISEMENT_ID = "X-Hiya-Advertising-ID";
    static final String REQUEST_HEADER_HIYA_CURRENT_CARRIER_ID = "X-Hiya-Current-Carrier-ID";
    static final String REQUEST_HEADER_HIYA_DEBUG = "X-Hiya-Debug-Mode";
    static final String REQUEST_HEADER_HIYA_DEVICE_TIMEZONE = "X-Hiya-User-TZ-Offset-Seconds";
    static final String REQUEST_HEADER_HIYA_DEVICE_USER_ID = "X-Hiya-Device-User-ID";
    public static final String REQUEST_HEADER_HIYA_OBFUSCATED_USER_PHONES = "X-Hiya-Obfuscated-User-Phones";
    static final String REQUEST_HEADER_HIYA_EXTERNAL_VERSION = "X-Hiya-External-Version";
    static final String REQUEST_HEADER_HIYA_INSTALLATION_USER_ID = "X-Hiya-Installation-User-ID";
    static final String REQUEST_HEADER_HIYA_PRODUCT_NAME = "X-Hiya-Product-Name";
    static final String REQUEST_HEADER_HIYA_PRODUCT_VERSION = "X-Hiya-Product-Version";
    static final String REQUEST_HEADER_HIYA_PRODUCT_VERSION_CODE = "X-Hiya-Product-Version-Code";
    static final String REQUEST_HEADER_HIYA_SAMSUNG_SALES_CODE = "X-Hiya-Samsung-Sales-Code";
    static final String REQUEST_HEADER_HIYA_SIM_CARRIER_ID = "X-Hiya-Sim-Carrier-ID";
    static final String REQUEST_HEADER_HIYA_SUB_PRODUCT_NAME = "X-Hiya-Subproduct-Name";
    public static final String REQUEST_HEADER_HIYA_USER_PHONE_NUMBER = "X-Hiya-User-Phone-Number";
    static final String REQUEST_HEADER_HIYA_PRODUCT_AAR_VERSION = "X-Hiya-Product-AAR-Version";
    private final Context context;
    private final ProductInfoProvider productInfoProvider;
    private final IdProvider idProvider;
    private final UserInfoProvider userInfoProvider;
    /**
     * Used only as the source of the country code.
     */
    private final UserInfoDao userInfoDao;
    /**
     * Its prefs hold the stored phone numbers and its decrypt turns the encrypted one back into
     * text; only the phone-number fallback uses it.
     */
    private final TokenStore encryptedSharedPreferences;

    public DefaultConsumerHeaderValues(
            final Context context,
            final UserInfoProvider userInfoProvider,
            final ProductInfoProvider productInfoProvider,
            final IdProvider idProvider,
            final UserInfoDao userInfoDao,
            final TokenStore tokenStore) {
        this.context = context;
        this.userInfoProvider = userInfoProvider;
        this.productInfoProvider = productInfoProvider;
        this.idProvider = idProvider;
        this.userInfoDao = userInfoDao;
        encryptedSharedPreferences = tokenStore;

    }

    @Override
    public HashMap<String, String> getHeaderValues() {
        // A null product name throws IllegalStateException before any header is built; an empty
        // name passes and only leaves the product-name header out.
        Preconditions.checkState(productInfoProvider.getProductName() != null);

        final HashMap<String, String> headerMap = new HashMap<>();

        if (!productInfoProvider.getProductName().isEmpty()) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_PRODUCT_NAME, productInfoProvider.getProductName());
        }

        // The product version has no emptiness check, unlike the other product fields.
        headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_PRODUCT_VERSION, productInfoProvider.getProductVersion());

        final String productVersionCode = productInfoProvider.getProductVersionCode();
        if (!isNullOrEmpty(productVersionCode)) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_PRODUCT_VERSION_CODE, productVersionCode);
        }

        final String subProductName = productInfoProvider.getSubProductName();
        if (!isNullOrEmpty(subProductName)) {
            headerMap.put(REQUEST_HEADER_HIYA_SUB_PRODUCT_NAME, subProductName);
        }

        final String externalVersion = productInfoProvider.getExternalVersion();
        if (!isNullOrEmpty(externalVersion)) {
            headerMap.put(REQUEST_HEADER_HIYA_EXTERNAL_VERSION, externalVersion);
        }

        // The account-id getter is called once for the test and again for the value put in the
        // map.
        if (!isNullOrEmpty(idProvider.getFirebaseAccountId())) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_ACCOUNT_USER_ID, idProvider.getFirebaseAccountId());
        }

        final String hiyaInstallationId = idProvider.getInstallationId();
        if (!isNullOrEmpty(hiyaInstallationId)) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_INSTALLATION_USER_ID, hiyaInstallationId);
        }

        final String hiyaDeviceId = idProvider.getDeviceUserId();
        if (!isNullOrEmpty(hiyaDeviceId)) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_DEVICE_USER_ID, hiyaDeviceId);
        }

        // Falls back to the stored encrypted number, then to the stored plain one
        String phoneNumber = userInfoProvider.getUserNumber();
        if (isNullOrEmpty(phoneNumber)) {
            final SharedPreferences preferences = encryptedSharedPreferences.prefs;
            // The "" default makes an absent key skip decryption entirely, leaving phoneNumber
            // null.
            final String encryptedPhoneNumber = preferences.getString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", "");
            if (!isNullOrEmpty(encryptedPhoneNumber)) {
                phoneNumber = encryptedSharedPreferences.decrypt(encryptedPhoneNumber);
            } else {
                phoneNumber = null;
            }
            // Reached both when no encrypted value was stored and when decryption produced null or
            // empty text; the plain key is then tried.
            if (isNullOrEmpty(phoneNumber)) {
                phoneNumber = preferences.getString("HIYA_USER_PHONE_NUMBER", "");
            }
        }
        // Also drops the "" default of the plain key, so no empty phone header is sent.
        if (!isNullOrEmpty(phoneNumber)) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_USER_PHONE_NUMBER, phoneNumber);
        }

        final String obfuscatedUserNumbers = userInfoProvider.getObfuscatedUserNumbers();
        if (!isNullOrEmpty(obfuscatedUserNumbers)) {
            headerMap.put(REQUEST_HEADER_HIYA_OBFUSCATED_USER_PHONES, obfuscatedUserNumbers);
        }

        Preconditions.checkState(context != null);
        // getNetworkOperator gives the MCC and MNC digits of the registered network and an empty
        // string when unknown; an empty value or a missing TelephonyManager leads to absent and no
        // header.
        final TelephonyManager networkTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final Optional currentCarrierId;
        if (networkTelephonyManager != null && !isNullOrEmpty(networkTelephonyManager.getNetworkOperator())) {
            currentCarrierId = HeaderValues.toCarrierId(networkTelephonyManager.getNetworkOperator());
        } else {
            currentCarrierId = Optional.absent();
        }
        // toCarrierId can itself return absent, which also skips the header; the raw Optional
        // needs the String cast.
        if (currentCarrierId.isPresent()) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_CURRENT_CARRIER_ID, (String) currentCarrierId.get());
        }

        Preconditions.checkState(context != null);
        final TelephonyManager simTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final Optional simCarrierId;
        // Same steps as above but from the SIM's operator rather than the current network, so a
        // roaming device can send two different ids.
        if (simTelephonyManager != null && !isNullOrEmpty(simTelephonyManager.getSimOperator())) {
            simCarrierId = HeaderValues.toCarrierId(simTelephonyManager.getSimOperator());
        } else {
            simCarrierId = Optional.absent();
        }
        if (simCarrierId.isPresent()) {
            headerMap.put(DefaultConsumerHeaderValues.REQUEST_HEADER_HIYA_SIM_CARRIER_ID, (String) simCarrierId.get());
        }

        final String advertisingId = idProvider.getAdvertisementId();
        if (!isNullOrEmpty(advertisingId)) {
            headerMap.put(REQUEST_HEADER_HIYA_ADVERTISEMENT_ID, advertisingId);
        }

        String languageTag = userInfoProvider.getUserLanguageTag();
        if (!isNullOrEmpty(languageTag)) {
            // Written under the Accept-Language name, so it replaces the device-locale language
            // that the default-headers interceptor set earlier.
            headerMap.put(HiyaDefaultHeadersInterceptor.REQUEST_HEADER_ACCEPT_LANGUAGE, languageTag);
        }

        String countryCode = userInfoDao.getCountryCode();
        if (!isNullOrEmpty(countryCode)) {
            // Non-ASCII codes go through HeaderValues.encode because OkHttp rejects non-ASCII
            // characters in header values; ASCII codes are sent as they are.
            if (!CharMatcher.ascii().matchesAllOf(countryCode)) {
                countryCode = HeaderValues.encode(countryCode);
            }
            headerMap.put(HiyaDefaultHeadersInterceptor.REQUEST_HEADER_HIYA_COUNTRY_CODE, countryCode);
        }

        final String salesCode = productInfoProvider.getSalesCode();
        if (!isNullOrEmpty(salesCode)) {
            headerMap.put(REQUEST_HEADER_HIYA_SAMSUNG_SALES_CODE, salesCode);
        }

        // Offset of the default time zone at this instant, daylight saving included, turned from
        // milliseconds into seconds by integer division: UTC+5:30 gives 19800000 / 1000 = 19800,
        // UTC-8 gives -28800.
        headerMap.put(
                REQUEST_HEADER_HIYA_DEVICE_TIMEZONE,
                String.valueOf(
                        TimeZone.getDefault()
                                .getOffset(System.currentTimeMillis()) / 1000));

        final String productAARVersion = productInfoProvider.getProductAARVersion();
        if (!isNullOrEmpty(productAARVersion)) {
            headerMap.put(REQUEST_HEADER_HIYA_PRODUCT_AAR_VERSION, productAARVersion);
        }

        // A new map each call, so callers may change it without affecting later calls.
        return headerMap;
    }
}
