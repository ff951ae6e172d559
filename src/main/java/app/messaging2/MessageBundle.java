/*
 * Immutable holder that bundles an event sender, a message stream, a scheduler and a FeatureGroup,
 * so MessageStarter can hand one object to ResultMapper and ActionDispatcher.
 */
package app.messaging2;

import features.FeatureGroup;
import app.sytara.SytaraEventSender;
import com.squareup.wire.Message;
import rx.Observable;
import rx.Scheduler;

public final class MessageBundle {
    public final SytaraEventSender connection;
    public final Observable<Message> messages;
    /**
     * Scheduler on which MessageStarter delivers results to its subscriber.
     */
    public final Scheduler scheduler;
    /**
     * Its observe() stream drives the pipeline that MessageStarter builds.
     */
    public final FeatureGroup options;

    /**
     * The parameters sytaraConnectionlessObservable and sytaraMessageGetter are stored as messages
     * and options. No argument is null-checked.
     */
    public MessageBundle(SytaraEventSender connection, Observable<Message> sytaraConnectionlessObservable, Scheduler scheduler, FeatureGroup sytaraMessageGetter) {
        this.connection = connection;
        this.messages = sytaraConnectionlessObservable;
        this.scheduler = scheduler;
        this.options = sytaraMessageGetter;
    }
}
