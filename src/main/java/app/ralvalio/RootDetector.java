package app.ralvalio;

import enumsupport.EnumEntriesFactory;

public interface RootDetector {
  void reset();

  ScanMode getScanMode();

  public enum ScanMode {
    STREAMING,
    SNAPSHOT,
    HYBRID;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final rq0.a_2 $ENTRIES = EnumEntriesFactory.create(values());

    public static rq0.a_2<ScanMode> getEntries() {
      return $ENTRIES;
    }
  }
}
