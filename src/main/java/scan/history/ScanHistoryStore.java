package scan.history;

import app.errors2.SmsMessage;

import app.result.Outcome;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface ScanHistoryStore {
    void setFlag(boolean enabled);

    boolean isRecorded(SmsMessage entry);

    int getCount();

    Flow<Outcome<List<SmsMessage>>> observeEntries();

    void clear2();

    void flush();

    /**
     * Two membership checks: isRecorded takes an entry, while contains takes a plain string.
     */
    boolean contains(String str);

    StateFlow<Boolean> observeEnabled();

    boolean isEmpty();
}
