package app.sytara.error;

import java.util.ArrayList;

public interface ResultsCallback {
    /**
     * Pending metrons arrive as a raw ArrayList, so the element type is unchecked.
     */
    void onResults(ArrayList pendingMetrons);
}
