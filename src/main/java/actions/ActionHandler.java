package actions;

import events.StatusSource;

/**
 * Lets callers show or dismiss something and reach its status source.
 */
public interface ActionHandler {

    void dismiss();

    void show();

    StatusSource getDelegate();

}
