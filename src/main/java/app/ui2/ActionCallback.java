/*
 * Single-method callback that takes a row, a column, a label and a Kotlin Function0 returning
 * Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ActionCallback {
    void perform(int row, int column, String label, Function0<Unit>callback);
}
