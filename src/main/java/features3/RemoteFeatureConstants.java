/*
 * Empty final class with no constants or members.
 */
package features3;

public final class RemoteFeatureConstants {
}
