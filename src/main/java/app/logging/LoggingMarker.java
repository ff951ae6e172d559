/*
 * Empty marker interface that LoggingComponent implements.
 */
package app.logging;

public interface LoggingMarker {
}
