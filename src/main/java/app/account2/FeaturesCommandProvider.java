/*
 * Pairs a Command with issuer "features" and subject "update_features" with a newly obtained
 * FeaturesUpdateCommandBuilder. A command of that kind can then be turned into a
 * FeaturesUpdateCommand.
 */
package app.account2;

import com.peltara.evsaza.Command;

import javax.inject.Provider;
import app.evsaza.EvsazaCommandPair;
import util.provider.InstanceProvider;

/**
 * A provider for making Evsaza EvsazaCommandPairs related to features.
 */
public final class FeaturesCommandProvider implements Provider {

    public final LoggerHolder loggerHolder;
    public final InstanceProvider<FeaturesUpdateCommand.FeaturesUpdateCommandBuilder> updateCommandBuilderProvider;

    public FeaturesCommandProvider(LoggerHolder loggerHolder, InstanceProvider<FeaturesUpdateCommand.FeaturesUpdateCommandBuilder> updateCommandBuilderProvider) {
        this.loggerHolder = loggerHolder;
        this.updateCommandBuilderProvider = updateCommandBuilderProvider;
    }

    /**
     * Make the evsaza command pair for feature updates.
     */
    @Override
    public Object get() {
        FeaturesUpdateCommand.FeaturesUpdateCommandBuilder commandBuilder = this.updateCommandBuilderProvider.get();
        // Calling getClass makes a null holder fail here with a NullPointerException before the
        // pair is returned.
        this.loggerHolder.getClass();
        return new EvsazaCommandPair(new Command("features", "update_features"), commandBuilder);
    }
}
