/*
 * Runs the getprop command through GetPropRunner and parses each output line, splitting on "]:".
 * It then merges the parsed pairs into a new map. An IOException is logged and yields an empty
 * map.
 */
package system.properties;

import app.archive.StreamUtils;

import filesystem.MountStreamOpener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public final class GetPropProperties extends PropertyProvider{

   public GetPropRunner getPropRunner;

    public GetPropProperties(MountStreamOpener context) {
        super(context);
    }

    @Override
    public LinkedHashMap collect() {
        LinkedHashMap properties = new LinkedHashMap<>();

        Process process = null;
        BufferedReader reader = null;
        try {
            process = getPropRunner.startGetprop();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // For example, "[ro.build.type]: [user]" has its key cut just past the closing
            // bracket, giving "ro.build.type" once the brackets are removed. The value after "]:"
            // is " [user]", which becomes "user".
            LinkedHashMap parsedProperties = parseProperties(reader, "]:");
            merge(properties, parsedProperties);

        } catch (IOException e) {
            LOG.error("Unable to getprop");
        } finally {
            // This runs on both success and failure: the reader is closed, and a started process
            // is destroyed so it does not outlive collect.
            StreamUtils.close(reader);
            if (process != null) {
                process.destroy();
            }
        }
        return properties;
    }
}
