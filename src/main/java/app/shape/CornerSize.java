/*
 * Contract for a corner size resolved from a Density and a size packed into a long.
 */
package app.shape;

import androidx.compose.ui.unit.Density;

public interface CornerSize {
    float computeSize(Density density, long shapeSize);
}
