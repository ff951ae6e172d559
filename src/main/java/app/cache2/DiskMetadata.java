/*
 * Snapshot metadata subtype that adds no fields or behaviour.
 */
package app.cache2;

public final class DiskMetadata extends Snapshot.Metadata2 {
}
