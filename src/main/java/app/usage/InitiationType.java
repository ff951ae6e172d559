/*
 * Marks how a usage event started; UsageReporter.buildPreferenceKey appends the constant's name to
 * a key.
 */
package app.usage;

public enum InitiationType {
    USER_INITIATED,
    NON_INTERACTIVE
}
