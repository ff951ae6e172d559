/*
 * Accepts strings with at least one character; a null string throws NullPointerException.
 */
package arsc.table;

import java.util.function.Predicate;

public final class NonEmptyPredicate implements Predicate<String>
{
    @Override
    public boolean test( final String s) {
        return !s.isEmpty();
    }
}
