package app.monitor;

import java.io.File;
import java.util.ArrayList;

/**
 * The policy's file-system monitor paths (group 20, type 21): the files and folders to scan.
 */
public final class FsmPolicy {
    public ArrayList<File> files;
}
