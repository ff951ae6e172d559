/*
 * Converts a JSON payload into a command whose action sends a ScreamCommand to ScreamService
 * through an intent. makeCommandForPayload reads max_duration, sound_id and id, and falls back to
 * fixed values when parsing fails. It wraps the result in the inner ScreamEvsazaCommand. That
 * inner class reads the enclosing builder's command and launcher, so at run time it uses the
 * launcher's application and intent launcher.
 */
package app.scream;

import android.content.Intent;

import com.peltara.evsaza.Command;
import com.peltara.evsaza.CommandBuilder;
import com.peltara.evsaza.EvsazaCommand;
import com.peltara.plugin.scream.ScreamCommand;
import com.peltara.shaded.slf4j.Logger;

import app.relay.NorbeVioLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import ue0.BaseCommand;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Turns a evsaza payload into a scream command. Issuer and subject are always taken from the
 * wrapped command.
 */
public final class ScreamCommandBuilder implements CommandBuilder {
    public static final Logger logger = LoggerFactory.getLogger(ScreamCommandBuilder.class.getName());

    public final Command command;
    public final ScreamServiceLauncher launcher;

    public ScreamCommandBuilder(ScreamServiceLauncher launcher, Command command) {
        this.launcher = launcher;
        this.command = command;
    }

    @Override
    public String getIssuer() {
        return command.getIssuer();
    }

    @Override
    public String getSubject() {
        return command.getSubject();
    }

    /**
     * getInt throws JSONException when max_duration or sound_id is missing or not a number, so one
     * bad field sends the whole payload to the default branch. optString gives an empty string for
     * a missing id.
     */
    @Override
    public EvsazaCommand makeCommandForPayload(JSONObject jSONObject, String cmdId) {
        logger.info("makeCommandForPayload");
        try {
            ScreamCommand.Initiator initiator = ScreamCommand.Initiator.EVSAZA_INITIATED;
            int max_duration = jSONObject.getInt("max_duration");
            // A server sound_id of 3 becomes core id 2 here, which ScreamSoundPlayer resolves to
            // StolenPhone.
            int convertToEnumSoundId = convertToEnumSoundId(jSONObject.getInt("sound_id"));
            String opString =  jSONObject.optString("id");

            ScreamCommand screamCommand = new ScreamCommand(initiator, max_duration, convertToEnumSoundId, cmdId, opString);
            return new ScreamEvsazaCommand(cmdId, screamCommand);
        } catch (JSONException e) {
            logger.error("Couldn't parse scream missing device command, using default.", e);
            ScreamCommand.Initiator initiator2 = ScreamCommand.Initiator.EVSAZA_INITIATED;
            String opString = jSONObject.optString("id");
            // The default command ignores any max_duration that did parse. It uses 60 seconds and
            // core id 1, which ScreamSoundPlayer plays as Siren.
            ScreamCommand defaultScreamCommand = new ScreamCommand(initiator2, 60, 1, cmdId, opString);
            return new ScreamEvsazaCommand(cmdId, defaultScreamCommand);
        }
    }

    /**
     * Shifts the server id down by one, so 1 becomes 0. An input of 0 or below is logged and
     * returned unchanged: 0 stays 0 and -2 stays -2.
     */
    private int convertToEnumSoundId(int soundIdFromServer) {
        int i = soundIdFromServer - 1;
        if (i >= 0) {
            return i;
        }
        logger.warn("convertToEnumSoundId, unexpected soundIdFromServer: " + soundIdFromServer);
        return soundIdFromServer;
    }

    /**
     * Non-static so it can reach the enclosing builder's command and launcher.
     */
    public final class ScreamEvsazaCommand extends BaseCommand {

        public final ScreamCommand screamCommand;

        public ScreamEvsazaCommand(String cmdId, ScreamCommand screamCommand) {
            super(cmdId);
            this.screamCommand = screamCommand;
        }

        @Override
        public boolean dropIfOlder() {
            return true;
        }

        @Override
        public String getIssuer() {
            return command.getIssuer();
        }

        @Override
        public String getSubject() {
            return command.getSubject();
        }

        @Override
        public Runnable getActionForCommand() {
            // Nothing is enqueued until the returned Runnable runs, and each run enqueues a fresh
            // intent.
            return new Runnable() {

                @Override
                public void run() {
                    // The action is ScreamService.ACTION, and the extra key must match the one
                    // ScreamService.handleIntent reads back.
                    Intent intent = launcher.intentLauncher.createIntent().setAction(ScreamService.ACTION)
                            .putExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA", screamCommand);
                    NorbeVioLauncher.enqueueWork(launcher.application, intent);
                    ScreamServiceLauncher.logger.info(launcher.tag + " Start the scream service");
                }
            };
        }
    }
}
