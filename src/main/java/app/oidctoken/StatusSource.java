/*
 * Reports an enabled flag as a current value and as an Observable of Boolean values.
 */
package app.oidctoken;

import rx.Observable;

public interface StatusSource {
    public boolean isEnabled();
    public Observable<Boolean> observeEnabled();
}
