package filters;

import java.io.InputStream;

import org.apache.commons.io.input.CloseShieldInputStream;

/**
 * A filter whose stream can be closed by its reader without closing the archive below it.
 */
public final class WrappedFilter implements StackableFilter {
    public final InputStream in;

    public WrappedFilter(InputStream in) {
        this.in = CloseShieldInputStream.wrap(in);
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
            return new WrappedFilter(in);
        }
    }
}
