/*
 * A LengthPrefixedReader over no buffer, with zero offset and length.
 */
package apk.signing;

public final class EmptyBlock extends LengthPrefixedReader {
    protected EmptyBlock() {
        super(null, 0, 0);
    }
}
