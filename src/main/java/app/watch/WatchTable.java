/*
 * Indexes WatchEntry objects by path, by watch descriptor and by unique id. An entry present in
 * the unique-id map counts as queued for processing; FileEventDispatcher checks that map before
 * scheduling. Ids come from nextId, which starts at 7 and only grows.
 */
package app.watch;

import android.annotation.SuppressLint;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashMap;

@SuppressLint({"UseSparseArrays"})
public final class WatchTable {
    public static final Logger logger = LoggerFactory.getLogger(WatchTable.class.getName());
    public final HashMap<String, WatchEntry> entriesByPath = new HashMap<>();
    public final HashMap<Integer, WatchEntry> entriesByDescriptor = new HashMap<>();
    public final HashMap<Integer, WatchEntry> entriesByUniqueId = new HashMap<>();
    public int nextId = 7;

    public final WatchEntry findByPath(String str) {
        return (WatchEntry) this.entriesByPath.get(str);
    }

    // Drops all three mappings, unlike clearDescriptor, which can keep the path mapping.
    public final void removeEntry(WatchEntry watchEntry) {
        this.entriesByDescriptor.remove(Integer.valueOf(watchEntry.watchDescriptor));
        this.entriesByUniqueId.remove(Integer.valueOf(watchEntry.uniqueId));
        this.entriesByPath.remove(watchEntry.path);
    }

    // Drops the descriptor mapping; the path entry is kept only while it is still queued by unique id.
    public final void clearDescriptor(WatchEntry watchEntry) {
        this.entriesByDescriptor.remove(Integer.valueOf(watchEntry.watchDescriptor));
        // The entry's descriptor field is zeroed after its mapping is removed, so a later
        // removeEntry call removes key 0 from the descriptor map.
        watchEntry.watchDescriptor = 0;
        if (!this.entriesByUniqueId.containsKey(Integer.valueOf(watchEntry.uniqueId))) {
            this.entriesByPath.remove(watchEntry.path);
        }
    }
}
