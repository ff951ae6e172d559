/*
 * Reduces a collection of FileRecords to a manifest holding one filesystem rooted at "/". Its
 * files are copied from the records and sorted by path.
 */
package firmware;

import app.collect.Reducer;
import com.peltara.briletro.messages.security.File;
import com.peltara.briletro.messages.security.Filesystem;
import com.peltara.briletro.messages.types.FilesystemsManifest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Conforms to extant manifest protocol buffer
 */
public class FilesystemsManifestBuilder implements Reducer<Collection<FileRecord>, FilesystemsManifest> {

    /**
     * The raw collection is cast element by element, so a non-FileRecord element throws
     * ClassCastException in the loop.
     */
    private static FilesystemsManifest buildManifest(Collection correlation) {
        Filesystem.Builder filesystemBuilder = new Filesystem.Builder();
        filesystemBuilder.root("/");
        // use a treeset as a set of files sorted by path
        TreeSet<File> files = new TreeSet<>(new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.path.compareTo(o2.path);
            }
        });
        for (FileRecord fileRecord : (Collection<FileRecord>) correlation) {
            files.add(FileRecord.copyFile(fileRecord));
        }
        // The list is copied from the set, so it is already in ascending path order.
        filesystemBuilder.files(new ArrayList<>(files));

        FilesystemsManifest.Builder manifestBuilder = new FilesystemsManifest.Builder();
        return manifestBuilder.filesystems(Collections.singletonList(filesystemBuilder.build())).build();
    }

    @Override
    public FilesystemsManifest reduce(Collection correlation) {
        return buildManifest((Collection<FileRecord>) correlation);
    }
}
