/*
 * Keeps binaries by SHA-1 with an optional priority and token, guarding the map with one lock. put
 * and update add or refresh single entries; applyPriorities replaces the set wholesale from a
 * server ranking. The ThrottleSignal is denied while any entry has a priority and allowed
 * otherwise, and it is re-evaluated after each update or applyPriorities. Listener callbacks run
 * after the lock is released.
 */
package acquisition.priority;

import acquisition.candidates.CandidateCallback;
import acquisition.candidates.CandidateEvent;
import acquisition.candidates.CandidateListener;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.acquisition.AcquirableBinary;
import com.peltara.shaded.slf4j.Logger;
import quota.control.ThrottleSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class PriorityStore implements CandidateCallback {
    public static final Logger logger = LoggerFactory.getLogger(PriorityStore.class.getName());
    public final CandidateListener listener;
    /**
     * BinaryPriorityPublisher also synchronizes on this object when copying entries.
     */
    public final Object lock = new Object();
    public final HashMap<String, PriorityEntry> entries = new HashMap<>();
    public final ThrottleSignal timer;

    public PriorityStore(ThrottleSignal timer, CandidateListener listener) {
        this.timer = timer;
        this.listener = listener;
        // The map is still empty here, so this always ends in allow().
        updateTimer();
    }

    public final void put(CandidateEvent candidate) {
        String sha1 = candidate.sha1;
        synchronized (this.lock) {
            PriorityEntry prior = this.entries.get(sha1);
            // The candidate replaces the stored binary, but any existing priority and token carry
            // over. Because the priority is unchanged, put does not need to re-evaluate the timer.
            PriorityEntry entry = prior == null ? new PriorityEntry(candidate, null, null) : new PriorityEntry(candidate, prior.priority, prior.token);
            this.entries.put(sha1, entry);
            logEntries();
        }
    }

    // Denies as soon as any entry carries a priority, allows otherwise.
    public final void updateTimer() {
        synchronized (this.lock) {
            for (PriorityEntry entry : this.entries.values()) {
                if (entry.priority != null) {
                    this.timer.deny();
                    return;
                }
            }
            this.timer.allow();
        }
    }

    public final void logEntries() {
        if (logger.isDebugEnabled()) {
            synchronized (this.lock) {
                List<PriorityEntry> list = new ArrayList<>();
                list.addAll(this.entries.values());
                // Sorts a copy, so the order of the map itself is not affected.
                Collections.sort(list, new PriorityComparator());
                for (PriorityEntry entry : list) {
                    String sha1 = entry.binary.sha1;
                }
            }
        }
    }

    public final void update(PriorityEntry entry) {
        String sha1 = entry.binary.sha1;
        synchronized (this.lock) {
            PriorityEntry original = this.entries.get(sha1);
            PriorityEntry prior = original;
            // An existing priority wins. The incoming priority and token apply only when there is
            // no entry or the stored entry has none.
            if (original == null || original.priority == null) {
                prior = entry;
            }
            AcquirableBinary binary = entry.binary;
            // A stored binary that is not installed is kept over the incoming one, while the
            // priority may still come from the incoming entry.
            if (original != null && !original.binary.isInstalled()) {
                binary = original.binary;
            }
            PriorityEntry updated = new PriorityEntry(binary, prior.priority, prior.token);
            this.entries.put(sha1, updated);
            logEntries();
            updateTimer();
        }
    }

    public final void applyPriorities(ArrayList<PriorityEntry> priorities) {
        ArrayList<String> remove = new ArrayList<>();
        ArrayList<AcquirableBinary> retain = new ArrayList<>();
        synchronized (this.lock) {
            for (PriorityEntry entry : priorities) {
                AcquirableBinary binary = entry.binary;
                String sha1 = binary.sha1;
                // An entry with a null priority is dropped from the store and reported to the
                // listener as removed.
                if (entry.priority != null) {
                    retain.add(binary);
                    PriorityEntry original = this.entries.get(sha1);
                    if (original != null) {
                        // Keeps the stored binary object if one exists and takes only the new
                        // priority and token.
                        binary = original.binary;
                    }
                    this.entries.put(sha1, new PriorityEntry(binary, entry.priority, entry.token));
                } else {
                    this.entries.remove(sha1);
                    remove.add(sha1);
                }
            }
            logEntries();
            updateTimer();
        }
        // Both callbacks run outside the lock, with this store passed as the callback for the
        // prioritized binaries.
        this.listener.onRemoved(remove);
        this.listener.onPrioritized(retain, this);
    }
}
