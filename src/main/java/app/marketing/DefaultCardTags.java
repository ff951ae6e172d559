/*
 * Holds a public, reassignable static tag set that starts as Kotlin's shared read-only empty set.
 */
package app.marketing;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class DefaultCardTags {
    public static Set<String> defaultTags = (Set) EmptySet.INSTANCE;
}
