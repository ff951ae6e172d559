/*
 * Presenter that can be dismissed; its nested builder has a withListener step.
 */
package presenting;

import init.ComponentBuilder;

public interface Presenter {

    interface PresenterComponent extends ComponentBuilder<Presenter> {
        PresenterComponent withListener();
    }

    void dismiss();
}
