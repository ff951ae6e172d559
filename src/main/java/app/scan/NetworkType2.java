/*
 * Network generation values; UNKNOWN comes first, at ordinal 0.
 */
package app.scan;

public enum NetworkType2 {
    UNKNOWN,
    _2G,
    _3G,
    _4G
}
