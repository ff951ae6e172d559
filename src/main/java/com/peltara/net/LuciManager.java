/*
 * Wraps one Luci instance behind LuciInterface and serializes work on it through a single-thread
 * executor. Most operations submit a task and block on its Future, turning an ExecutionException
 * into a LuciException that carries the cause's message. startService creates Luci and starts a
 * MonitorTask thread, which pushes DNS and deconfliction settings and then runs Luci's service
 * loop on that thread; startService then marks the tunnel Connected. stopService moves the tunnel
 * to Disconnecting, runs a task on the executor and joins the service thread, and when the loop
 * ends MonitorTask destroys Luci. Tunnel state changes are coordinated through a lock and
 * condition.
 */
package com.peltara.net;

import android.net.VpnService;

import com.peltara.net.listener.ArpSpoofDetectionListener;
import com.peltara.net.listener.DnsPacketListener;
import com.peltara.net.listener.NetworkErrorListener;
import com.peltara.net.listener.PortScanDetectionListener;
import com.peltara.net.listener.UrlListener;
import com.peltara.net.listener.VpnPermissionRevokeListener;
import com.peltara.net.proxy.ProxyProvider;
import com.peltara.net.proxy.ProxyProviderImpl;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import app.calls.dashboard.SwitchingCallable;
import app.jobs.JobCallable;
import app.portscan.config.PortScanConfigurationImpl;
import app.registration.MivonixSettings;
import app.tables.TableCallable;
import app.tasks.TaskCallable;
import weldedor.DispatchCallable;
import app.work.tasks.VaultManager;

