/*
 * Combines TaskExecutor and Callback with observeUnit, a Single that yields Unit.
 */
package app.config5;

import kotlin.Unit;

import app.init2.Callback;
import rx.Single;
import scheduler.api.TaskExecutor;

public interface ConfigCallbacks extends TaskExecutor, Callback {
   Single<Unit> observeUnit();
}
