package app.remote;

import app.breach2.AppSubscriptionBase;
import app.breach2.Breach;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * BreachRepository's memory of the monthly breach files it has read (vendor/yyyy/MM paths) and of
 * when each vendor's breaches were last retrieved. A vendor's entries are forgotten once its
 * subscription is sent again, so its earlier months are read anew.
 */
public final class BreachFileCache {
    public Map<String, List<Breach>> monthFiles;
    public Map<String, Long> vendorRetrievals;

    /** The breaches of the month file at this path, or null when it has not been read. */
    public synchronized List<Breach> getMonth(String path) {
        return monthFiles.get(path);
    }

    public synchronized void putMonth(String path, List<Breach> breaches) {
        monthFiles.put(path, breaches);
    }

    public synchronized void markRetrieved(String vendor) {
        vendorRetrievals.put(vendor, System.currentTimeMillis());
    }

    public synchronized void forgetVendors(List<AppSubscriptionBase> vendors) {
        for (AppSubscriptionBase subscription : vendors) {
            String vendor = subscription.getVendorGuid();
            vendorRetrievals.remove(vendor);
            Iterator<String> paths = monthFiles.keySet().iterator();
            while (paths.hasNext()) {
                if (paths.next().startsWith(vendor + "/")) {
                    paths.remove();
                }
            }
        }
    }
}
