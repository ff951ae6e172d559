package app.sytara.error;

import java.util.List;

import errorevents.OnboardingSytaraErrorEvent;

public interface RecordStore {
    errorevents.OnboardingSytaraErrorEvent find(OnboardingSytaraErrorEventData errorEventData);

    /**
     * Takes the cache's new size limit, while find looks up by event data.
     */
    void updateCacheLimit(int limit);

    void clear();

    List<OnboardingSytaraErrorEvent> getAll();
}
