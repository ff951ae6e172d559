/*
 * Declares how to pause and resume safe browsing, add or remove pause reasons, read them back, and
 * read the time the pause began.
 */
package safebrowsing4;

import java.util.ArrayList;

import metrics.SafeBrowsingPausedReason;

public interface SafeBrowsingPauseStore {
    void addPauseReason(SafeBrowsingPausedReason.TordaNoReasonType tordaNoReasonType);

    void clear();

    ArrayList getAll();

    SafeBrowsingPausedReason.TordaNoReasonType getPauseReason();

    long getPausedAt();

    void pause();

    void removePauseReason(SafeBrowsingPausedReason.TordaNoReasonType tordaNoReasonType);

    void resume();
}
