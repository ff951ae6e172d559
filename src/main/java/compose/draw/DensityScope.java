/*
 * Exposes a packed size as a long, plus the Compose density and layout direction.
 */
package compose.draw;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface DensityScope {

	long getPackedSize();

	Density getDensity();
	
	LayoutDirection getLayoutDirection();
}
