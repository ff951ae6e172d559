package whitelist;

import java.util.HashSet;
import java.util.Set;

/**
 * The whitelist as the policy carries it: its entries.
 */
public final class WhiteListSource {
    public Set<WhiteListEntry> entries = new HashSet<>();
}
