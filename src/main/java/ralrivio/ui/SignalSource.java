package ralrivio.ui;

import i11.b_2;

/**
 * Pairs a trigger, signal(), with the stream, events(), that observers subscribe to.
 */
public interface SignalSource {
    b_2 events();

    void signal();
}
