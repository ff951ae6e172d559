/*
 * Decides whether another VPN on the device conflicts with this app's VPN, and publishes
 * third-party VPN changes as a Boolean stream. isOtherVpnActive asks the DnsResolver whether a VPN
 * is up, then hasConflict walks that VPN's link addresses. A private address compares a rank from
 * the AddressFilter, an own or fixed address runs a blocking UDP-probe task to get a priority, and
 * any other address counts as a conflict outright. onThirdPartyVpnChanged and VpnNetworkCallback
 * push results into activeVpnSubject, and observeOtherVpnActive emits the current answer first.
 */
package vpn.service;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.TrafficStats;
import android.os.Build;

import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import app.work.tasks.TaskCallable;

import com.peltara.net.VpnDeconflictionPropertiesProvider;
import com.peltara.net.VpnTunnelStateLocator;
import com.peltara.shaded.slf4j.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.NoSuchElementException;

import blocking.BlockingCalls;
import fallbacks.ErrorFallback;
import com.peltara.shaded.slf4j.LoggerFactory;
import network.DnsResolver;
import platform.CopyServiceProvider;
import rx.Observable;
import selectors.ValueSelector;
import vpn.AddressFilter;
import vpn.BooleanStateListener;
import vpn.Initializable;
import vpn.VpnComponent;
import vpn.VpnController;
import vpn.VpnControllerProvider;

public final class VpnConflictDetector implements VpnStateListener {

    public static final Logger LOG = LoggerFactory.getLogger(VpnConflictDetector.class.getName());

    public final Application application;
    public final Observable<VpnTunnelStateLocator.VpnTunnelState> tunnelState;

    public final BooleanStateListener conflictState;
    public final ConnectivityManager connectivityManager;
    /**
     * A PublishSubject only delivers to subscribers present at onNext time, which is why
     * observeOtherVpnActive prepends the current answer.
     */
    public final rx.subjects.PublishSubject<Boolean> activeVpnSubject;
    public final VpnController conflictMonitor;
    /**
     * stopMonitoring unregisters this callback and clears it; null means there is nothing to
     * unregister.
     */
    public VpnNetworkCallback networkCallback;
    public final Initializable vpnStateTracker;

    public final SdkVersion vpnSupport;
    public final AddressFilter conflictFilter;
    public final DnsResolver vpnInfo;

    public final UdpProbe udpProbe;

    @Override
    public void onThirdPartyVpnChanged(boolean b) {
        LOG.info("[vpn-service] device connected to 3rd party VPN(s): {}", b);
        activeVpnSubject.onNext(b);
    }

