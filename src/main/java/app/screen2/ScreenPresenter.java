/*
 * Task executor with added start and dispose lifecycle calls.
 */
package app.screen2;

import scheduler.api.TaskExecutor;

public interface ScreenPresenter extends TaskExecutor {
  void start();

  void dispose();
}
