/*
 * Reacts to SafeBrowsingManager events, and the mode picks the event type. Mode 0 takes a
 * NetworkInfo and decides whether the link is usable. If it is not, the code records
 * INVALID_LINK_PROPERTIES and stops the VPN service handle. If it is, the code sets or clears
 * PROXY_CONFIGURED from the proxy flag, clears INVALID_LINK_PROPERTIES and starts the service. Any
 * other mode forwards a DeviceSettingsUpdate through the manager's session provider. The pause
 * reasons go to the manager's connectivityMonitor, which all calls share.
 */
package app.safebrowsing5;

import safebrowsing.aggregation.PausedReasonListener;

import com.peltara.settings.events.DeviceSettingsUpdate;
import com.peltara.shaded.slf4j.Logger;

import rx.functions.Action1;

import dns.NetworkInfo;

import vpn.VpnServiceHandle;

public final class NetworkChangeListener implements Action1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public NetworkChangeListener(SafeBrowsingManager safeBrowsingManager, int i) {
        this.mode = i;
        this.owner = safeBrowsingManager;
    }

    @Override
    public final void call(Object obj) {
        int i = this.mode;
        SafeBrowsingManager safeBrowsingManager = this.owner;
        switch (i) {
            case 0:
                NetworkInfo networkInfo = (NetworkInfo) obj;
                safeBrowsingManager.getClass();
                // A connected network with transport type 4 is accepted even without addresses or
                // DNS servers, and a null transport type makes this flag false.
                boolean connectedOnTypeFour = networkInfo.getTransportType() != null && networkInfo.getTransportType().intValue() == 4 && networkInfo.isConnected();
                networkInfo.getIpv4Addresses();
                // A usable link needs an address, a DNS server and connectivity
                boolean hasUsableLink = false;
                // Example: a connected IPv6-only network with one DNS server passes, while a
                // connected network with addresses but no DNS servers fails.
                if ((!networkInfo.getIpv4Addresses().isEmpty() || !networkInfo.getIpv6Addresses().isEmpty())
                        && !networkInfo.getDnsServers().isEmpty() && networkInfo.isConnected()) {
                    hasUsableLink = true;
                }
                Logger logger = SafeBrowsingManager.logger;
                VpnServiceHandle vpnServiceHandle = safeBrowsingManager.settingsStore;
                PausedReasonListener pausedReasonListener = safeBrowsingManager.connectivityMonitor;
                // The service stops only when both checks fail, and the warning log carries the
                // whole network info.
                if (!connectedOnTypeFour && !hasUsableLink) {
                    logger.warn("{} Underlying network changed but no IP addresses/DNS servers/No connectivity, stopping VPN service, network info: {}", "[SafeBrowsingInitializer]", networkInfo);
                    // Adds the pause reason first, then stops the service and returns without
                    // touching the proxy reason.
                    pausedReasonListener.onReasonAdded(StopReason.INVALID_LINK_PROPERTIES);
                    vpnServiceHandle.stop();
                    return;
                }
                logger.info("{} Underlying network changed, restarting VPN service, current network info: {}", "[SafeBrowsingInitializer]", networkInfo);
                // The proxy reason is set or cleared on every restart, so it follows the latest
                // network.
                if (networkInfo.isProxyConfigured()) {
                    pausedReasonListener.onReasonAdded(StopReason.PROXY_CONFIGURED);
                } else {
                    pausedReasonListener.onReasonRemoved(StopReason.PROXY_CONFIGURED);
                }
                // Clears any invalid-link reason left by an earlier stop before the service starts
                // again.
                pausedReasonListener.onReasonRemoved(StopReason.INVALID_LINK_PROPERTIES);
                vpnServiceHandle.start();
                return;
            default:
                DeviceSettingsUpdate deviceSettingsUpdate = (DeviceSettingsUpdate) obj;
                safeBrowsingManager.getClass();
                Logger settingsLogger = SafeBrowsingManager.logger;
                settingsLogger.info("{} About to send DeviceSettingsUpdate event", "[SafeBrowsingInitializer]");
                // The second argument to send is false, and a false result adds no log beyond the
                // earlier attempt message.
                if (safeBrowsingManager.sessionProvider.send(deviceSettingsUpdate, false)) {
                    settingsLogger.info("{} Sent DeviceSettingsUpdate event : {}", "[SafeBrowsingInitializer]", deviceSettingsUpdate);
                    return;
                }
                return;
        }
    }
}
