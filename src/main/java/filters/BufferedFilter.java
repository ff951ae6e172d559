package filters;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A filter that buffers the stream below it, so that its reader can mark and reset it.
 */
public final class BufferedFilter implements StackableFilter {
    public final InputStream in;

    public BufferedFilter(InputStream in) {
        this.in = in.markSupported() ? in : new BufferedInputStream(in);
    }

    @Override
    public InputStream get() {
        return in;
    }

    public static final class Builder implements StackableFilterBuilder {
        @Override
        public void prepare() {
        }

        @Override
        public StackableFilter build(InputStream in) {
            return new BufferedFilter(in);
        }
    }
}
