/*
 * Joins Set with zq0.a_2 and adds no members of its own.
 */
package persistent;

import java.util.Collection;
import java.util.Set;

public interface PersistentSet<E> extends Set<E>, Collection, zq0.a_2 {
}
