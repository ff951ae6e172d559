/*
 * Describes one parameter of a callable: its name, position, kind, type, default and vararg flags,
 * plus annotations through Annotated. The kind enum exposes its constants through a Kotlin
 * EnumEntries list built once from values().
 */
package app.reflect;

import app.cache.AlertListItem;
import kotlin.enums.EnumEntries;

public interface Parameter extends Annotated {
    String getName();

    int getIndex();

    boolean hasDefaultValue();

    Parameter.ParameterKind getKind();

    AlertListItem getType();

    boolean isVararg();

    public enum ParameterKind {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE;

        private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Parameter.ParameterKind> getEntries() {
            return $ENTRIES;
        }
    }
}
