/*
 * Lets one factory class stand for two eight-argument bindings, selected by the id given at
 * construction. Each get() reads all eight providers once and returns a new object, with nothing
 * cached.
 */
package app.bootstrap;

import android.content.Context;

import com.peltara.plugin.security.events.EventStore;

import rx.Observable;

/**
 * id 0 builds SessionManager2, and any other id, including negatives, builds
 * WeldeDorRepository. The eight providers are cast per case at get().
 */
public final class ServiceFactory implements dagger.internal.Factory {
    public final int id;
    public final javax.inject.Provider first;
    public final javax.inject.Provider second;
    public final javax.inject.Provider third;
    public final javax.inject.Provider fourth;
    public final javax.inject.Provider fifth;
    public final javax.inject.Provider sixth;
    public final javax.inject.Provider seventh;
    public final javax.inject.Provider eighth;

    /**
     * The second and third arguments must be dagger Factory instances, a narrower type than the
     * other slots, though all are stored as Provider.
     */
    public ServiceFactory(javax.inject.Provider first, dagger.internal.Factory second, dagger.internal.Factory third, javax.inject.Provider fourth, javax.inject.Provider fifth, javax.inject.Provider sixth, javax.inject.Provider seventh, javax.inject.Provider eighth, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                // For SessionManager2, slots two to five are all Strings, taken as client id,
                // device id, api key and api secret in that order. Swapping their providers would
                // still compile and pass the casts.
                return new SessionManager2(((features.FeatureGroup)this.first.get()), ((String)this.second.get()), ((String)this.third.get()), ((String)this.fourth.get()), ((String)this.fifth.get()), ((app.push.token.PushTokenRefresher)this.sixth.get()), ((rx.Scheduler)this.seventh.get()), ((Context)this.eighth.get()));
            }
            default: {
                return new weldedor.WeldeDorRepository(((app.security.event.ScanThreadMonitor)this.first.get()), ((app.security.event.ScanOptionsProvider)this.second.get()), ((Context)this.third.get()), ((Observable)this.fourth.get()), ((EventStore)this.fifth.get()), ((app.threats.AppInfoProvider)this.sixth.get()), ((app.scan3.ScanStateProvider)this.seventh.get()), ((app.time.RelativeTimeFormatter)this.eighth.get()));
            }
        }
    }
}
