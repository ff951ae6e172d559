/*
 * Supplies the list of directory paths to scan and loads it once, on first use. getPaths fills an
 * internal list from the files in OtaStorage when that list has entries. Otherwise it fills the
 * list from the built-in char-array table. It then returns a read-only view. Because loading
 * happens only while the list is empty, later calls reuse the first result and ignore any later
 * storage changes. The constructor gets the storage from the OtaComponent that ServiceLocator
 * returns.
 */
package app.telemetry4;

import app.di.components.ServiceLocator;

import app.ota.OtaComponent;
import app.ota.OtaStorage;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ScanPathProvider {

  public static final Logger logger = LoggerFactory.getLogger(ScanPathProvider.class.getName());

  // Default paths, used when the policy supplies none
  public static final char[][] hardCodedPaths = {{'/', 's', 'y', 's', 't', 'e', 'm'},
      {'/', 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 't', 'm', 'p'},
      {'/', 's', 'b', 'i', 'n'},
      {'/', 's', 'b', 'i', 'n', '/', '.', 'c', 'o', 'r', 'e', '/', 'i', 'm', 'g'},
      {'/', 's', 'b', 'i', 'n', '/', '.', 'c', 'o', 'r', 'e', '/', 'i', 'm', 'g', '/', '.', 'c',
          'o', 'r', 'e'}, {'/', 's', 'b', 'i', 'n', '/', 'm', 'a', 'g', 'i', 's', 'k'},
      {'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'a', 'g', 'i', 's', 'k'},
      {'/', 's', 'u'}, {'/', 'r', 'o', 'o', 't'}, {'/', 'v', 'e', 'n', 'd', 'o', 'r'},
      {'/', 'm', 'a', 'g', 'i', 's', 'k'},
      {'/', 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 'x', 'b', 'i', 'n'},
      {'/', 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 'b', 'i', 'n'},
      {'/', 'd', 'a', 't', 'a', '/', 'x', 'p', 'o', 's', 'e', 'd'},
      {'/', 't', 'e', 'g', 'r', 'a', 'k', '/', 'b', 'i', 'n'}, {'/', 'b', 'i', 'n'},
      {'/', 'd', 'a', 't', 'a', '/', 'b', 'i', 'n'}, {'/', 'd', 'a', 't', 'a', '/', 'l', 'p'},
      {'/', 'm', 'a', '/', 's', 'u'},
      {'/', 'd', 'e', 'v', '/', '.', 'f', 'l', 'a', 's', 'h', 'f', 'i', 'r', 'e'},};
  /**
   * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
   */
  public static final long cacheDuration = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);

  public final OtaStorage policy;
  /**
   * Backing list that getPaths fills lazily; callers only see it through an unmodifiable view.
   */
  public final ArrayList paths;

  public ScanPathProvider() {
    this.policy = ServiceLocator.getComponent(OtaComponent.class).getStorage();
    this.paths = new ArrayList<>();
  }

  public final List<String> getPaths() {
    // An empty list means nothing has been loaded yet. After loading, the list always holds at
    // least one entry, because policy paths are used only when present and the built-in table is
    // non-empty. So this branch runs only once.
    if (paths.isEmpty()) {
      List<File> policyPaths = policy.getFiles();

      // Policy paths are used only when the list is non-null and non-empty; each File contributes
      // its getPath string as stored.
      if (policyPaths != null && !policyPaths.isEmpty()) {
        logger.info("[newsroom] reading from policy");
        for (File file : policyPaths) {
          this.paths.add(file.getPath());
        }
      } else {
        logger.info("[newsroom] reading from hard-coded values");
        for (char[] file : hardCodedPaths) {
          this.paths.add(new String(file));
        }
      }
    }
    // The view wraps the backing list, so callers cannot add or remove entries.
    return Collections.unmodifiableList(this.paths);
  }
}
