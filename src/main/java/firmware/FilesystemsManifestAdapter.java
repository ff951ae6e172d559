/*
 * Hashes a FilesystemsManifest so that files matching the storage service's names are left out.
 * Each name is used as a regular expression against every file path. Only files that match none of
 * them stay in their filesystem. The hash is taken over the serialized bytes of the reduced
 * manifest, so changes to the excluded files do not change the result.
 */
package firmware;

import app.telemetry.hashing.MessageHasher;
import com.peltara.briletro.messages.security.File;
import com.peltara.briletro.messages.security.Filesystem;
import com.peltara.briletro.messages.types.FilesystemsManifest;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.regex.Pattern;

final class FilesystemsManifestAdapter extends MessageHasher {

    private FirmwareContext context;

    @Override
    public boolean supports(Class messageClass) {
        return FilesystemsManifest.class.equals(messageClass);
    }

    @Override
    public int hashManifest(Message message) {

        FilesystemsManifest rawManifest = (FilesystemsManifest) message;
        // These names are applied as regex patterns, not as literal paths.
        Set<String> columnPaths = context.service.getNames();

        // With no patterns the original manifest is hashed unchanged.
        if (!columnPaths.isEmpty()) {
            ArrayList<Filesystem> steadyStates = new ArrayList<>();
            ArrayList<Filesystem> dynamicStates = new ArrayList<>();

            for (Filesystem filesystem : rawManifest.filesystems) {
                Filesystem.Builder builder = new Filesystem.Builder()
                        .root(filesystem.root);

                Filesystem.Builder columns = new Filesystem.Builder()
                        .root(filesystem.root);

                ArrayList<File> steadyFiles = new ArrayList<>();
                ArrayList<File> columnFiles = new ArrayList<>();

                nextFile:
                for (File file : filesystem.files) {
                    // strip off trailing slashes so that we can match patterns like "path/.*"
                    String path = file.path.replaceAll("/+$", "");
                    for (String columnPath : columnPaths) {
                        // Pattern.matches must match the whole path. For example, the path
                        // "data/cache/" is trimmed to "data/cache" and matches "data/.*", but
                        // "data" alone does not match it.
                        if (Pattern.matches(columnPath, path)) {
                            columnFiles.add(file);
                            // The first matching pattern is enough, so a file is moved out only
                            // once.
                            continue nextFile;
                        }
                    }
                    steadyFiles.add(file);
                }

                builder.files(steadyFiles);
                // Every filesystem is kept with its root, even when all of its files were moved
                // out and its list is empty.
                steadyStates.add(builder.build());

                if (columnFiles.size() > 0) {
                    columns.files(columnFiles);
                    dynamicStates.add(columns.build());
                }
            }

            // The rebuilt manifest sets only the filesystems field, so any other field of the
            // input is not part of the hash.
            rawManifest = new FilesystemsManifest.Builder()
                    .filesystems(steadyStates)
                    .build();
        }
        // Because the hash is over the serialized bytes, the order of filesystems and files
        // affects it.
        return Arrays.hashCode(rawManifest.toByteArray());
    }

    @Override
    public Class<? extends Message> getMessageClass() {
        return FilesystemsManifest.class;
    }
}
