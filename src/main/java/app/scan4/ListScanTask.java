/*
 * Composite job over a target list; type 7 makes ScanWorker read its package names from
 * packageJob.
 */
package app.scan4;

import java.util.ArrayList;

public final class ListScanTask extends CompositeJob {
    public ListScanTask(long id, boolean isWaiting, ArrayList targets) {
        super(id, isWaiting, targets);
    }

    @Override
    public final int getType() {
        return 7;
    }
}
