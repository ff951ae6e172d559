/*
 * A file-less scan job whose kind is always ONLINE_PRECOGNIZED.
 */
package app.scan4;

final public class PrecognizedJob extends ScanJob {

    protected PrecognizedJob() {
        super(null);
    }

    @Override
    public final JobKind getKind() {
        return JobKind.ONLINE_PRECOGNIZED;
    }
}
