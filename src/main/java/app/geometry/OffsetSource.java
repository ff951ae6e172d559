/*
 * Lets implementers override only the callbacks they need, because every default ignores its
 * arguments. The two continuation-taking methods return a new PackedValue wrapping
 * PackedValue.DEFAULT. The two synchronous methods return Offset.c.
 */
package app.geometry;

import androidx.compose.ui.geometry.Offset;

import kotlin.coroutines.Continuation;

import app.units.PackedValue;

/**
 * Callbacks whose default implementations return default values.
 */
public interface OffsetSource {
    public default Object resolveOffset(long first, long second, Continuation<? super PackedValue> continuation) {
        return new PackedValue(PackedValue.DEFAULT);
    }

    public default long resolveOffsetAt(int mode, long offset) {
        return Offset.c;
    }

    public default Object awaitOffset(long offset, Continuation<? super PackedValue> continuation) {
        return new PackedValue(PackedValue.DEFAULT);
    }

    public default long resolveOffsetWith(long first, long second, int mode) {
        return Offset.c;
    }
}
