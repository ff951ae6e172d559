/*
 * Storage contract for error events: insert, look up by event type, list all, count and clear.
 */
package errorevents;

import java.util.ArrayList;

public interface ErrorEventStore {

    long insertEvent(OnboardingSytaraErrorEvent error);

    OnboardingSytaraErrorEvent findEvent(String eventType);

    void clear();

    ArrayList<OnboardingSytaraErrorEvent> getAll();

    int getCount();
}
