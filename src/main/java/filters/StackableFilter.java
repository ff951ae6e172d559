package filters;

import java.io.InputStream;

/**
 * One step over an archive entry's content: it reads the stream below it and gives the stream
 * above it. The zip walker stacks one per builder, each over the previous one's output.
 */
public interface StackableFilter {
    /** The filtered content. */
    InputStream get();

    /** Makes the filter of one entry. */
    interface StackableFilterBuilder {
        /** Called before each entry's filter is built. */
        void prepare();

        StackableFilter build(InputStream in);
    }
}
