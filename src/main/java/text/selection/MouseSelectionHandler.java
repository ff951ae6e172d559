/*
 * Handles mouse selection for one selectable identified by selectableId. Layout coordinates are
 * fetched fresh from the Function0 on every event, so a detached layout is noticed. b and c act
 * only when coordinates exist and pass q(), then consult the registrar through y_2.a for this id.
 * a simply forwards to the registrar's g.
 */
package text.selection;

import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

import l0.j_2;
import l0.y_2;

public final class MouseSelectionHandler implements j_2 {
    final Function0<LayoutCoordinates> layoutCoordinates;
    final SelectionRegistrar selectionRegistrar;
    final long selectableId;

    public MouseSelectionHandler(long selectableId, SelectionRegistrar selectionRegistrar, Function0 layoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates;
        this.selectionRegistrar = selectionRegistrar;
        this.selectableId = selectableId;
        Offset.b.getClass();
        long zero = Offset.c;
    }

    @Override
    public final boolean b(long position, androidx.compose.foundation.text.selection.f_2 adjustment) {
        LayoutCoordinates coordinates = this.layoutCoordinates.invoke();
        if (coordinates != null) {
            SelectionRegistrar registrar = this.selectionRegistrar;
            long id = this.selectableId;
            if (!coordinates.q()) {
                return false;
            }
            registrar.b();
            return y_2.a(registrar, id);
        }
        return false;
    }

    @Override
    public final void a() {
        this.selectionRegistrar.g();
    }

    @Override
    public final boolean c(long position, androidx.compose.foundation.text.selection.f_2 adjustment) {
        LayoutCoordinates coordinates = this.layoutCoordinates.invoke();
        if (coordinates != null) {
            SelectionRegistrar registrar = this.selectionRegistrar;
            long id = this.selectableId;
            if (!coordinates.q()) {
                return false;
            }
            if (!y_2.a(registrar, id)) {
                return false;
            }
            registrar.f();
        }
        return true;
    }
}
