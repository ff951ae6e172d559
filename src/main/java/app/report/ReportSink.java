/*
 * Stores and fetches NetworkSafety values under string keys.
 */
package app.report;

import network.NetworkSafety;

public interface ReportSink {

  void store(String key, NetworkSafety networkSafety);

  NetworkSafety fetch(String key);
}
