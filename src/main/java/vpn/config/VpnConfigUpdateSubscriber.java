/*
 * Acts as a callback for VpnConfigUpdater's update schedule, with behaviour chosen by the case
 * number. Case 0 ignores the value it receives. Any other case logs that value as the Throwable of
 * an error during scheduling, so the value must be a Throwable.
 */
package vpn.config;

import rxfunctions.Action1;

public final class VpnConfigUpdateSubscriber
    implements Action1
{

    public VpnConfigUpdateSubscriber( VpnConfigUpdater vpnconfigupdater, int i)
    {
        caseId = i;
        updater = vpnconfigupdater;
    }

    @Override
    public final void call( Object obj)
    {
        
        switch (caseId)
        {
        case 0:
            // emitted foreground states need no handling here
            return;

        default:
            updater.logger.error("error during vpn config update schedule after app start/opening/reopening", (Throwable)obj);
            return;
        }
    }

    public final int caseId;
    public final VpnConfigUpdater updater;
}
