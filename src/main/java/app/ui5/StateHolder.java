/*
 * Contract for saving state as a Bundle and restoring it from a Parcelable.
 */
package app.ui5;

import android.os.Bundle;
import android.os.Parcelable;

public interface StateHolder {
    public Bundle getState();

    public void setState(Parcelable state);
}
