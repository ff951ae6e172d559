/*
 * Tracks a touch drag selection for one selectable. It keeps the last position and an accumulated
 * drag distance, and both start at Offset.c. d begins a drag and g applies each movement; both
 * require coordinates that pass q(). b and e forward to the registrar's g only when y_2.a holds
 * for this id. c and f do nothing.
 */
package text.selection;

import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.z0_2;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

import l0.y_2;

public final class TouchSelectionHandler implements z0_2 {
    final Function0<LayoutCoordinates> layoutCoordinates;
    final SelectionRegistrar selectionRegistrar;
    final long selectableId;
    public long lastPosition;
    public long dragTotalDistance;

    public TouchSelectionHandler(long selectableId, SelectionRegistrar selectionRegistrar, Function0 layoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates;
        this.selectionRegistrar = selectionRegistrar;
        this.selectableId = selectableId;
        Offset.b.getClass();
        this.dragTotalDistance = this.lastPosition = Offset.c;
    }

    @Override
    public final void b() {
        if (y_2.a(this.selectionRegistrar, this.selectableId)) {
            this.selectionRegistrar.g();
        }
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(long startPoint) {
        LayoutCoordinates coordinates = this.layoutCoordinates.invoke();
        if (coordinates != null) {
            SelectionRegistrar registrar = this.selectionRegistrar;
            if (!coordinates.q()) {
                return;
            }
            androidx.compose.foundation.text.selection.f_2.a0.getClass();
            registrar.b();
            this.lastPosition = startPoint;
        }
        if (!y_2.a(this.selectionRegistrar, this.selectableId)) {
            return;
        }
        Offset.b.getClass();
        this.dragTotalDistance = Offset.c;
    }

    @Override
    public final void e() {
        if (y_2.a(this.selectionRegistrar, this.selectableId)) {
            this.selectionRegistrar.g();
        }
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g(long delta) {
        LayoutCoordinates coordinates = this.layoutCoordinates.invoke();
        if (coordinates != null) {
            SelectionRegistrar registrar = this.selectionRegistrar;
            // Nothing changes unless coordinates exist, pass q() and y_2.a holds for this id.
            long id = this.selectableId;
            if (!coordinates.q()) {
                return;
            }
            if (!y_2.a(registrar, id)) {
                return;
            }
            long total = this.dragTotalDistance = Offset.g(this.dragTotalDistance, delta);
            long position = Offset.g(this.lastPosition, total);
            androidx.compose.foundation.text.selection.f_2.a0.getClass();
            registrar.f();
            this.lastPosition = position;
            Offset.b.getClass();
            this.dragTotalDistance = Offset.c;
        }
    }
}
