/*
 * Routes intercepted DNS queries over DNS-over-TLS connections and returns each answer to the
 * packet interface once a filtering verdict exists. onDisabled creates three executors and
 * registers a DnsPacketHandler; onEnabled unregisters it, stops the executors and clears the
 * connection map and cached query state. onData and DnsVerdictTask each fill half of a cached
 * DnsQueryState and both finish in sendResponse.
 */
package app.dns5;

import app.copy.CopyServiceProvider;
import app.di.components.ServiceLocator;
import app.dispatch3.WorkerRunnable;
import app.dns4.DnsMessage;
import app.dns4.DnsQueryState;
import app.dns4.DnsStateCache;
import app.resources.AppUtils;
import app.time.Clock;
import app.transport.Connection;
import app.transport.ConnectionListener;
import com.android.billingclient.api.w_2;
import com.peltara.net.LuciInterface;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.safebrowsingcore.internal.UrlEventReactor;
import com.peltara.shaded.slf4j.Logger;

import dns.mode.DnsModeListener;

import vpn.service.VpnUrlFilter;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DnsHandler implements DnsModeListener, ConnectionListener {
    public static final Logger log = LoggerFactory.getLogger(DnsHandler.class.getName());

    public static DnsHandler instance;

    public final LuciInterface luci;
    public final VpnUrlFilter blocklist;
    public final DnsStateCache cache;
    public final AppUtils counter;
    public final w_2 parser;
    /**
     * Keyed by destination address string; a ConcurrentHashMap because the packet listener writes
     * it while onEnabled iterates and clears it.
     */
    public final Map<String, Connection> connections;
    public final DnsPacketHandler listener;
    public final Clock clock;

    public ExecutorService connectExecutor;
    public ExecutorService shutdownExecutor;
    public ExecutorService closeExecutor;
    
    public DnsHandler() {
        LuciInterface di = LuciInterfaceFactory.get();
        UrlEventReactor cf = UrlEventReactor.getInstance();
        DnsStateCache ds = DnsStateCache.getInstance();
        AppUtils ms = new AppUtils(0);
        w_2 dm = new w_2(
                27);
        Map<String, Connection> gc = new ConcurrentHashMap<>();
        CopyServiceProvider cp = ServiceLocator.get(CopyServiceProvider.class);
        Clock clock = cp.getClock();
        // The listener receives this before the fields below are assigned; it is not registered
        // with luci until onDisabled runs.
        DnsPacketHandler dg = new DnsPacketHandler(this);
        this.luci = di;
        this.blocklist = cf;
        this.cache = ds;
        this.counter = ms;
        this.parser = dm;
        this.connections = gc;
        this.clock = clock;
        this.listener = dg;
    }

    @Override
    public void onData(byte[] data) {
        DnsMessage message = null;
        if (data.length > 0) {
            try {
                // Any IllegalArgumentException from parsing or the lookup is logged under the
                // [DoT] tag and the reply is dropped; empty data is skipped without parsing.
                message = new DnsMessage(data, false);
                int code = message.id;
                // No entry means the query was already answered or the cache was cleared, so the
                // reply is ignored.
                DnsQueryState state = this.cache.getEntry(code);
                if (state != null) {
                    byte[] answer = Arrays.copyOf(data, data.length);
                    state.answer = answer;
                    this.sendResponse(state);
                }
            } catch (IllegalArgumentException e) {
                log.error("[DoT]", e);
            }
        }
    }

    @Override
    public void onEnabled() {
        // Unregistering first stops new packets from reaching the executors that are shut down
        // below.
        this.luci.setDnsPacketListener(null);

        log.info("{} Stopping DNS handler", "[DoT]");

        if (this.connectExecutor != null) {
            this.connectExecutor.shutdownNow();
        }

        if (this.shutdownExecutor != null) {
            this.shutdownExecutor.shutdownNow();
        }

        for (Connection c : this.connections.values()) {
            if (this.closeExecutor != null && !this.closeExecutor.isShutdown()) {
                // Close tasks are queued before closeExecutor.shutdown(), which still runs queued
                // tasks, unlike the shutdownNow used on the other two executors.
                this.closeExecutor.submit(new WorkerRunnable(c, 15));
            }
        }

        if (this.closeExecutor != null) {
            this.closeExecutor.shutdown();
        }

        this.connections.clear();

        Map<Integer, DnsQueryState> entries = this.cache.entries;
        entries.clear();
    }

    @Override
    public void onDisabled() {
        // The executors exist before the listener is registered, so DnsPacketHandler finds
        // connectExecutor set for the first packet.
        this.connectExecutor = Executors.newSingleThreadExecutor();
        this.shutdownExecutor = Executors.newSingleThreadExecutor();
        this.closeExecutor = Executors.newSingleThreadExecutor();

        DnsPacketHandler l = this.listener;
        this.luci.setDnsPacketListener(l);
    }

    @Override
    public void onError(Throwable throwable, InetSocketAddress inetSocketAddress) {
    }

    public void sendResponse(DnsQueryState state) {
        byte[] answer = state.answer;
        // onData supplies the answer and DnsVerdictTask the verdict; both call here, and only a
        // call that finds a non-empty answer and a non-UNKNOWN verdict forwards it.
        if (answer.length > 0) {
            DnsQueryState.Verdict verdict = state.verdict;
            if (verdict != DnsQueryState.Verdict.UNKNOWN) {
                boolean block = verdict == DnsQueryState.Verdict.BLOCK;
                
                this.luci.handleDnsResponse(state.key, answer, block);
                DnsStateCache cache = this.cache;
                int id = state.id;
                // Removing the entry makes later replies or verdicts for the same id find nothing
                // and stop.
                cache.entries.remove(Integer.valueOf(id));
            }
        }
    }
}
