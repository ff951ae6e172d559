/*
 * Builds a new FeaturesUpdateCommandBuilder on each get call, taking the flags listener and
 * executor from their providers at that moment. The builder then passes both to every command it
 * makes.
 */
package app.account2;

import java.util.concurrent.Executor;

import account2.FlagsListener;
import javax.inject.Provider;
import util.provider.InstanceProvider;

public final class FeaturesUpdateCommandBuilderFactory implements Provider {

    public final InstanceProvider<FlagsListener> featuresUpdaterProvider;
    public final InstanceProvider<Executor> executorProvider;

    public FeaturesUpdateCommandBuilderFactory(InstanceProvider<FlagsListener> featuresUpdaterProvider,
                                               InstanceProvider<Executor> executorProvider) {
        this.featuresUpdaterProvider = featuresUpdaterProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        return new FeaturesUpdateCommand.FeaturesUpdateCommandBuilder(featuresUpdaterProvider.get(),
                executorProvider.get());
    }
}
