package scan.history;

import app.errors2.HistoryEntry;

import app.result.Outcome;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ScanHistoryStore {
    void setEnabled(boolean enabled);

    boolean hasEntry(HistoryEntry entry);

    int getCount();

    Flow<Outcome<List<HistoryEntry>>> observeEntries();

    void clear();

    void reset();

    /**
     * Two membership checks: hasEntry takes an entry, while contains takes a plain string.
     */
    boolean contains(String str);

    Flow<Boolean> observeEnabled();

    boolean isEnabled();
}
