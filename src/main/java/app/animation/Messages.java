package app.animation;

import kotlin.jvm.internal.Intrinsics;

import features.FeatureGroup;

/**
 * Message building shared by the builders, parsers and clients: a fixed text with the value that
 * it is about ("Missing required properties:" and the names missing), and the feature groups that
 * the provider factories settle once.
 */
public final class Messages {
    /**
     * The value appears through its toString(); a null value appends "null".
     */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String e(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String format(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String join(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String withMessage(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String combineMessage(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String formatIntBetween(String prefix, int value, String suffix) {
        return StringHelpers.formatIntBetween(prefix, value, suffix);
    }

    public static FeatureGroup createFeatureGroup(Object module, boolean enabled) {
        return StringHelpers.createHandler(module, enabled);
    }

    /**
     * A builder that already holds text, for the caller to append to.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder normalizePath(String path) {
        return newBuilder(path);
    }

    /**
     * An empty builder for a semantics block; receiver, the block's receiver, must not be null.
     */
    public static StringBuilder checkedBuilder(Object receiver, String name) {
        Intrinsics.checkNotNullParameter(receiver, name);
        return new StringBuilder();
    }

    public static StringBuilder semanticsBuilder(Object receiver, String name) {
        return checkedBuilder(receiver, name);
    }
}
