/*
 * Guards access to the RootDetectionThreat table with the store's ReentrantLock. upsert and delete
 * take the lock themselves. findIdsExcluding expects its caller to hold the lock already and only
 * logs a warning when it does not. One store is shared through getInstance, and it reaches the
 * table through RootDetectionDatabase's shared instance.
 */
package rootdetection.db;

import android.content.Context;

import app.error2.SentinelException;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.rootdetectioncore.internal.db.RootDetectionDatabase;
import com.peltara.shaded.slf4j.Logger;
import app.ralvalio.RootDetectionStatus.RootCategory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class RootDetectionThreatStore {

    public final RootDetectionDatabase mDatabase;

    public final ReentrantLock mLock;

    public static final Logger log = LoggerFactory.getLogger(RootDetectionThreatStore.class.getName());
    public static RootDetectionThreatStore instance = null;
    /**
     * Creates the store on the first call; later calls return it and ignore their context.
     */
    public static RootDetectionThreatStore getInstance(Context context) {
        if (instance == null) {
            instance = new RootDetectionThreatStore(context);
        }
        return instance;
    }

    public final void delete(RootDetectionThreat threat) {
        ReentrantLock lock = mLock;

        log.info("[root-detection] delete rootDetectionThreat={}", threat);
        try {
            lock.lock();
            mDatabase.rootDetectionThreatDao().delete(threat);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the assessment ids of threats of the given category that are not in excludedIds. The
     * set drops duplicates: assessment ids 5, 5 and 9 with excludedIds {9} give {5}.
     */
    public final HashSet<Long> findIdsExcluding(RootCategory rootDetectionCategory, Set<Long> excludedIds) {
        // This check only warns; the query below runs whether or not the lock is held.
        assertReadLockHeld();

        List<RootDetectionThreat> threats = mDatabase.rootDetectionThreatDao().getByType(rootDetectionCategory);
        var filteredIds = new HashSet<Long>();
        for (var threat : threats) {
            long assessmentId = threat.assessmentId;
            if (excludedIds.contains(assessmentId)) {
                // The assessmentId is present in excludedIds, so you can exclude it
                continue;
            }
            // The assessmentId is not present in excludedIds
            filteredIds.add(assessmentId);
        }
        return filteredIds;
    }

    public final void upsert(RootDetectionThreat rootDetectionThreat) {
        ReentrantLock lock = mLock;

        log.info("[root-detection] upsert rootDetectionThreat={}", rootDetectionThreat);
        try {
            lock.lock();
            // The returned row id is only logged; it is neither returned to the caller nor written
            // into the entity.
            long id = mDatabase.rootDetectionThreatDao().insert(rootDetectionThreat);
            log.info("[root-detection] upsert id={}", id);
        } finally {
            lock.unlock();
        }
    }

    // Logs a stack trace when the DB is read without holding the lock.
    public final void assertReadLockHeld() {
        if (!mLock.isHeldByCurrentThread()) {
            SentinelException se = new SentinelException();
            log.warn("[root-detection] missing read lock while accessing the root detection DB", se);
        }
    }

    public RootDetectionThreatStore(Context context) {
        RootDetectionDatabase internal = RootDetectionDatabase.instance;
        // The null check and assignment run under the RootDetectionDatabase class lock, so stores
        // built at the same time assign the shared instance once; the unsynchronized read above is
        // always replaced inside the block.
        synchronized (RootDetectionDatabase.class){
            if (RootDetectionDatabase.instance==null){
                RootDetectionDatabase.instance = RootDetectionDatabase.getInstance(context);
            }
            internal = RootDetectionDatabase.instance;
        }

        ReentrantLock lock = new ReentrantLock();

        mDatabase = internal;
        mLock = lock;
    }
}
