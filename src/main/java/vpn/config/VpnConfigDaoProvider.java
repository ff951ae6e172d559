/*
 * Supplies one of two objects, chosen by the case number fixed at construction. Case 0 returns the
 * VpnConfigDaoImpl that the wrapped provider gives, and any other case, negatives included,
 * returns a VpnConfigTaskGeneratorImpl from it. Each get call asks the provider again, so
 * whichever object is shared depends on that provider alone.
 */
package vpn.config;

import injection.ProviderSource;
import kotlinjvm.Intrinsics;
import providers.Provider2;

public final class VpnConfigDaoProvider
    implements ProviderSource
{

    public VpnConfigDaoProvider( kotlinx.coroutines.scheduling.i_2 module, Provider2 provider2, int i)
    {
        caseId = i;
        owner = module;
        provider = provider2;
    }

    @Override
    public final Object get()
    {
        switch (caseId)
        {
        case 0:
        {
            VpnConfigDaoImpl vpnconfigdaoimpl = (VpnConfigDaoImpl)provider.get();
            Intrinsics.f(vpnconfigdaoimpl, "vpnConfigUpdateDaoImpl");
            return vpnconfigdaoimpl;
        }

        default:
        {
            VpnConfigTaskGeneratorImpl vpnconfigtaskgeneratorimpl = (VpnConfigTaskGeneratorImpl)provider.get();
            Intrinsics.f(vpnconfigtaskgeneratorimpl, "impl");
            return vpnconfigtaskgeneratorimpl;
        }
        }
    }

    public final int caseId;
    public final kotlinx.coroutines.scheduling.i_2 owner;
    public final Provider2 provider;
}