public final class LuciManager implements LuciInterface {
    public static final q01.b_2 log = q01.c_2.c(LuciInterface.class);
    /**
     * Holds the tunnel state; transitionVpnTunnelState and startService read and change it while
     * holding lock.
     */
    public final LookoutVpnInfo mLookoutVpnInfo;
    /**
     * Set by InitializeLuciTask on the executor thread and reused after that; getLuci refuses to
     * hand it out while it is null.
     */
    public Luci mLuci;
    /**
     * Source of the port lists and probe threshold pushed by PortScanEnableTask, and reset by the
     * disable-port-scan and reset-port-scan tasks.
     */
    public final PortScanConfiguration mPortScanConfiguration;
    /**
     * Luci is built with this provider, and the listener setters write straight to its proxies on
     * the caller's thread.
     */
    public final ProxyProvider mProxyProvider;
    /**
     * Read by MonitorTask as soon as the service thread starts; startService sets it before
     * starting that thread.
     */
    public VpnPropertiesProvider mVpnPropertiesProvider;
    /**
     * Insertion-ordered map that is passed to Luci only when the provider asks for DNS
     * virtualisation.
     */
    public LinkedHashMap<InetAddress, InetAddress> mDnsVirtualizationTable;
    public List<InetAddress> mDnsServerAddresses;
    /**
     * Single-thread executor, so submitted tasks run one at a time in submission order and the
     * Luci calls they make never overlap each other.
     */
    public final ExecutorService s;
    /**
     * Thread running MonitorTask; startService refuses to start a second one while this is
     * non-null.
     */
    public Thread serviceThread;
    /**
     * Guards tunnel state changes; startService signals condition once the tunnel is Connected,
     * which wakes a transitionVpnTunnelState waiter.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = this.lock.newCondition();

    /* Configures Luci from the VPN properties, runs its service loop and destroys Luci when the loop ends. */
    public final class MonitorTask implements Runnable {
        @Override
        public final void run() {
            // Each setter below submits to the executor and waits, so the settings reach Luci in
            // this order before service() starts. Thread.start follows the assignments in
            // startService, so the provider, table and server list read here are the ones
            // startService stored.
            try {
                VpnPropertiesProvider vpnPropertiesProvider = LuciManager.this.mVpnPropertiesProvider;
                Luci.PrivateDnsInteropMode privateDnsEncryptionMode = vpnPropertiesProvider.getPrivateDnsEncryptionMode();
                LuciManager.log.info("[MonitorService] Setting Private DNS Encryption mode {} ", privateDnsEncryptionMode);
                LuciManager.this.setPrivateDnsInteropMode(privateDnsEncryptionMode);
                InetSocketAddress ipv4AddressAndPort = vpnPropertiesProvider.providesIpv4InterceptAddress();
                InetSocketAddress ipv6AddressAndPort = vpnPropertiesProvider.providesIpv6InterceptAddress();
                // The priority is unboxed in the call below, so a null priority throws
                // NullPointerException; the Throwable catch logs it, and Luci is still destroyed.
                Integer priority = vpnPropertiesProvider.providesVpnDeconflictionPriority();
                LuciManager.log.info("[MonitorService] This client provides VPN deconfliction properties IPv4: {} IPv6:{} Priority:{}, setting them now", ipv4AddressAndPort, ipv6AddressAndPort, priority);
                LuciManager.this.setVpnDeconflictionValues(ipv4AddressAndPort, ipv6AddressAndPort, priority.intValue());
                // The virtualisation table is sent only when the provider asks for it, but the DNS
                // server list is always sent.
                if (vpnPropertiesProvider.shouldVirtualiseDns()) {
                    LuciManager.log.info("{} DNS Virtualisation Table: {}", "LuciInterface", LuciManager.this.mDnsVirtualizationTable);
                    LuciManager.this.setDnsVirtualizationTable(LuciManager.this.mDnsVirtualizationTable);
                }
                LuciManager.log.info("[MonitorService] Adding dns servers in luci: {}", LuciManager.this.mDnsServerAddresses);
                LuciManager.this.setDnsServerAddresses(LuciManager.this.mDnsServerAddresses);
                // Runs Luci's loop on this thread rather than on the executor, which leaves the
                // executor free for other calls while the loop runs; when it returns, the finally
                // block destroys Luci.
                LuciManager.this.service();
            } catch (Throwable e) {
                LuciManager.log.error("Failure: ", e);
            } finally {
                LuciManager.log.info("[MonitorService] Luci service finished. Destroying Luci.");
                try {
                    // Runs even when setup failed before service() was reached; its LuciException
                    // is only logged, because no caller on this thread can receive it.
                    LuciManager.this.destroy();
                } catch (LuciException e) {
                    LuciManager.log.error("{} {}", "LuciInterface", e);
                }
            }
        }
    }

    /**
     * Stores the collaborators and creates the executor; Luci itself is not created until
     * initializeLuci runs.
     */
    public LuciManager(VpnTunnelInfo lookoutVpnInfo, PortScanConfigurationImpl portScanConfiguration, ProxyProviderImpl proxyProvider) {
        this.mLookoutVpnInfo = lookoutVpnInfo;
        this.mPortScanConfiguration = portScanConfiguration;
        this.mProxyProvider = proxyProvider;
        this.s = Executors.newSingleThreadExecutor();
    }

    @Override
    public final LookoutVpnInfo getLookoutVpnInfo() {
        return this.mLookoutVpnInfo;
    }

    @Override
    public final PortScanConfiguration getPortScanConfiguration() {
        return this.mPortScanConfiguration;
    }

    @Override
    public final VpnPropertiesProvider getVpnPropertiesProvider() {
        return this.mVpnPropertiesProvider;
    }

    @Override
    public final void setVpnPropertiesProvider(VpnPropertiesProvider vpnPropertiesProvider) {
        this.mVpnPropertiesProvider = vpnPropertiesProvider;
    }

