/*
 * Listener told when the set of flag strings changes.
 */
package account2;

import java.util.Set;

public interface FlagsListener {

    @Deprecated
    void onEnabledChanged(boolean enabled);

    void onFlagsChanged(Set<String> strings);

}
