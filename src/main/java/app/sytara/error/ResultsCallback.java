package app.sytara.error;

import java.util.List;

import errorevents.OnboardingSytaraErrorEvent;

public interface ResultsCallback {
    /**
     * The pending error events, each with its event data.
     */
    void onResults(List<OnboardingSytaraErrorEvent> pendingMetrons);
}
