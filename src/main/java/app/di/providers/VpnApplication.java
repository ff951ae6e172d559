/*
 * Base Application whose onCreate skips all setup in isolated processes or when reading the
 * running-process list throws SecurityException. Otherwise it builds the subclass's
 * ApplicationComponent, makes sure WorkManager exists, starts the listener manager's reactive
 * start-up chain, and last creates the DNS and safe-browsing helpers and registers itself with
 * LuciInterfaceFactory as the VPN properties provider. The VpnPropertiesProvider methods then read
 * those two helper fields on demand: they build a DNS policy from the private-DNS compatibility
 * flag, pick tunnel addresses for IPv4 and IPv6, and add a fixed intercept address when DNS
 * servers exist. Since the fields are set only at the end of onCreate, those methods depend on
 * onCreate having completed.
 */
package app.di.providers;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.system.OsConstants;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.att.mobilesecurity.application.ApplicationComponent;
import com.google.firebase.FirebaseApp;
import com.peltara.net.Luci;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.Settings.VpnIpAddress;
import com.peltara.net.Settings.VpnNetworkProperties;
import com.peltara.net.VpnPropertiesProvider;
import com.peltara.plugin.att.vpn.embedded.MonitorService;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.analytics8.ActionDispatcher;
import app.di.components.ServiceLocator;
import app.init2.ListenerAction;
import app.init2.ListenerErrorHandler;
import app.init2.ListenerManager;
import app.notifications.NotificationDispatcher;
import app.profile2.ResultMapper;
import app.provisioning5.ProvisioningFunction;
import app.relay.RelayDispatcher;
import app.rx.dispatch.CaseDispatcher;
import app.safebrowsing5.SafeBrowsingPropertiesProvider;
import app.work.WorkManagerHelper;
import net.ipselection.IpChooser;
import net.syvonix.PrivateIpv4Chooser;
import net.syvonix.PrivateIpv6Chooser;
import privatedns.PrivateDnsChecker;
import privatedns.PrivateDnsFailure;
import weldedor.DispatchCallable;
import vpn.VpnConfigProvider;
import vpn.service.UdpProbe;

import org.apache.commons.validator.routines.DomainValidator;

import rx.Observable;

/**
 * Base application that initializes the app's components and provides the VPN properties.
 *
 */
public abstract class VpnApplication extends Application implements VpnPropertiesProvider {

    /**
     * Extra top-level domain given to DomainValidator in onCreate, so validation accepts tst as a
     * generic domain ending.
     */
    public static final String[] tldOverrides = {"tst"};

    /**
     * Source of the DNS policy factory, network configuration, address settings and failure
     * reporter for the property methods; null until the end of onCreate.
     */
    public PrivateDnsChecker vpnComponent;

    /**
     * Source of the safe-browsing and private-DNS encryption modes; null until the end of
     * onCreate.
     */
    public SafeBrowsingPropertiesProvider safeBrowsingComponent;

    /**
     * Called from onCreate only after the early return is passed and after
     * ServiceLocator.application is set; the returned component supplies the listener manager.
     */
    public abstract ApplicationComponent buildAppComponent();

    /**
     * Builds the DNS policy for the current private-DNS compatibility and returns its
     * virtualisation table; an empty table is reported as INVALID_LINK_PROPERTIES but still
     * returned, so callers must cope with an empty map.
     */
    @Override
    public final LinkedHashMap<InetAddress, InetAddress> getDnsVirtualisationTable() {
        PrivateDnsChecker checker = vpnComponent;
        LinkedHashMap<InetAddress, InetAddress> table =
                checker.dnsPolicyFactory.create(checker.isPrivateDnsCompatible()).getVirtualisationTable();
        if (table.isEmpty()) {
            checker.failureReporter.report(PrivateDnsFailure.INVALID_LINK_PROPERTIES);
        }
        return table;
    }

    /**
     * Delegates to safeBrowsingComponent, which is null before onCreate finishes.
     */
    @Override
    public final Luci.PrivateDnsInteropMode getPrivateDnsEncryptionMode() {
        return safeBrowsingComponent.getPrivateDnsEncryptionMode();
    }

    /**
     * Reads the mode field of the provider that onCreate constructs with
     * SAFEBROWSING_MODE_DNS_ONLY.
     */
    @Override
    public final Luci.SafeBrowsingMode getSafeBrowsingMode() {
        return safeBrowsingComponent.safeBrowsingMode;
    }

