/*
 * Modifier element that draws itself into a given ContentDrawScope.
 */
package compose.draw;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public interface DrawElement extends Modifier.Element {
    public void draw(ContentDrawScope scope);
}
