/*
 * Reactive mapping function whose behaviour is picked by the kind given at construction, with
 * receiver and argument cast to the types that kind needs. Kind 0 turns a Throwable from a
 * start-up callback into a Completable through ListenerManager.logAndEmitError, so debuggable
 * builds fail and other builds complete empty. Every other kind maps a Boolean: true passes
 * through, and false yields false after briefly locking the publisher's NetworkInfoProvider.
 */
package app.init2;

import com.peltara.briletro.messages.safe_browsing.TalvoBexEvent;
import com.peltara.safebrowsingcore.internal.NetworkInfoProvider;
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;
import rx.b_2$a;

import rx.functions.Func1;

public final class EventFunction implements Func1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public EventFunction(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // rx.functions.Func1
    public final Object call(Object value) {
        switch (this.kind) {
            case 0: {
                // A receiver or argument of the wrong type for the kind fails here with
                // ClassCastException.
                ListenerManager listenerManager = (ListenerManager) this.receiver;
                Callback callback = (Callback) this.argument;
                Throwable th = (Throwable) value;
                Observable error = listenerManager.logAndEmitError("Error while executing ApplicationOnCreateListener: " + callback, th);
                return rx.Completable.fromObservable(error);
            }
            default: {
                SafeBrowsingEventPublisher safeBrowsingEventPublisher = (SafeBrowsingEventPublisher) this.receiver;
                TalvoBexEvent event = (TalvoBexEvent) this.argument;
                Boolean bool = (Boolean) value;
                Logger logger2 = SafeBrowsingEventPublisher.logger;
                boolean result;
                // A null value fails on unboxing before either branch is chosen.
                if (!bool) {
                    NetworkInfoProvider networkInfoProvider = safeBrowsingEventPublisher.sharedInstance;
                    String url = event.url;
                    synchronized (networkInfoProvider) {
                        result = false;
                    }
                } else {
                    result = true;
                }
                return result;
            }
        }
    }
}