    @SuppressLint("MParticleInitialization")
    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs before the early return, so even isolated processes get the override, and before
        // any component is built, so start-up domain checks already accept it.
        DomainValidator.updateTLDOverride(DomainValidator.ArrayType.GENERIC_PLUS, tldOverrides);


        final int uid = android.os.Process.myUid();
        // Android assigns isolated processes uids from 99000 to 99999 inclusive; for example uid
        // 99005 counts as isolated and 10123 does not.
        final boolean isolated = uid >= 99000 && uid <= 99999;

        // getRunningAppProcesses serves only as a probe: its result is discarded, and a
        // SecurityException marks the process as unable to read the list.
        boolean anrOnGetRunningAppProcesses = false;
        try {
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        } catch (SecurityException exception) {
            anrOnGetRunningAppProcesses = true;
        }

        // nothing is initialized in isolated processes or when the process list is not accessible
        if (isolated || anrOnGetRunningAppProcesses) {
            // Returning here leaves vpnComponent and safeBrowsingComponent null and registers
            // nothing with LuciInterfaceFactory.
            return;
        }

        FirebaseApp.f(this);
        // The application is published before buildAppComponent runs, and the callback dispatcher
        // is created after it so that it wraps the freshly built component.
        ServiceLocator.application = this;
        ApplicationComponent component = buildAppComponent();
        ServiceLocator.callbackDispatcher = new RelayDispatcher(component, 2);

        try {
            WorkManagerHelper.getInstance(this);
        } catch (IllegalStateException e) {
            // WorkManager is not set up yet, initialize it with a default configuration
            WorkManagerHelper.initialize(this, new Configuration.Builder().build());
        }

        ListenerManager listenerManager = component.getListenerManager();
        // The flag is checked and set before any observer or initializer runs, so a second pass
        // through here on the same manager throws IllegalStateException.
        if (listenerManager.initialized) {
            throw new IllegalStateException("Already Initialized");
        }
        listenerManager.initialized = true;

        // The manager's observer is attached to the process-wide lifecycle before
        // initializer.initialize() runs.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(listenerManager.handlers.observer);
        listenerManager.initializer.initialize();

        // concat runs its two sources in sequence: first every entry of listenerProviders, each
        // expanded through ResultMapper, and only after that source completes, the value computed
        // by DispatchCallable, whose errors are replaced through ListenerErrorHandler before
        // ProvisioningFunction expands it. Every emitted item then passes through ListenerAction.
        // Building the chain runs none of it; work starts at the subscribe call below.
        Observable observable = Observable.concat(
                Observable.from(listenerManager.listenerProviders).flatMap(new ResultMapper(listenerManager, 4)),
                Observable.fromCallable(new DispatchCallable(listenerManager, 5))
                        .onErrorResumeNext(new ListenerErrorHandler(listenerManager, 0))
                        .flatMap(new ProvisioningFunction(4)))
                .doOnNext(new ListenerAction(listenerManager, 0));
        CaseDispatcher dispatcher = new CaseDispatcher(listenerManager, 7);
        // The chain is combined with the CaseDispatcher through rx.internal.operators.a0_2 and
        // executed on listenerManager.scheduler, with ActionDispatcher receiving each item and
        // NotificationDispatcher receiving an error.
        Observable.unsafeCreate(new rx.internal.operators.a0_2<>(observable, dispatcher))
                .subscribeOn(listenerManager.scheduler)
                .subscribe(new ActionDispatcher(listenerManager, 5), new NotificationDispatcher(listenerManager, 28));

