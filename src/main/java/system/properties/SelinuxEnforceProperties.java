package system.properties;

import filesystem.MountStreamOpener;

import app.device2.IoUtils;
import app.device2.SdkVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class SelinuxEnforceProperties extends PropertyProvider {

    public final Runtime runtime;
    public final SdkVersion version;

    public SelinuxEnforceProperties(Runtime runtime, SdkVersion version, MountStreamOpener context) {
        super(context);
        this.runtime = runtime;
        this.version = version;
    }

    /**
     * A null first string is never equal, so a command with no output falls through to the next
     * check.
     */
    public static boolean equalsIgnoreCaseSafe(String str1, String str2) {
        if (str1 == null) {
            return false;
        } else {
            return str1.toLowerCase(Locale.ENGLISH).equalsIgnoreCase(str2);
        }
    }

    /**
     * An IOException from either command drops both results, leaving the map empty.
     */
    @Override
    public LinkedHashMap collect() {
        LinkedHashMap properties = new LinkedHashMap();
        try {
            merge(properties, readSelinuxEnforce());
        } catch (IOException e) {
            LOG.error("Unable to getEnforce", e);
        }

        return properties;
    }

    /**
     * Data class to store the result of a command execution
     */
    public final class CommandResult {

        public String stdout;
        public String stderr;

        public CommandResult() {}

        @Override
        public String toString() {
            return "Command Result: " + stdout + ", Error Result: " + stderr;
        }
    }

    /**
     * Runs a command and returns the first line of its output and of its error output
     *
     * @param command The command line to execute.
     * @return CommandResult an object containing the standard out and standard
     *         error results from the executed command.
     * @throws IOException
     */
    public CommandResult runCommand(String command) throws IOException {
        BufferedReader reader = null;
        BufferedReader err = null;
        try {
            Process process = runtime.exec(command);

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String errorString = err.readLine();

            CommandResult cmdResult = new CommandResult();
            cmdResult.stdout = line;
            cmdResult.stderr = errorString;
            return cmdResult;
        } finally {
            IoUtils.closeQuietly(err);
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Returns an empty map below Lollipop. Otherwise it stores the sum of two checks, each 1
     * (enabled), 0 (disabled) or -2 (undetermined). So 2 means both enabled, 0 both disabled, 1
     * one of each, -1 enabled plus undetermined, -2 disabled plus undetermined, and -4 neither
     * recognised.
     */
    public LinkedHashMap readSelinuxEnforce() throws IOException {

        LinkedHashMap properties = new LinkedHashMap();

        if (SdkVersion.isBelowLollipop()) {
            return properties;
        }

        // property key for the sum of both checks
        final String fileCheckName = "lookout.selinux.enforce";

        final int enabledResult = 1; // one for enabled
        final int disbledResult = 0; // zero for disabled
        final int undeterminedResult = -2; // output not recognised

        final String permissionDeniedMessage = "permission denied";

        // first check: read the enforce file
        int fileResult;
        final String enforceCommand = "cat /sys/fs/selinux/enforce";
        CommandResult fileCheckResult = runCommand(enforceCommand);
        if (fileCheckResult.stderr != null &&
                fileCheckResult.stderr.toLowerCase(Locale.ENGLISH).contains(permissionDeniedMessage)) {
            // a denied read of the file is taken as enabled
            fileResult = enabledResult;
        } else if (equalsIgnoreCaseSafe(fileCheckResult.stdout, "1")) {
            fileResult = enabledResult;
        } else if (equalsIgnoreCaseSafe(fileCheckResult.stdout, "0")) {
            fileResult = disbledResult;
        } else {
            LOG.error("Error checking SelinuxEnfored in file. " + fileCheckResult.toString());
            fileResult = undeterminedResult;
        }

        // second check: the getenforce command
        int commandResult = disbledResult;
        final String cmd = "getenforce";
        CommandResult cmdResult = runCommand(cmd);
        if (cmdResult.stderr != null && cmdResult.stderr.toLowerCase(Locale.ENGLISH).contains(permissionDeniedMessage)) {
            // a denied command is taken as enabled
            commandResult = enabledResult;
        } else if (equalsIgnoreCaseSafe(cmdResult.stdout, "enforcing")) {
            commandResult = enabledResult;
        } else if (!equalsIgnoreCaseSafe(cmdResult.stdout, "permissive")) {
            // Reached for anything but "enforcing" or "permissive"; "permissive" keeps the
            // starting value 0.
            LOG.error("Error checking SelinuxEnfored via command. " + cmdResult.toString());
            commandResult = undeterminedResult;
        }

        properties.put(fileCheckName, String.valueOf(fileResult + commandResult));
        return properties;
    }
}
