/*
 * Composite job with the same children and behavior as its parent, differing only in reporting
 * type code 8.
 */
package app.scan4;

import java.util.ArrayList;

final public class MixedScanJob extends CompositeJob {

    public MixedScanJob(long id, boolean something, PackageScanJob job,
                        ExistingUserPages task, ArrayList list) {
        super(id, something, job, task, list);
    }

    @Override
    public final int getType() {
        return 8;
    }
}
