/*
 * Final class with no fields, methods or behavior.
 */
package app.devicemetadata;

public final class MetadataStub {
}
