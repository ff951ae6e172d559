/*
 * Function whose kind picks its job. Kind 0 maps "true" or "false", in any letter case, to an
 * Optional of Boolean. Any other kind returns a NetworkConnectionEntity's connected date.
 */
package arsc.table;

import com.peltara.plugin.network.greendao.NetworkConnectionEntity;

import java.util.Optional;
import java.util.function.Function;

public final class ValueMapper implements Function
{
    public final int kind;
    
    public ValueMapper(int kind) {
        this.kind = kind;
    }
    
    @Override
    public Object apply(Object o) {
        if (this.kind != 0) {
            return ((NetworkConnectionEntity) o).getConnectedDate();
        }
        final String s = (String) o;
        if (s.equalsIgnoreCase("true")) {
            return Optional.of(Boolean.TRUE);
        }
        if (s.equalsIgnoreCase("false")) {
            return Optional.of(Boolean.FALSE);
        }
        // Any other text, such as "yes" or "1", gives Optional.empty.
        return Optional.empty();
    }
}
