/*
 * A marker interface: a StateSource that adds no members of its own.
 */
package app.scanner.ui;

import app.dashboard.segment.StateSource;

public interface ScanFeature extends StateSource {}
