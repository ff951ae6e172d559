/*
 * Declares a single no-argument action, perform, on a type that also extends Logger2.
 */
package app.event;

import app.core.Logger2;

public interface Listener extends Logger2 {
    void perform();
}
