/*
 * Contract for a root detector that can be reset and reports its scan mode. The mode is one of
 * three enum values whose entries are cached in a Kotlin list.
 */
package app.ralvalio;


public interface RootDetector {
  void reset();

  ScanMode getScanMode();

  public enum ScanMode {
    STREAMING,
    SNAPSHOT,
    HYBRID;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ScanMode> getEntries() {
      return $ENTRIES;
    }
  }
}
