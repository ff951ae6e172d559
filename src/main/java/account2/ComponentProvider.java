package account2;

import java.util.Set;

import rx.Observable;

/**
 * Exposes the stored feature names, as they change, to code holding this provider.
 */
public interface ComponentProvider {

    Observable<Set<String>> getFeatureComponent();
}
