/*
 * Turns a SegmentStatus into the string used as its label.
 */
package app.dashboard.segment;

public interface StatusLabeler {
    String labelFor(SegmentStatus segmentStatus);
}
