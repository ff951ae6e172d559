/*
 * Abstract SafeExecutor that takes a Notice and yields Unit, adding no members.
 */
package listeners;

import app.cache3.SafeExecutor;
import notice.Notice;
import kotlin.Unit;

public abstract class ScanCallback extends SafeExecutor<Notice, Unit> {}
