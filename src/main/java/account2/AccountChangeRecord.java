/*
 * Mutable record of one account change: name, type, value, label, description and a set of tags.
 */
package account2;

import java.util.Set;

public final class AccountChangeRecord
{

        public Set<String> tags;
        public String name;
        public String type;
        public String value;
        public String label;
        public String description;

}
