/*
 * Supplies one of two objects, chosen by the case number fixed at construction. With case 0 it
 * takes a LookoutRestClientFactory from the wrapped provider and returns that factory's rest
 * client. With any other case it returns the VpnConfigUpdater the provider gives. Each get call
 * asks the provider again rather than keeping a result.
 */
package vpn.config;

import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestClientFactory;
import injection.ProviderSource;
import kotlinjvm.Intrinsics;
import providers.Provider2;

public final class RestClientProvider implements ProviderSource {
    public final int caseId;
    public final kotlinx.coroutines.scheduling.i_2 owner;
    public final Provider2 provider;

    public RestClientProvider(kotlinx.coroutines.scheduling.i_2 owner, Provider2 provider, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int var1 = this.caseId;
        Provider2 var3 = this.provider;
      // Every caseId other than 0, negatives included, takes the updater branch, so the provider
      // must then hold a VpnConfigUpdater or the cast fails.
      switch(var1) {
         case 0:
            LookoutRestClientFactory var6 = (LookoutRestClientFactory)var3.get();
            Intrinsics.f(var6, "lookoutRestClientFactory");
            LookoutRestClient var11 = var6.getRestClient();
            Intrinsics.e(var11, "lookoutRestClientFactory.restClient");
            return var11;
         default:
            VpnConfigUpdater var5 = (VpnConfigUpdater)var3.get();
            Intrinsics.f(var5, "impl");
            return var5;
      }
   }
}
