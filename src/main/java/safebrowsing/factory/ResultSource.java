package safebrowsing.factory;

import app.safebrowsing5.SetupOwner;

import rx.Observable;

/**
 * Results are delivered as an RxJava Observable of SetupOwner values.
 */
public interface ResultSource {
    Observable<SetupOwner> getResults();
}
