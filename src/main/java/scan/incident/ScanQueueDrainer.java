/*
 * Triggers a file scan when the shared ScanQueue holds targets. The constructor takes the
 * FileScanHandler from the SecuritySettingsProvider found through ServiceLocator. drain checks for
 * emptiness while holding the queue's monitor, which is the same lock that ScanQueue's
 * synchronized methods use. It then calls scan() outside that lock and does nothing when the
 * handler is null.
 */
package scan.incident;

import app.config2.ApplicationProvider;
import filescan.FileScanHandler;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;

public final class ScanQueueDrainer {

    public static final Logger LOGGER;
    public ArrayList pending;
    public final FileScanHandler scanner;

    static {
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(ScanQueueDrainer.class.getName());
    }

    public ScanQueueDrainer() {
        SecuritySettingsProvider securitySettingsProvider = ServiceLocator.get(SecuritySettingsProvider.class);
        FileScanHandler scanSettings = securitySettingsProvider.getScanSettings();
        pending = new ArrayList<>();
        scanner = scanSettings;
    }

    public void drain(ScanQueue scanQueue) {

        boolean hasItems;
        // Synchronizing on the queue object matches ScanQueue's synchronized methods, so the
        // emptiness check sees a consistent LinkedList.
        synchronized (scanQueue) {
            hasItems = !scanQueue.queue.isEmpty();
        }

        if (!hasItems) {
            return;
        }
        // drain never removes targets; it only decides whether to start scan().
        FileScanHandler fileScanHandler = scanner;
        if (fileScanHandler != null) {
            ServiceLocator.get(ApplicationProvider.class).application();
            fileScanHandler.scan();
        }
    }
}
