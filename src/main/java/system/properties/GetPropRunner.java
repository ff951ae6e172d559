package system.properties;

import java.io.IOException;

/**
 * Starts the getprop process, with its error stream merged into its output.
 */
public final class GetPropRunner {
    public GetPropRunner() {
    }

    public static Process startGetprop() throws IOException {
        ProcessBuilder builder = new ProcessBuilder();
        String[] command = {
                "/system/bin/getprop"
        };
        builder.command(command);
        // Error text arrives as ordinary lines; lines without "]:" are dropped by the parser.
        builder.redirectErrorStream(true);
        return builder.start();
    }
}