    /**
     * Resolves each collaborator from the application and the service locators, then delegates to
     * the private constructor.
     */
    public VpnConflictDetector(Application application) throws SocketException {
        this(
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE),
                ServiceLocator.get(CopyServiceProvider.class).getSdkVersion(),
                new PrivateIpChecker(),
                ServiceLocator.get(CopyServiceProvider.class).getVpnInfo(),
                createUdpProbe(application),
                application,
                VpnTunnelStateLocator.get(),
                DetailPageCategory.instance.get(),
                rx.subjects.PublishSubject.create(),
                VpnControllerProvider.instance.get(),
                ServiceLocator.get(VpnComponent.class).getNotifier()
        );
    }

    private VpnConflictDetector(
            ConnectivityManager connectivityManager,
            SdkVersion vpnSupport,
            AddressFilter conflictFilter,
            DnsResolver vpnInfo,
            UdpProbe udpProbe,
            Application application,
            Observable<VpnTunnelStateLocator.VpnTunnelState> tunnelState,
            BooleanStateListener conflictState,
            rx.subjects.PublishSubject<Boolean> activeVpnSubject,
            VpnController conflictMonitor,
            Initializable vpnStateTracker) {
        this.connectivityManager = connectivityManager;
        this.vpnSupport = vpnSupport;
        this.conflictFilter = conflictFilter;
        this.vpnInfo = vpnInfo;
        this.udpProbe = udpProbe;
        this.application = application;
        this.tunnelState = tunnelState;
        this.conflictState = conflictState;
        this.activeVpnSubject = activeVpnSubject;
        this.conflictMonitor = conflictMonitor;
        this.vpnStateTracker = vpnStateTracker;
    }

    /**
     * A socket creation failure is logged and leaves socket null, so building the detector still
     * succeeds.
     */
    private static UdpProbe createUdpProbe(Application application) {
        UdpProbe udpProbe = new UdpProbe();
        // Tags the probe's socket traffic from this thread for traffic stats
        TrafficStats.setThreadStatsTag(99220125);
        try {
            udpProbe.socket = new DatagramSocket();
        } catch (SocketException e) {
            UdpProbe.LOG.error("Cannot create UDP socket", e);
            udpProbe.socket = null;
        }
        // The buffer is PROBE_VERSION bytes long, currently 1.
        udpProbe.packet = new DatagramPacket(new byte[UdpProbe.PROBE_VERSION], UdpProbe.PROBE_VERSION);
        // The provider is only set when the Application implements the deconfliction interface;
        // otherwise it stays null.
        if (application instanceof VpnDeconflictionPropertiesProvider) {
            udpProbe.propertiesProvider = (VpnDeconflictionPropertiesProvider) application;
        } else {
            udpProbe.propertiesProvider = null;
        }
        return udpProbe;
    }

    /**
     * Runs a fresh check on each call. When no VPN is active it also resets vpnStateTracker before
     * returning false.
     */
    public boolean isOtherVpnActive() {
        boolean thirdPartyVpnFound = vpnInfo.isVpnActive();
        LOG.info("[vpn-service] Other VPN active in profile: {}", thirdPartyVpnFound);
        if (!thirdPartyVpnFound) {
            vpnStateTracker.initialize();
            return false;
        }

        // The properties may be null; hasConflict then reports no conflict.
        LinkProperties props = vpnInfo.getVpnLinkProperties();
        return hasConflict(props, conflictFilter);
    }

    private boolean hasConflict(
            LinkProperties props,
            AddressFilter filter) {
        // Pre-Lollipop devices always get false, before the link properties are looked at.
        if (SdkVersion.isBelowLollipop()) {
            LOG.info("[vpn-service] VPN detection is not enabled on pre-lollipop");
            return false;
        }
        if (props == null) {
            return false;
        }

        // The loop returns on the first address that is neither loopback nor link-local and does
        // not throw IllegalArgumentException, so later addresses are never examined.
        for (LinkAddress linkAddress : props.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                LOG.info("[vpn-service] Loopback or LinkLocal address {} found for current running VPN, skipping", address);
                continue;
            }
            try {
                // Defaults to 255 unless the Application supplies its own priority.
                int ourVpnPriority = 255;
                if (application instanceof VpnDeconflictionPropertiesProvider) {
                    ourVpnPriority = ((VpnDeconflictionPropertiesProvider) application)
                            .providesVpnDeconflictionPriority();
                }
                int theirVpnPriority;
                boolean addressIsPrivate = filter.isBlocked(address);
                if (addressIsPrivate) {
                    // A private address is a conflict when its rank is below ours, for example
                    // rank 10 against 255 gives true.
                    theirVpnPriority = filter.getRank(address);
                    LOG.info("[vpn-service] private ip vpn priority {}, current acme app vpn priority is {}", theirVpnPriority, ourVpnPriority);
                    conflictState.onChanged(true);
                } else if (vpnInfo.isOwnVpn(props)
                        || ("172.17.2.1".equals(address.getHostAddress())
                        || "fd6d:f85a:c650::6dfa".equals(address.getHostAddress()))) {
                    // These fixed addresses are not treated as a third party VPN
                    LOG.info("[vpn-service] acme vpn found, running new LUCI detection logic");
                    try {
                        // Blocks the calling thread until the probe task emits, so
                        // isOtherVpnActive can block too. When no result arrives, the priority 0
                        // is used, and 0 < 255 makes it a conflict.
                        theirVpnPriority = (Integer) BlockingCalls.single(
                                Observable.fromCallable(new TaskCallable(udpProbe, 18)).first());
                    } catch (NoSuchElementException e) {
                        theirVpnPriority = 0;
                        LOG.error("[vpn-service] Luci deconfliction does not report any result", e);
                    }
                    conflictState.onChanged(true);
                    LOG.info("[vpn-service] luci reported priority of {}, current acme vpn priority is {}", theirVpnPriority, ourVpnPriority);
                } else {
                    conflictState.onChanged(false);
                    LOG.info("[vpn-service] Third party VPN found on {} with link addresses {}, treating it as high priority",
                            props.getInterfaceName(), props.getLinkAddresses());
                    // Any other VPN returns true at once, with no priority comparison.
                    return true;
                }
                return theirVpnPriority < ourVpnPriority;
            } catch (IllegalArgumentException e) {
                LOG.error("[vpn-service] Invalid IP address found", e);
            }
        }
        // Reached when the list is empty or every address was skipped.
        LOG.info("[vpn-service] Did not found any conflict, returning as low priority {}", props);
        return false;
    }

    /**
     * The current answer is computed once, synchronously and possibly blocking, when this method
     * is called, not on each subscribe. startWith emits it before any live values.
     */
    public Observable<Boolean> observeOtherVpnActive() {
        Boolean hasThirdPartyVpn = isOtherVpnActive();
        return activeVpnSubject.startWith(hasThirdPartyVpn)
                .doOnSubscribe(new ValueSelector(9))
                .doOnUnsubscribe(new ErrorFallback(4));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopMonitoring() {
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                LOG.error("[vpn-service] Error while unregistering network callback", e);
            }
            networkCallback = null;
        }
        conflictMonitor.start();
    }
}
