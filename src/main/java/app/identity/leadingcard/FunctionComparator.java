/*
 * Adapts a Kotlin two-argument function into a raw Comparator. compare passes both objects to the
 * function and narrows the Number it returns to an int, so a function that returns a non-Number
 * fails with ClassCastException.
 */
package app.identity.leadingcard;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 comparison;

    public FunctionComparator(Function2 comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number)this.comparison.invoke(first, second)).intValue();
    }
}
