/*
 * IntentFilterComponent subtype with no state or behavior of its own beyond the constructor.
 */
package manifest;

public final class ReceiverParser extends IntentFilterComponent {

    public ReceiverParser(ApplicationElement application) {
        super(application);
    }
}
