/*
 * Marker interface with no members; InitializedService implements it.
 */
package managedservices;

public interface ManagedService {
}
