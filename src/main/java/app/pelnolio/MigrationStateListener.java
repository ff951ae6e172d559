/*
 * Lets a listener say whether migration is still needed and hear state changes.
 */
package app.pelnolio;

public interface MigrationStateListener {
    boolean isMigrationNeeded();

    void onStateChanged();
}
