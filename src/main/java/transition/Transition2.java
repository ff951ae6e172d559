/*
 * Contract for a transition and the factory that creates it. Factory.DEFAULT is a single shared
 * ImmediateTransition.Factory.
 */
package transition;

import app.imagerequest.i_2;

public interface Transition2 {

    void transition();

    interface Factory {
        ImmediateTransition.Factory DEFAULT = new ImmediateTransition.Factory();

        Transition2 create(TransitionTarget target, i_2 imageResult);
    }
}
