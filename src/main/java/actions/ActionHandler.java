/*
 * Contract for a component that can be shown, dismissed and expose an Observable delegate.
 */
package actions;

import rx.Observable;

public interface ActionHandler {

    void dismiss();

    void show();

    Observable<?> getDelegate();

}
