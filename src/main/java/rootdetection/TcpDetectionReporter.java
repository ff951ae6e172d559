/*
 * Publishes TCP-socket root findings through the inherited anomalous-firmware handler, which the
 * constructor wires to a threat store, callbacks, and a sender, storage and scheduler looked up
 * from the service locator. reportSockets takes sockets grouped by assessment ID, first resolves
 * the TCP_SOCKET category against the detected IDs, then raises one detection and one callback per
 * ID.
 */
package rootdetection;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.DeviceState;
import app.di.components.ServiceLocator;
import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SenderComponent;
import app.ota.OtaComponent;
import app.ralvalio.RootDetectionStatus;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.InetSocket;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rootdetection.db.RootDetectionThreatStore;

public final class TcpDetectionReporter extends AnomalousFirmwareHandler {
    public static final Logger LOGGER;
    public final AnalyticsTracker analytics;

    static {
        LOGGER = LoggerFactory.getLogger(TcpDetectionReporter.class.getName());
    }

    public TcpDetectionReporter(Context context) {
        super(RootDetectionThreatStore.getInstance(context), new RootDetectionCallbacks(), ServiceLocator.resolve(SenderComponent.class).getSender(), ServiceLocator.resolve(OtaComponent.class).getStorage(), ServiceLocator.resolve(OtaComponent.class).getScheduler());
        this.analytics = ServiceLocator.resolve(AnalyticsComponent.class).getLogger();
        new DeviceState();
    }

    /**
     * Synchronized on the instance so concurrent reports run one at a time. The map is cast to
     * HashMap, so callers must pass a HashMap or null. Null only resolves the category with no IDs
     * and returns; an empty map also resolves, then fires one callback with a null ID and no
     * sockets; otherwise each entry yields a detection carrying its sockets and a callback listing
     * their toString forms.
     */
    public final synchronized void reportSockets(Map<Long, List<InetSocket>> map) {
        LOGGER.info("[root-detection] TcpSocket Detection size={}", map == null ? "null" : (Object) Integer.valueOf(((HashMap) map).size()));
        Set detectedIds = map == null ? Collections.emptySet() : ((HashMap) map).keySet();
        RootDetectionStatus.RootCategory category = RootDetectionStatus.RootCategory.TCP_SOCKET;
        // Runs before the null and empty checks so the category is resolved on every call, even
        // when nothing was detected.
        resolveCategory(category, detectedIds);
        if (map == null) {
            return;
        }
        if (((HashMap) map).isEmpty()) {
            generateCallbacks(null, category, Collections.emptyList());
            return;
        }
        this.analytics.logEvent("tcp.root.detection.publish");
        for (Map.Entry entry : ((HashMap<Long, List<InetSocket>>) map).entrySet()) {
            processDetection(((Long) entry.getKey()).longValue(), category, AnomalousFirmwareSignal.SOCKETS, new AnomalousFirmwareEvent.Context.Builder().inet_socket((List) entry.getValue()).build(), AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);
            ArrayList arrayList = new ArrayList();
            Iterator it = ((List) entry.getValue()).iterator();
            while (it.hasNext()) {
                arrayList.add(((InetSocket) it.next()).toString());
            }
            generateCallbacks((Long) entry.getKey(), category, arrayList);
        }
    }
}
