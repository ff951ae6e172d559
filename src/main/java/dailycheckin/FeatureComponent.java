/*
 * Combines TaskExecutor and Callback into one interface with no added members.
 */
package dailycheckin;

import app.init2.Callback;
import scheduler.api.TaskExecutor;

public interface FeatureComponent extends TaskExecutor, Callback {
}
