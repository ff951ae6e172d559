/*
 * Returns getValue() of a ValueHolder; any other input throws ClassCastException.
 */
package arsc.table;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public Object apply(final Object o) {
        return ((ValueHolder) o).getValue();
    }
}
