/*
 * Dagger factory that builds a notification config builder on each get(). It pulls the channel and
 * the Context from its two providers, starts from the default builder for that Context, and sets
 * fixed visibility and defaults values, the channel and an unmuted flag. It returns the builder,
 * not a built config, so callers can still change it.
 */
package di.provider;

import android.content.Context;

import app.di.provider.SwitchingProvider;
import app.notify.model.NotificationBuilders;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationConfig;

public final class BuilderProvider implements dagger.internal.Factory {
    public final BuilderModule module;
    public final javax.inject.Provider<NotificationChannel2> configProvider;
    public final javax.inject.Provider<Context> contextProvider;

    public BuilderProvider(BuilderModule module, javax.inject.Provider provider, SwitchingProvider switchingProvider) {
        this.module = module;
        this.configProvider = provider;
        this.contextProvider = switchingProvider;
    }

    @Override
    public final Object get() {
        NotificationChannel2 channel = this.configProvider.get();
        Context context = this.contextProvider.get();
        // getClass() throws a NullPointerException if the module is null; the module is not
        // otherwise used.
        this.module.getClass();
        NotificationConfig.Builder create = NotificationBuilders.defaultBuilderFor(context);
        create.visibility(-1);
        create.defaults(2);
        create.channel(channel);
        create.muted(false);
        // Each call creates a new builder, so changes a caller makes do not affect later calls.
        return create;
    }
}
