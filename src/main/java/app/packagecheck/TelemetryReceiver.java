/*
 * Callback contract with start, stop and flush hooks, plus three report methods that each take a
 * collection of a different record type.
 */
package app.packagecheck;

import app.config7.ConfigurationEntry;

import app.libraries.LibraryEntry;

import firmware.FileRecord;

import java.util.Collection;

public interface TelemetryReceiver {
  void onFlush();
  void onStop();

  void reportEvents(Collection<LibraryEntry> events);
  void onStart();
  void reportMetrics(Collection<ConfigurationEntry> metrics);
  void reportLogs(Collection<FileRecord> logs);
}
