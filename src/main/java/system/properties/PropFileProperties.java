/*
 * Reads a fixed list of property files in order, parsing "key=value" lines and merging the results
 * into one map. Because merge lets keys starting with "ro." overwrite earlier values but keeps the
 * first value for other keys, later files win for "ro." keys and earlier files win for all other
 * keys.
 */
package system.properties;

import app.network.briroro.ConnectivityComponent;

import app.archive.StreamUtils;

import filesystem.MountStreamOpener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects properties from files
 */
public final class PropFileProperties extends PropertyProvider {

    /**
     * The order of this array sets which file's value survives a duplicate key, so reordering it
     * changes the result.
     */
    public final static String [] PROP_FILES = {
        "/default.prop",
        "/data/local.prop",
        "/system/default.prop",
        "/system/build.prop",
        "/vendor/build.prop",
        "/factory/factory.prop",
    };

    public final ConnectivityComponent fileHelper;

    public PropFileProperties(ConnectivityComponent fileHelper, MountStreamOpener context) {
        super(context);
        this.fileHelper = fileHelper;
    }

    @Override
    public LinkedHashMap collect() {
        LinkedHashMap properties  = new LinkedHashMap();

        for (String path : PROP_FILES) {
            File file = new File(path);

            // A file that does not exist contributes an empty map, so a missing path is skipped
            // without error.
            Map<String, String> result = !file.exists()
                    ? Collections.<String, String> emptyMap()
                    : parseFile( file);

            merge(properties, result);
        }
        return properties;
    }

    private LinkedHashMap parseFile(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(context.openFileReader(file));

            // For example, "ro.x=1" splits at index 4 into key "ro.x" and value "1". Lines
            // starting with '#' are skipped, and lines without "=" are dropped.
            return parseProperties(reader, "=");

        } catch (IOException e) {
            // an unreadable file contributes no properties
        } finally {
            StreamUtils.close(reader);
        }
        return new LinkedHashMap();
    }
}
