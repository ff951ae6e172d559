/*
 * IntentFilterComponent subtype holding public string lists for authorities, read permissions and
 * write permissions; the constructor leaves all three null.
 */
package manifest;

import java.util.List;

public final class ListAttributesParser extends IntentFilterComponent {
    public List<String> authorities;
    public List<String> readPermissions;
    public List<String> writePermissions;

    public ListAttributesParser(ApplicationElement application) {
        super(application);
    }
}
