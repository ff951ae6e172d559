/*
 * Contract pairing a signal() trigger with a PublishSubject of the resulting events.
 */
package ralrivio.ui;

import rx.subjects.PublishSubject;

public interface SignalSource {
    PublishSubject events();

    void signal();
}
