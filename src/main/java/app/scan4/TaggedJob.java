/*
 * Plain task carrying a tag and urgent and silent flags; its cancel does nothing and it reports a
 * fixed type code.
 */
package app.scan4;

final public class TaggedJob extends Task2 {

    public final String tag;
    public final boolean urgent;
    public final boolean silent;

    public TaggedJob(long id, String tag, boolean urgent, boolean silent) {
        super(id);
        this.tag = tag;
        this.urgent = urgent;
        this.silent = silent;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final int getType() {
        return 443311;
    }
}
