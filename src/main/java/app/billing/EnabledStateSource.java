/*
 * Reports an enabled flag once, as a single Boolean value.
 */
package app.billing;

public interface EnabledStateSource {

    rx.Single<Boolean> observeEnabled();
}
