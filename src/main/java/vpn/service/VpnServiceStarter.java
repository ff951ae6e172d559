/*
 * A Runnable that resets the current session from the tracker's session provider, refreshes its
 * monitor, and then starts the service intent built by SessionTracker. A failed start is logged
 * instead of thrown, so run never throws to whoever runs it.
 */
package vpn.service;

public final class VpnServiceStarter implements Runnable {
     public final SessionTracker vpnService;

     public VpnServiceStarter(SessionTracker vpnService) {
         this.vpnService = vpnService;
     }

     @Override
     public void run() {
         vpnService.sessionProvider.get().reset();
         vpnService.monitor.refresh();
         try {
             vpnService.context.startService(SessionTracker.createServiceIntent(vpnService));
         } catch (Exception e) {
             SessionTracker.LOG.error("[vpn-service] Start service failed {}", e);
         }
     }
}
