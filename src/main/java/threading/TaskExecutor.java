/*
 * Subtype of Executor that adds no methods of its own.
 */
package threading;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {}
