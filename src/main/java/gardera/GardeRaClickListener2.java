/*
 * A dialog button listener whose onClick takes no action.
 */
package gardera;

import android.content.DialogInterface;

public final class GardeRaClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
