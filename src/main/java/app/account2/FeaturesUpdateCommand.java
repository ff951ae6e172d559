/*
 * Command whose action hands a features refresh to an executor. The refresh calls the flags
 * listener's onEnabledChanged, which in FeaturesUpdater fetches and saves features and account
 * settings. The nested builder makes one command per command id and never reads the JSON payload.
 */
package app.account2;

import com.peltara.evsaza.CommandBuilder;
import com.peltara.evsaza.EvsazaCommand;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import account2.FlagsListener;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A evsaza command that triggers an update of the local features.
 */
public final class FeaturesUpdateCommand extends EvsazaCommand {

    public final static Logger LOGGER = LoggerFactory.getLogger(FeaturesUpdateCommand.class.getName());
    /**
     * One runnable is shared by all actions of this command. FeaturesUpdater.onEnabledChanged does
     * not read the false argument and fetches anyway.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            FeaturesUpdateCommand.this.featuresUpdater.onEnabledChanged(false);
        }
    };
    public final FlagsListener featuresUpdater;
    public final Executor executor;

    public FeaturesUpdateCommand(String commandId, FlagsListener featuresUpdater,
                                  Executor executor) {
        super(commandId);
        this.featuresUpdater = featuresUpdater;
        this.executor = executor;
    }

    @Override
    public Runnable getActionForCommand() {
        // Each call returns a new wrapper that only queues the shared runnable, so the fetch runs
        // wherever the executor puts it, not on the thread calling run.
        return new Runnable() {
            @Override
            public void run() {
                FeaturesUpdateCommand.this.executor.execute(FeaturesUpdateCommand.this.updateRunnable);
            }
        };
    }

    @Override
    public boolean dropIfOlder() {
        return true;
    }

    @Override
    public String getIssuer() {
        // Issuer and subject are the same as the builder's and as the Command made in
        // FeaturesCommandProvider; keep all of them equal when changing one.
        return "features";
    }

    @Override
    public String getSubject() {
        return "update_features";
    }

    /**
     * Builds a command instance
     */
    public static final class FeaturesUpdateCommandBuilder implements CommandBuilder {

        public final FlagsListener featuresUpdater;
        public final Executor executor;

        public FeaturesUpdateCommandBuilder(FlagsListener featuresUpdater, Executor executor) {
            this.featuresUpdater = featuresUpdater;
            this.executor = executor;
        }

        @Override
        public String getIssuer() {
            return "features";
        }

        @Override
        public String getSubject() {
            return "update_features";
        }

        @Override
        public EvsazaCommand makeCommandForPayload(JSONObject json, String commandId) {
            // Each call makes a new command bound to the same listener and executor; the json
            // argument is not read.
            return new FeaturesUpdateCommand(commandId, featuresUpdater, this.executor);
        }
    }
}
