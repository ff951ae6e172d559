/*
 * Abstract SafeExecutor over Notice input and Unit output, declaring nothing of its own.
 */
package listeners;

import app.cache3.SafeExecutor;
import notice.Notice;
import kotlin.Unit;

public abstract class ScanObserver extends SafeExecutor<Notice, Unit> {}
