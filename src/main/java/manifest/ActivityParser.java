/*
 * IntentFilterComponent subtype that adds nothing beyond its application-bound constructor.
 */
package manifest;

public final class ActivityParser extends IntentFilterComponent {
    public ActivityParser(ApplicationElement application) {
        super(application);
    }
}
