/*
 * IntentFilterComponent subtype that holds a public list of feature strings.
 */
package manifest;

import java.util.List;

public final class FeatureListParser extends IntentFilterComponent {

    public List<String> features;

    public FeatureListParser(ApplicationElement application) {
        super(application);
    }
}
