/*
 * Walks a file tree breadth first from a root, queueing the children of each readable directory it
 * has not seen and notifying every listener about each newly reached file or directory. Canonical
 * paths in the visited set stop any path, even one reached through a link, from being handled
 * twice. That set and both counters carry over between walk calls on the same instance.
 */
package app.galnovio;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;

public final class FileTreeWalker {

  public static final q01.b_2 LOG = q01.c_2.c(FileTreeWalker.class);

  public final LinkedList pending = new LinkedList();
  public final LinkedList<FileTreeListener> listeners = new LinkedList<>();

  public final VisitedPaths visited;

  public int directoryCount;
  public int visitCount;

  public FileTreeWalker() {

    VisitedPaths paths = new VisitedPaths();
    paths.paths = (new HashSet<String>());
    this.visited = paths;
  }

  public final void walk(final File ultimateRoot) throws IOException {

    String canonicalPath;
    File file;

    // The root is handled first, then the oldest queued file on each turn, until the queue is
    // empty after a turn.
    for (file = ultimateRoot; true; file = (File) this.pending.remove()) {

      if (file.exists())
        if (file.canRead()) {
          VisitedPaths visitedPaths = this.visited;
          canonicalPath = file.getCanonicalPath();
          if (!visitedPaths.paths.contains(canonicalPath)) {
            if (file.isDirectory()) {
              File[] children = file.listFiles();
              if (children != null) {

                for (File child : children) {
                  this.pending.offer(child);
                  if (child.isDirectory()) {
                    // Directories are counted when queued, before any existence, readability or
                    // duplicate check.
                    this.directoryCount++;
                  }
                }
              }
            }

            for (FileTreeListener listener : this.listeners) {
              if (file.isDirectory()) {
                listener.onDirectory();
                // This rises once per listener per directory, so with no listeners it never
                // changes.
                this.visitCount++;
              } else {
                listener.onFile(file);
              }
            }
            visitedPaths.paths.add(file.getCanonicalPath());
          }
        }
      if (this.pending.isEmpty()) {
        break;
      }
    }
  }
}
