/*
 * Supplies one of two network helpers by variant and pulls its three dependencies from injected
 * providers at get() time rather than at construction. Variant 0 builds a RestClientSelector;
 * every other value builds a UserAgentFormatter. The same three provider fields serve both
 * variants but yield different types in each, so the variant and the providers passed in must
 * agree.
 */
package app.di.providers;

import account2.TokenStore;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.UserAgentInfo;
import app.device2.ValueProvider;
import app.factory.DiscoveryClientFactory;
import platform.EncryptionParams;

public final class RestClientFactory implements dagger.internal.Factory {
    // Selects which binding this provider supplies.
    public final int variant;
    public final AppModule module;
    /**
     * In variant 0 these three yield the discovery factory, the fallback rest client and the
     * TokenStore, in that order; otherwise they yield a ValueProvider, UserAgentInfo and
     * EncryptionParams.
     */
    public final javax.inject.Provider clientProvider;
    public final javax.inject.Provider tokenProvider;
    public final javax.inject.Provider settingsProvider;

    public RestClientFactory(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, int variant) {
        this.variant = variant;
        this.module = appModule;
        this.clientProvider = provider;
        this.tokenProvider = provider2;
        this.settingsProvider = provider3;
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 0: {
                DiscoveryClientFactory discoveryClientFactory = (DiscoveryClientFactory) this.clientProvider.get();
                LookoutRestClient lookoutRestClient = (LookoutRestClient) this.tokenProvider.get();
                TokenStore tokenStore = (TokenStore) this.settingsProvider.get();
                // The selector's constructor takes the TokenStore second and the rest client
                // third, the reverse of the order of the providers.
                return new RestClientSelector(discoveryClientFactory, tokenStore, lookoutRestClient);
            }
            default: {
                ValueProvider valueProvider = (ValueProvider) this.clientProvider.get();
                UserAgentInfo userAgentInfo = (UserAgentInfo) this.tokenProvider.get();
                EncryptionParams encryptionParams = (EncryptionParams) this.settingsProvider.get();
                // Here too the argument order differs from the providers: encryption params come
                // before user agent info.
                return new UserAgentFormatter(valueProvider, encryptionParams, userAgentInfo);
            }
        }
    }
}
