/*
 * Package scan that shuffles the package list after each scan call, so nextResult hands the
 * packages out in random order.
 */
package app.scan4;

import java.util.Collections;
import java.util.Random;

public final class ShuffledPackageScan extends PackageScanJob {

    public ShuffledPackageScan(long id, boolean something) {
        super(id, something);
    }

    @Override
    public final boolean scan() {
        super.scan();
        Collections.shuffle(packageNames, new Random());
        return true;
    }

    @Override
    public final int getType() {
        return 6;
    }
}