    @Override
    public final Luci initializeLuci(int fd, VpnService vpnService, Luci.SafeBrowsingMode safeBrowsingMode) throws LuciException {
        try {
            // Creation runs on the executor and the caller waits for it; if Luci already exists,
            // the existing instance comes back.
            return (Luci) this.s.submit(new InitializeLuciTask(this, fd, vpnService, safeBrowsingMode)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void setFd(int fd) throws LuciException {
        try {
            this.s.submit(new SetFdTask(this, fd)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            // If this is called before initializeLuci, getLuci throws inside SetFdTask, so this
            // rethrows a LuciException whose message is "Luci has not been initialized".
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final Luci getLuci() throws LuciException {
        // The task classes and service() call this; nothing is created lazily here, so callers
        // must have gone through initializeLuci first.
        if (this.mLuci != null) {
            return this.mLuci;
        }
        throw new LuciException("Luci has not been initialized");
    }

    @Override
    public final void notifyVpnPermissionRevoked() {
        log.info("{} Vpn permission revoked", "LuciInterface");
        // Calls the revoke listener directly on the caller's thread, without the executor and
        // without changing the tunnel state.
        this.mProxyProvider.getVpnPermissionRevokeListenerProxy().onRevoked();
    }

    @Override
    public final void service() throws LuciException {
        // A synchronous call that holds the calling thread for the whole of Luci's service call;
        // startService arranges for that thread to be MonitorTask's.
        getLuci().service();
    }

    @Override
    public final void destroy() throws LuciException {
        try {
            // Runs a task on the executor and waits for it; MonitorTask calls this from its
            // finally block after the loop ends.
            this.s.submit(new DispatchCallable(this, 7)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void stopService() throws LuciException {
        // A tunnel that is already Disconnected returns at once, so a second stop after
        // disconnection does nothing.
        if (this.mLookoutVpnInfo.getState() == VpnTunnelStateLocator.VpnTunnelState.Disconnected) {
            return;
        }
        // Waits up to 500 ms for Connected. A tunnel still Connecting after that, for example
        // while startService is inside serviceRunWait, throws "timeout for state Connected from
        // Connecting" before anything is stopped.
        transitionVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState.Connected, VpnTunnelStateLocator.VpnTunnelState.Disconnecting);
        // The reference is read before the executor task runs, so the join below uses the service
        // thread that existed at this point.
        Thread theThread = this.serviceThread;
        try {
            this.s.submit(new JobCallable(this, 10)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
        try {
            // join waits at most 500 ms and the thread's liveness is not checked afterwards, so
            // this can return while the service thread still runs; an interruption is only logged.
            if (theThread != null) {
                theThread.join(500);
            } else {
                log.warn("LuciInterface: Unable to stop service after Destroying Luci");
            }
        } catch (InterruptedException e3) {
            log.warn("LuciInterface", e3);
        }
    }

    @Override
    public final void startService(VpnPropertiesProvider vpnPropertiesProvider, int fd, VpnService vpnService, Luci.SafeBrowsingMode safeBrowsingMode, LinkedHashMap<InetAddress, InetAddress> dnsTable, List<InetAddress> dnsServerAddresses) throws LuciException {
        // A null provider is rejected with a LuciException before any state changes.
        if (vpnPropertiesProvider != null) {
            // Requires Disconnected within 500 ms; on timeout the LuciException leaves every field
            // below untouched.
            transitionVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState.Disconnected, VpnTunnelStateLocator.VpnTunnelState.Connecting);
            // These fields must be set before the MonitorTask thread starts, because that thread
            // reads them immediately.
            this.mVpnPropertiesProvider = vpnPropertiesProvider;
            this.mDnsVirtualizationTable = dnsTable;
            this.mDnsServerAddresses = dnsServerAddresses;
            try {
                initializeLuci(fd, vpnService, safeBrowsingMode);
                // The catch below also catches this exception and wraps it, so callers see "Failed
                // starting luci service: Luci service thread already exists"; Luci has already
                // been initialized at this point.
                if (this.serviceThread != null) {
                    throw new LuciException("Luci service thread already exists");
                }
                this.serviceThread = new Thread(new MonitorTask());
                this.serviceThread.start();
                // Called after the service thread starts and before the state becomes Connected.
                getLuci().serviceRunWait();
            } catch (Exception e) {
                throw new LuciException("Failed starting luci service: " + e.getMessage());
            }
            try {
                this.lock.lock();
                // Setting Connected and signalling under the lock lets a stopService that is
                // waiting for Connected in transitionVpnTunnelState wake and proceed.
                this.mLookoutVpnInfo.setVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState.Connected);
                this.condition.signal();
            } finally {
                this.lock.unlock();
            }
        } else {
            throw new LuciException("Attempting to start service null vpnPropertiesProvider");
        }
    }

    @Override
    public final void enablePortScan(PortScanDetectionListener portScanDetectionListener) throws LuciException {
        // The listener goes to the proxy first and stays there even if the enable task then fails.
        this.mProxyProvider.getPortScanDetectionListenerProxy().setListener(portScanDetectionListener);
        try {
            // PortScanEnableTask mode 0 pushes the port lists and threshold to Luci before it
            // enables detection.
            this.s.submit(new PortScanEnableTask(this, 0)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void enableArpMonitor(ArpSpoofDetectionListener arpSpoofDetectionListener) throws LuciException {
        this.mProxyProvider.getArpSpoofDetectionListenerProxy().setListener(arpSpoofDetectionListener);
        try {
            // ArpSpoofToggleTask mode 0 enables ARP spoof detection; the listener was already
            // placed on its proxy.
            this.s.submit(new ArpSpoofToggleTask(this, 0)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void disablePortScan() throws LuciException {
        try {
            // ArpSpoofToggleTask mode 1 disables port scan detection and then resets the stored
            // port scan configuration.
            this.s.submit(new ArpSpoofToggleTask(this, 1)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void disableArpMonitor() throws LuciException {
        try {
            // PortScanEnableTask mode 1 disables ARP spoof detection.
            this.s.submit(new PortScanEnableTask(this, 1)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void resetPortScan() throws LuciException {
        try {
            // LuciControlTask mode 0 resets port scan detection in Luci and then the stored
            // configuration.
            this.s.submit(new LuciControlTask(this, 0)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void resetArpMonitor() throws LuciException {
        try {
            this.s.submit(new VaultManager(this, 13)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void setUrlListener(UrlListener urlListener) {
        // Listener setters touch only the proxies, so they work before Luci exists and make no
        // trip through the executor.
        this.mProxyProvider.getUrlListenerProxy().setListener(urlListener);
    }

    @Override
    public final void setDnsPacketListener(DnsPacketListener dnsPacketListener) {
        this.mProxyProvider.getDnsPacketListenerProxy().setListener(dnsPacketListener);
    }

    @Override
    public final void vpnInitialize() throws LuciException {
        try {
            // Mode 2 falls into LuciControlTask's default branch, which calls vpnInitialize.
            this.s.submit(new LuciControlTask(this, 2)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void vpnConnected() throws LuciException {
        try {
            this.s.submit(new TaskCallable(this, 6)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void vpnDisconnected() throws LuciException {
        try {
            // LuciControlTask mode 1 calls vpnDisconnected.
            this.s.submit(new LuciControlTask(this, 1)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void handleDnsResponse(Tuple id, byte[] dns, boolean adj) {
        // The Future is discarded, so the caller never waits and never sees a failure;
        // DnsResponseTask logs LuciException itself. Responses still run in submission order along
        // with the other executor tasks.
        this.s.submit(new DnsResponseTask(this, id, dns, adj));
    }

    @Override
    public final void setSafebrowsingStatus(boolean enabled) throws LuciException {
        try {
            this.s.submit(new MivonixSettings(enabled, 1, this)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void resetStatistics() {
        // Both statistics calls are static on Luci and run on the caller's thread, outside the
        // executor, and they do not go through getLuci.
        Luci.resetNetworkStatistics();
    }

    @Override
    public final JSONObject getStatisticsJson() {
        return Luci.getNetworkStatisticsJson();
    }

    @Override
    public final void setNetworkErrorListener(NetworkErrorListener listener) {
        this.mProxyProvider.getNetworkErrorListenerProxy().setListener(listener);
    }

    @Override
    public final void setDnsServerAddresses(List<InetAddress> dnsServers) throws LuciException {
        try {
            // MonitorTask calls this with the list that startService stored.
            this.s.submit(new SwitchingCallable(this, dnsServers, 5)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void setDnsVirtualizationTable(Map<InetAddress, InetAddress> dnsTable) throws LuciException {
        try {
            this.s.submit(new TableCallable(this, dnsTable, 4)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void setPrivateDnsInteropMode(Luci.PrivateDnsInteropMode privateDnsInteropMode) throws LuciException {
        try {
            this.s.submit(new InteropModeCallable(this, privateDnsInteropMode, 0)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final void setVpnPermissionRevokeListener(VpnPermissionRevokeListener listener) {
        this.mProxyProvider.getVpnPermissionRevokeListenerProxy().setListener(listener);
    }

    @Override
    public final void setVpnDeconflictionValues(InetSocketAddress ipv4SocketAddrAndPort, InetSocketAddress ipv6SocketAddrAndPort, int vpnPriority) throws LuciException {
        try {
            this.s.submit(new LuciSettingsCallable(this, ipv4SocketAddrAndPort, ipv6SocketAddrAndPort, vpnPriority)).get();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    @Override
    public final int forceCloseFd(int configInt) throws LuciException {
        try {
            // Runs the static forceCloseFd on the executor, so it is ordered with the other tasks
            // without going through getLuci; the result is cast to Integer and unboxed.
            return ((Integer) this.s.submit(() -> Luci.forceCloseFd(configInt)).get()).intValue();
        } catch (ExecutionException e) {
            log.warn("LuciInterface", e);
            throw new LuciException(e.getCause().getMessage());
        } catch (InterruptedException e2) {
            log.warn("LuciInterface", e2);
            throw new LuciException(e2.getMessage());
        }
    }

    /* Waits up to 500 ms for the tunnel to reach the expected state, then switches it to the new one. */
    public final void transitionVpnTunnelState(VpnTunnelStateLocator.VpnTunnelState expectedState, VpnTunnelStateLocator.VpnTunnelState vpnTunnelState) throws LuciException {
        VpnTunnelStateLocator.VpnTunnelState currentVpnState;
        // The deadline is fixed once, so wake-ups that find the wrong state do not stretch the
        // total wait past 500 ms.
        Date deadline = new Date(new Date().getTime() + 500);
        while (true) {
            try {
                this.lock.lock();
                currentVpnState = this.mLookoutVpnInfo.getState();
                if (expectedState == currentVpnState) {
                    // On a match the new state is written while the lock is held, and the finally
                    // block still unlocks before the method returns.
                    this.mLookoutVpnInfo.setVpnTunnelState(vpnTunnelState);
                    return;
                }
                // awaitUntil releases the lock while it waits and returns false once the deadline
                // passes; a signal or spurious wake-up loops back to re-check the state. For
                // example, expecting Disconnected while the state stays Connected ends with
                // "timeout for state Disconnected from Connected".
                if (!this.condition.awaitUntil(deadline)) {
                    throw new LuciException("timeout for state " + expectedState + " from " + currentVpnState);
                }
            } catch (InterruptedException e) {
                // An interruption becomes a LuciException with a fixed message.
                throw new LuciException("testAndSet await interrupted");
            } finally {
                // Each pass of the loop locks and unlocks exactly once, so the lock is never held
                // across iterations or after exit.
                this.lock.unlock();
            }
        }
    }
}
