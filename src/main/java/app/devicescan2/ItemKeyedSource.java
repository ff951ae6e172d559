/*
 * Groups scan threats from a wrapped Iterable: sourceIterator hands out the elements and keyOf
 * gives each one its group key.
 */
package app.devicescan2;

import java.util.Iterator;

import app.devicescan.DeviceScanThreat;
import app.scan9.ScanResultUtils;
import app.util.iter.Grouping;

public final class ItemKeyedSource implements Grouping {
    public final Iterable source;

    public ItemKeyedSource(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public final Object keyOf(Object obj) {
        // The key is the risk color for the severity level of the threat's scan assessment, so
        // every element must be a DeviceScanThreat.
        return ScanResultUtils.getRiskColor(((DeviceScanThreat) obj).scanResult.getAssessment().getSeverity().level);
    }

    @Override
    public final Iterator<DeviceScanThreat> sourceIterator() {
        return this.source.iterator();
    }
}
