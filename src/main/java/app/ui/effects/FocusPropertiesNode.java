/*
 * Decides focusability each time H0 runs: the InputModeManager is looked up through a2.d_2.a, and
 * only a mode equal to s1.a_2.c makes the node unfocusable.
 */
package app.ui.effects;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.input.InputModeManager;
import androidx.compose.ui.platform.g1_2;

public final class FocusPropertiesNode extends Modifier.Node implements a2.c_2, j1.k_2 {
    @Override
    public final void H0(FocusProperties focusProperties) {
        int inputMode = ((InputModeManager) a2.d_2.a(this, g1_2.j_3)).a();
        if (inputMode == s1.a_2.c) {
            focusProperties.setCanFocus(false);
        } else {
            focusProperties.setCanFocus(true);
        }
    }
}
