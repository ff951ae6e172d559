package app.sytara.error;

import java.util.List;

import errorevents.OnboardingSytaraErrorEvent;

public interface RecordStore {
    errorevents.OnboardingSytaraErrorEvent find(SytaraErrorEventData errorEventData);

    /**
     * remove takes a count rather than an event, while find looks up by event data.
     */
    void remove(int count);

    void clear();

    List<OnboardingSytaraErrorEvent> getAll();
}
