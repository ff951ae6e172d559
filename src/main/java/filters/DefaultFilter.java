package filters;

import java.io.InputStream;

/**
 * The filter that the zip scanner stacks over each entry: the entry's content as it is.
 */
public final class DefaultFilter implements StackableFilter {
    public final InputStream in;

    public DefaultFilter(InputStream in) {
        this.in = in;
    }

    @Override
    public InputStream get() {
        return in;
    }

    public static final class DefaultFilterBuilder implements StackableFilterBuilder {
        @Override
        public void prepare() {
        }

        @Override
        public StackableFilter build(InputStream in) {
            return new DefaultFilter(in);
        }
    }
}
