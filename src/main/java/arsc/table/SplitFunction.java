/*
 * Splits a string on a delimiter that String.split treats as a regular expression, and returns a
 * fixed-size list.
 */
package arsc.table;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class SplitFunction implements Function<String, List<String>>
{
    public final String delimiter;
    
    public SplitFunction(final String delimiter) {
        this.delimiter = delimiter;
    }
    
    @Override
    public List<String> apply( final String s) {
        // Trailing empty pieces are dropped, so "a,b,," split on "," gives [a, b]; a delimiter
        // such as "." must be escaped, because it matches any character.
        return Arrays.asList(s.split(this.delimiter));
    }
}
