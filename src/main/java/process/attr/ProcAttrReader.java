/*
 * Locates the attr/prev file of a process under /proc. It also owns a connectivity component and a
 * mount stream opener, both created during construction. readPrevAttr first checks that /proc
 * exists, then checks the per-process file, and throws FileNotFoundException when either is
 * absent.
 */
package process.attr;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.FileNotFoundException;

import app.network.briroro.ConnectivityComponent;
import com.peltara.shaded.slf4j.LoggerFactory;
import filesystem.MountStreamOpener;

public final class ProcAttrReader {
    public static final Logger LOG = LoggerFactory.getLogger(ProcAttrReader.class.getName());
    public final ConnectivityComponent fileSystem;
    public final MountStreamOpener processInfo;

    public ProcAttrReader() {
        // Delegates to the int constructor, which ignores its argument.
        this(0);
    }

    // Returns the /proc/<pid>/attr/prev file of the given process.
    public final File readPrevAttr(int i) throws FileNotFoundException {
        File procDirectory = new File("/proc");
        if (!procDirectory.exists()) {
            throw new FileNotFoundException("/proc not found");
        }
        // Resolves the pid relative to /proc; pid 1234 gives /proc/1234/attr/prev. A negative or
        // nonexistent pid fails the exists check below.
        File prevAttrFile = new File(procDirectory, i + "/attr/prev");
        if (prevAttrFile.exists()) {
            return prevAttrFile;
        }
        // The message carries the absolute path, for example /proc/1234/attr/prev not found.
        throw new FileNotFoundException(prevAttrFile.getAbsoluteFile() + " not found");
    }

    public ProcAttrReader(int i) {
        ConnectivityComponent connectivityComponent = new ConnectivityComponent(0);
        MountStreamOpener mountStreamOpener = new MountStreamOpener();
        this.fileSystem = connectivityComponent;
        this.processInfo = mountStreamOpener;
    }
}