        // The helpers are created before registration with LuciInterfaceFactory, so any property
        // callback arriving through that registration finds both fields set.
        vpnComponent = new PrivateDnsChecker();
        safeBrowsingComponent = new SafeBrowsingPropertiesProvider(Luci.SafeBrowsingMode.SAFEBROWSING_MODE_DNS_ONLY);
        LuciInterfaceFactory.get().setVpnPropertiesProvider(this);
    }

    @Override
    public final InetSocketAddress providesIpv4InterceptAddress() {
        vpnComponent.networkConfig.providesIpv4Properties();

        InetSocketAddress interceptSocketAddress = null;
        try {
            InetAddress interceptAddress = InetAddress.getByName("172.19.4.7");
            if (interceptAddress != null) {
                interceptSocketAddress = new InetSocketAddress(interceptAddress, UdpProbe.PORT);
            }
        } catch (UnknownHostException uhe) {
            final String msg = uhe.getMessage();
            PrivateDnsChecker.LOG.info("{} generateLuciInterceptIpv4Address UnknownHostException",
                    "[LookoutVpnPropertiesGenerator]", msg);
        }
        return interceptSocketAddress;
    }

    /**
     * Builds the IPv4 tunnel properties from two lists: the tunnel's own addresses and the
     * intercept entry. A null result means no IPv4 address was chosen, whatever the DNS servers
     * are.
     */
    @Override
    public final VpnNetworkProperties providesIpv4Properties() {
        PrivateDnsChecker vpnPropertiesProvider = vpnComponent;
        VpnConfigProvider networkConfigProvider = vpnPropertiesProvider.networkConfig;
        networkConfigProvider.providesIpv4Properties();

        Set<InetAddress> servers = vpnPropertiesProvider.dnsPolicyFactory
                .create(vpnPropertiesProvider.isPrivateDnsCompatible()).getDnsServers();

        final List<VpnIpAddress> vpnIpv4Addresses;
        if (networkConfigProvider.shouldUsePrivateAddress()) {
            final int AF_INET = android.system.OsConstants.AF_INET;
            // The compared constant is AF_INET, so the condition is false and the IPv4 chooser is
            // the one used.
            final IpChooser chooser = AF_INET == OsConstants.AF_INET6 ? new PrivateIpv6Chooser() : new PrivateIpv4Chooser();
            final InetAddress chosenAddress = chooser.choose(vpnPropertiesProvider.networkConfig.getDeconflictionPriority());
            if (chosenAddress.isAnyLocalAddress()) {
                // The IPv6 chooser is tried only to decide whether to report: if it also returns
                // any-local, PRIVATE_IP_ADDRESS_NOT_FOUND is logged and reported. The IPv4 list is
                // empty either way, so this method returns null.
                boolean ipv6Available = !new PrivateIpv6Chooser().choose(vpnPropertiesProvider.networkConfig.getDeconflictionPriority()).isAnyLocalAddress();
                if (!ipv6Available) {
                    final String logFormat =
                            "{} We can neither find a private Ipv4 nor private Ipv6 address, pausing SafeBrowsing";

                    PrivateDnsChecker.LOG.warn(logFormat, "[LookoutVpnPropertiesGenerator]");

                    vpnPropertiesProvider.failureReporter.report(PrivateDnsFailure.PRIVATE_IP_ADDRESS_NOT_FOUND);
                }
                vpnIpv4Addresses = Collections.emptyList();
            } else {
                final String host = chosenAddress.getHostAddress();
                vpnIpv4Addresses = Collections.singletonList(new VpnIpAddress(host, 32));
            }
        } else {
            final boolean isFallbackNameserverInUseInVpnScope;
            isFallbackNameserverInUseInVpnScope = networkConfigProvider.isFallbackNameserverInUse();
            ArrayList<VpnIpAddress> addresses = new ArrayList<>();

            final ArrayList<Inet4Address> ipv4List = vpnPropertiesProvider.settings.getIpv4Addresses();
            for (Inet4Address address : ipv4List) {
                final String hostAddress = address.getHostAddress();
                addresses.add(new VpnIpAddress(hostAddress, 32));
            }
            vpnIpv4Addresses = isFallbackNameserverInUseInVpnScope && !addresses.isEmpty() ?
                    Collections.singletonList(new VpnIpAddress("172.17.2.1", 32)) : addresses;
        }
        final List<VpnIpAddress> ipv4ListWithPortTracker;
        // The intercept entry is added only when the current DNS policy lists at least one server;
        // a null or empty set gives an empty second list but does not by itself make the result
        // null.
        if (!(servers == null || servers.size() == 0)) {
            ipv4ListWithPortTracker = Collections.singletonList(new VpnIpAddress("172.19.4.7", 32));
        } else {
            final String logFormat =
                    "{} There are no DNS servers, returning an empty list";

            PrivateDnsChecker.LOG.warn(logFormat, "[LookoutVpnPropertiesGenerator]");
            ipv4ListWithPortTracker = Collections.emptyList();
        }

        final VpnNetworkProperties ipV4Properties;
        if (!vpnIpv4Addresses.isEmpty()) {
            ipV4Properties = new VpnNetworkProperties(vpnIpv4Addresses, ipv4ListWithPortTracker);
        } else {
            ipV4Properties = null;
        }
        return ipV4Properties;
    }

    /**
     * Same as the IPv4 intercept address but for fd::172:19:4:7 on UdpProbe.PORT, returning null
     * only when parsing throws UnknownHostException.
     */
    @Override
    public final InetSocketAddress providesIpv6InterceptAddress() {
        vpnComponent.networkConfig.providesIpv6Properties();
        InetSocketAddress interceptSocketAddress = null;
        try {
            InetAddress interceptAddress = InetAddress.getByName("fd::172:19:4:7");
            if (interceptAddress != null) {
                interceptSocketAddress = new InetSocketAddress(interceptAddress, UdpProbe.PORT);
            }
        } catch (UnknownHostException uhe) {
            String msg = uhe.getMessage();
            PrivateDnsChecker.LOG.info("{} generateLuciInterceptIpv6Address UnknownHostException",
                    "[LookoutVpnPropertiesGenerator]", msg);
        }
        return interceptSocketAddress;
    }

    /**
     * Mirrors providesIpv4Properties with /128 prefixes, the IPv6 chooser and fd::172:19:4:7 as
     * intercept entry, but a missing private address yields an empty list and a null result with
     * no failure report.
     */
    @Override
    public final VpnNetworkProperties providesIpv6Properties() {
        PrivateDnsChecker vpnPropertiesProvider = vpnComponent;
        VpnConfigProvider networkConfigProvider = vpnPropertiesProvider.networkConfig;
        networkConfigProvider.providesIpv6Properties();

        final List<VpnIpAddress> vpnIpv6Addresses;
        if (networkConfigProvider.shouldUsePrivateAddress()) {
            final int AF_INET6 = android.system.OsConstants.AF_INET6;
            final InetAddress chosenAddress =
                    new PrivateIpv6Chooser().choose(vpnPropertiesProvider.networkConfig.getDeconflictionPriority());
            if (chosenAddress.isAnyLocalAddress()) {
                vpnIpv6Addresses = Collections.emptyList();
            } else {
                final String host = chosenAddress.getHostAddress();
                vpnIpv6Addresses = Collections.singletonList(new VpnIpAddress(host, 128));
            }
        } else {
            final boolean isFallbackNameserverInUseInCellularData;
            isFallbackNameserverInUseInCellularData = networkConfigProvider.isFallbackNameserverInUse();
            ArrayList<VpnIpAddress> addresses = new ArrayList<>();

            final ArrayList<Inet6Address> ipv6List = vpnPropertiesProvider.settings.getIpv6Addresses();
            for (Inet6Address address : ipv6List) {
                final String hostAddress = address.getHostAddress();
                addresses.add(new VpnIpAddress(hostAddress, 128));
            }
            // With the fallback nameserver in use and a nonempty list, all configured addresses
            // are replaced by the single fd6d:f85a:c650::6dfa/128 entry.
            vpnIpv6Addresses = isFallbackNameserverInUseInCellularData && !addresses.isEmpty() ?
                    Collections.singletonList(new VpnIpAddress("fd6d:f85a:c650::6dfa", 128)) : addresses;
        }

        // DNS servers are read after the addresses here, while the IPv4 method reads them first;
        // both ask dnsPolicyFactory.create with the current compatibility flag on each call.
        final Set<InetAddress> servers = vpnPropertiesProvider.dnsPolicyFactory
                .create(vpnPropertiesProvider.isPrivateDnsCompatible()).getDnsServers();
        final List<VpnIpAddress> ipv6ListWithPortTracker;
        if (!(servers == null || servers.size() == 0)) {
            ipv6ListWithPortTracker = Collections.singletonList(new VpnIpAddress("fd::172:19:4:7", 128));
        } else {
            final String logFormat =
                    "{} There are no DNS servers, returning an empty list";

            PrivateDnsChecker.LOG.warn(logFormat, "[LookoutVpnPropertiesGenerator]");
            ipv6ListWithPortTracker = Collections.emptyList();
        }

        final VpnNetworkProperties properties;
        if (!vpnIpv6Addresses.isEmpty()) {
            properties = new VpnNetworkProperties(vpnIpv6Addresses, ipv6ListWithPortTracker);
        } else {
            properties = null;
        }
        return properties;
    }

    /**
     * A new explicit Intent for MonitorService on every call.
     */
    @Override
    public final Intent providesMonitorServiceIntent() {
        return new Intent(this, MonitorService.class);
    }

    /**
     * The same priority value the address choosers receive, read from the network configuration on
     * each call.
     */
    @Override
    public final Integer providesVpnDeconflictionPriority() {
        return vpnComponent.networkConfig.getDeconflictionPriority();
    }

    /**
     * Returns the same compatibility flag that selects the DNS policy in the other property
     * methods.
     */
    @Override
    public final boolean shouldVirtualiseDns() {
        return vpnComponent.isPrivateDnsCompatible();
    }

}
