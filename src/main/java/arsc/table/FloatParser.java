/*
 * For kind 0, parses a String into an Optional of Float; for any other kind, hands the input to
 * l_2.just.
 */
package arsc.table;

import java.util.Optional;
import java.util.function.Function;

import ip0.l_2;

public final class FloatParser implements Function
{
    public final int kind;
    
    public FloatParser(int kind) {
        this.kind = kind;
    }
    
    @Override
    public Object apply( Object o) {
        if (this.kind != 0) {
            return l_2.just(o);
        }
        final String s = (String) o;
        try {
            // Text such as "1e3" gives 1000.0, while unparsable text such as "abc" gives
            // Optional.empty.
            return Optional.of(Float.parseFloat(s));
        }
        catch (NumberFormatException ex) {
            return Optional.empty();
        }
    }
}
