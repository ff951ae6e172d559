package scan.incident;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.LinkedList;

/**
 * Queue of targets waiting for a file system scan.
 */
public final class ScanQueue {

    public static final Logger LOGGER;

    public static ScanQueue instance;
    public final ScanCompleteListener listener;
    /**
     * Queue used to store scan items
     */
    public final LinkedList<ScanTarget> queue = new LinkedList<ScanTarget>();

    static {
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(ScanQueue.class.getName());
    }

    public ScanQueue(ScanCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Created lazily under the class lock, so only one instance is ever built. Its listener comes
     * from the storage settings.
     */
    public static synchronized ScanQueue getInstance() {
        if (instance == null) {
            SecuritySettingsProvider securitySettingsProvider = ServiceLocator.get(SecuritySettingsProvider.class);
            instance = new ScanQueue(securitySettingsProvider.getStorageSettings());
        }
        return instance;
    }

    /**
     * Adds new item to the queue.
     * <p/>
     *
     * @param scanItem The item to scan.
     */
    public synchronized void add(ScanTarget scanItem) {
        // Re-adding an equal target moves it to the tail instead of queuing it twice.
        if (queue.contains(scanItem)) {
            queue.remove(scanItem);
        }
        // Runs while holding this queue's lock and before the new item is appended. The listener
        // therefore cannot see the new item in the queue.
        listener.onComplete();
        queue.add(scanItem);
    }

}
