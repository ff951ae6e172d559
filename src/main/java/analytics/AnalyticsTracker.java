package analytics;

/**
 * Module instance that AttOneAppApplication.createComponent() hands to AppComponent2. Several
 * instances share this type; the number each is made with tells them apart.
 */
public class AnalyticsTracker {
    public final int id;

    public AnalyticsTracker(int id) {
        this.id = id;
    }
}
