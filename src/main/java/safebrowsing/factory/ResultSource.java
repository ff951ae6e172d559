package safebrowsing.factory;

import app.safebrowsing5.Enableable;

import rx.Observable;

/**
 * Results are delivered as an RxJava Observable of safe-browsing settings.
 */
public interface ResultSource {
    Observable<Enableable> getResults();
}
