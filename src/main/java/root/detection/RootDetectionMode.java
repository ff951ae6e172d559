/*
 * Enum of three root-detection modes: NONE, ANALYZING and DETECTED.
 */
package root.detection;

public enum RootDetectionMode {
    NONE,
    ANALYZING,
    DETECTED
}
