/*
 * Two-valued answer to whether a screen must finish, with getEntries exposing the constants as
 * Kotlin EnumEntries.
 */
package app.enrollment;

public enum FinishPolicy {
  MUST_FINISH,
  MUST_NOT_FINISH;

  private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<FinishPolicy> getEntries() {
    return $ENTRIES;
  }
}
