/*
 * Parses attribute text into an Optional of Integer, and logs a warning naming the attribute for
 * any text that is not a decimal int.
 */
package arsc.table;

import java.util.Optional;
import java.util.function.Function;

public final class IntParser implements Function<String, Optional<Integer>>
{
    public final boolean logException;
    public final AttributeName attribute;
    
    public IntParser(boolean logException, AttributeName attribute) {
        this.logException = logException;
        this.attribute = attribute;
    }
    
    @Override
    public Optional<Integer> apply( final String s) {
        try {
            return Optional.of(Integer.parseInt(s));
        }
        catch (NumberFormatException ex) {
            if (this.logException) {
                StringPoolHolder.LOG.warn(String.format("Invalid value '%s' for integer attribute %s", s, this.attribute), (Throwable)ex);
            }
            else {
                StringPoolHolder.LOG.warn(String.format("Invalid value '%s' for integer attribute %s", s, this.attribute));
            }
            return Optional.empty();
        }
    }
}
