package app.di.providers2;

import rx.Observable;

/**
 * A source of {@link VellaLioSnapshot} updates.
 */
public interface VellaLioSource {

    /**
     * Each emission is a whole snapshot of status and update time.
     */
    Observable<VellaLioSnapshot> observeConfigs();

}
