/*
 * Works like IterableKeyedSource but takes an ArrayList, grouping threats by the risk colour of
 * their summary risk level.
 */
package app.analytics8;

import app.devicescan.DeviceScanThreat;
import app.scan9.ScanResultUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.Grouping;

public final class ListKeyedSource implements Grouping {
    public final Iterable items;

    public ListKeyedSource(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Object keyOf(Object item) {
        // Each element must be a DeviceScanThreat whose details and summary are non-null, or
        // keying throws.
        DeviceScanThreat threat = (DeviceScanThreat) item;
        return ScanResultUtils.getRiskColor(threat.ixveTecInfo.getDetails().getSummary().riskLevel);
    }

    @Override
    public final Iterator<DeviceScanThreat> sourceIterator() {
        // A list hands out a new iterator on every call, so the grouping can be traversed more
        // than once.
        return this.items.iterator();
    }
}
