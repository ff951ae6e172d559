/*
 * Exposes a sync step as an rx Completable and string labels keyed by destination as an rx Single.
 */
package app.dashboard3;

import app.navigation2.Destination;

import java.util.Map;

import rx.Completable;
import rx.Single;

public interface ContactSource {

    Completable getSyncCompletable();

    Single<Map<Destination, String>> getLabels();
}
