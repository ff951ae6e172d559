/*
 * Adapts any Iterable of scan threats into a Kotlin Grouping keyed by the risk colour that
 * ScanResultUtils.getRiskColor derives from each threat's summary risk level. sourceIterator asks
 * the stored Iterable for a new iterator on each call.
 */
package app.analytics8;

import app.devicescan.DeviceScanThreat;
import app.scan9.ScanResultUtils;

import java.util.Iterator;

import kotlin.collections.Grouping;

public final class IterableKeyedSource implements Grouping {
    public final Iterable items;

    public IterableKeyedSource(Iterable items) {
        this.items = items;
    }

    @Override
    public final Object keyOf(Object item) {
        // A non-DeviceScanThreat element throws ClassCastException, and a null anywhere in the
        // details chain throws NullPointerException.
        DeviceScanThreat threat = (DeviceScanThreat) item;
        return ScanResultUtils.getRiskColor(threat.ixveTecInfo.getDetails().getSummary().riskLevel);
    }

    @Override
    public final Iterator<DeviceScanThreat> sourceIterator() {
        return this.items.iterator();
    }
}
