/*
 * Supplies the HMAC key used for authentication, keeping a cached copy until it expires and
 * otherwise fetching a new one over REST. getHmacKey is the entry point. On first use it loads the
 * last saved key from HmacKeyStore into cachedKey, and it returns that key while its expiry lies
 * in the future. Otherwise it calls fetchHmacKey, stamps a seven-day expiry, saves the key and
 * caches it. getHmacKey is synchronized, so the cache and the store are read and written under the
 * instance lock.
 */
package hmac;

import com.google.gson.Gson;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.safebrowsingcore.SafeBrowsingException;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacKey;
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacKeyException;
import com.peltara.shaded.slf4j.Logger;

import app.di.components.ServiceLocator;
import services.CopyServiceProvider;
import time.Clock;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang.StringUtils;

public final class HmacKeyManager {

    public final Logger LOGGER;
    public final RestClientProvider restClient;
    public final Gson gson;
    public final Clock clock;
    public final HmacKeyStore keyStore;

    /**
     * In-memory copy of the current key. It is null until loaded, or when the store holds no
     * entry.
     */
    public HmacKey cachedKey;

    public HmacKeyManager() {
        RestClientProvider canonicalRestClientProvider = ServiceLocator.get(RestClientConfig.class).getRestClientProvider();
        Gson gson = new Gson();
        Clock clock = ServiceLocator.get(CopyServiceProvider.class).clock();
        HmacKeyStore hmacKeyStore = new HmacKeyStore();
        int init = LoggerFactory.INIT;

        LOGGER = LoggerFactory.getLogger(HmacKeyManager.class.getName());

        restClient = canonicalRestClientProvider;
        this.gson = gson;
        this.clock = clock;
        keyStore = hmacKeyStore;
    }

    public final HmacKey fetchHmacKey() throws Exception {
        LookoutRestRequest.Builder requestBuilder = new LookoutRestRequest.Builder("safe_browsing_hmac_key", HttpMethod.GET, ContentType.JSON);
        LookoutRestRequest hmacRequest = new LookoutRestRequest(requestBuilder);
        LookoutRestResponse response = restClient.getRestClient().execute(hmacRequest);
        // Decodes the body with the platform default charset, and Gson maps the JSON onto HmacKey.
        // An empty body gives null, which the check below rejects.
        String jsonResponse = new String(response.getBody());
        HmacKey hmacKey = gson.fromJson(jsonResponse, HmacKey.class);

        // StringUtils.isEmpty is true for both null and "", so a key missing its algorithm, value
        // or guid is refused before it can be cached or saved.
        if (hmacKey == null || StringUtils.isEmpty(hmacKey.getAlgorithm()) || StringUtils.isEmpty(hmacKey.getValue()) || StringUtils.isEmpty(hmacKey.getGuid())) {
            LOGGER.error("{} HmacKeyException: The HMAC key obtained from the Safebrowsing service is invalid.", "[SafeBrowsing.HmacKeyManager]");
            throw new HmacKeyException("The HMAC key obtained from the Safebrowsing service is invalid.");
        }

        hmacKey.getGuid();
        LOGGER.getClass();
        return hmacKey;
    }

    public final synchronized HmacKey getHmacKey() throws SafeBrowsingException {
        try {
            if (cachedKey == null) {
                HmacKeyStore store = keyStore;
                String keyString = store.preferences.getString("hmackey");
                // Reads the "hmackey" entry that saveHmacKey writes. A missing entry leaves
                // cachedKey null, so a key is fetched below.
                cachedKey = keyString == null ? null : store.gson.fromJson(keyString, HmacKey.class);
            }

            HmacKey currentKey = cachedKey;
            if (currentKey != null) {
                long expirationTime = currentKey.getExpirationTime();
                clock.getClass();
                // The comparison is strict, so a key whose expiry equals the current millisecond
                // counts as expired.
                if (expirationTime > System.currentTimeMillis()) {
                    return cachedKey;
                }
            }

            HmacKey newKey = fetchHmacKey();
            clock.getClass();
            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so a key fetched at time t is served until
            // t + 604,800,000.
            newKey.setExpirationTime(System.currentTimeMillis() + (7L * 24L * 60L * 60L * 1000L));
            // Saving comes before the cache update, so if saveHmacKey throws, cachedKey keeps its
            // old value and the next call fetches again.
            keyStore.saveHmacKey(newKey);
            cachedKey = newKey;
            return cachedKey;

        } catch (Exception e) {
            throw new HmacKeyException("Error while retrieving a new HMAC key for authentication", e);
        }
    }
}
