/*
 * Task executor contract that adds start, pause and an enabled switch; the order of these calls is
 * not fixed here.
 */
package app.device3;

import scheduler.api.TaskExecutor;

public interface ConnectionController
extends TaskExecutor {
    public void pause();

    public void setEnabled(boolean enabled);

    public void start();
}
