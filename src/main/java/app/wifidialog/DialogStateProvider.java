/*
 * Supplies the dialog's current state as a BuilderBindings value whenever it is asked.
 */
package app.wifidialog;

import app.init2.BuilderBindings;

public interface DialogStateProvider {
    BuilderBindings getState();
}
